/*
 * Completes work items and queries open, finished and next work items with their participants. The
 * finishWorkItem overloads accept growing sets of options, such as a target activity toActID,
 * participants, a new activity's name and countersign flag, isEnd, rolePerson, autoToActs and
 * backoptions, and every one may throw dom4j's DocumentException.
 */
package com.belbetro.usiflow.engine.service;

import com.belbetro.usiflow.engine.model.Participant;
import com.belbetro.usiflow.engine.model.WorkItem;

import java.util.List;
import java.util.Map;

import org.dom4j.DocumentException;

/**
 * 工作项接口
 */
public interface IWorkItemService {

	void finishWorkItem(long workItemID, String userID, String workMemory, String bizState,
			String backoptions) throws DocumentException;

	void finishWorkItem(String toActID, long workItemID, String userID, String workMemory,
			String bizState, String backoptions) throws DocumentException;

	/**
	 * @param rolePerson role id to the ids of persons in that role
	 * @param autoToActs transition conditions, as names to values, chosen for auto-execution
	 */
	void finishWorkItem(long workItemID, String userID, String workMemory, String bizState,
			Map<String, List<String>> rolePerson, List<Map<String, Object>> autoToActs)
			throws DocumentException;

	/**
	 * @param participantList the participants of activity toActID from now on
	 * @param userOption "NA" sends the process back
	 */
	void finishWorkItem(String toActID, long workItemID, String userID, String workMemory,
			String bizState, List<Participant> participantList, String userOption)
			throws DocumentException;

	void finishWorkItem(String toActID, long workItemID, String userID, String workMemory,
			String bizState, String actName, List<Participant> participantList, boolean countersign,
			String userOption, boolean isEnd) throws DocumentException;

	/**
	 * The widest overload, carrying every parameter of the other finishWorkItem forms.
	 */
	void finishWorkItem(String toActID, long workItemID, String userID, String workMemory,
			String bizState, String actName, List<Participant> participantList, boolean countersign,
			String userOption, boolean isEnd, Map<String, List<String>> rolePerson,
			List<Map<String, Object>> autoToActs, String backoptions) throws DocumentException;

	List<WorkItem> queryPersonUnFinishWorkItems(String userId, boolean containsDelegateAndAgent);

	List<WorkItem> queryPersonFinishedWorkItems(String userId);

	/**
	 * Returns Participant objects, whereas the repository method of the same name returns
	 * participant ids as strings.
	 */
	List<Participant> queryActivityExecutors(long processInstId, String activityDefId);

	/**
	 * Unlike the repository queries of similar names, these also take an activityDefId.
	 */
	List<Participant> queryNextWorkItemAndParticipantList(long processInstId, String activityDefId);

	List<Participant> queryNextWorkItemAndParticipantPersonList(long processInstId, String activityDefId);

	List<Participant> queryNextWorkItemAndParticipantRoleList(long processInstId, String activityDefId);

	List<WorkItem> findUnFinishedWorkItemByProcessInstId(long processInstId);

}
