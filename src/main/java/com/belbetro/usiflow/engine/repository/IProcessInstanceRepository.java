/*
 * Operations on process instances: load one, build a changed definition with an extra activity,
 * store a definition as the instance's own, and close its other open work items. createAct returns
 * only a dom4j Document. To keep the change, a caller must turn that Document into text and pass
 * it to updateProcessDefineProcessInst.
 */
package com.belbetro.usiflow.engine.repository;

import com.belbetro.usiflow.engine.model.Participant;
import com.belbetro.usiflow.engine.model.ProcessInstance;

import java.util.List;

import org.dom4j.Document;

public interface IProcessInstanceRepository {

	ProcessInstance findProcessInstance(long processInstId);

	/**
	 * Adds a manual activity, and a transition to it from the work item's activity, to the
	 * instance's current definition. Nothing is stored.
	 * 
	 * @return the changed definition
	 */
	Document createAct(long processInstId, long workItemId, String userId, String actName,
			List<Participant> participants, boolean countersign, String userOption);

	/**
	 * Stores the content as the instance's own definition.
	 */
	void updateProcessDefineProcessInst(String processDefContent, String userId, long processDefId,
			long processInstId);

	/**
	 * Closes (state 7) the instance's unfinished work items other than the given one.
	 */
	void updateNotFinishWI_withoutME(String userId, long processInstId, long workItemId);

}
