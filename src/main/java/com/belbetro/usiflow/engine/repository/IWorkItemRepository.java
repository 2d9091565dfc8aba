/*
 * Reads and updates work items, and answers queries about an instance's open items and who worked
 * on it.
 */
package com.belbetro.usiflow.engine.repository;

import com.belbetro.usiflow.engine.model.Participant;
import com.belbetro.usiflow.engine.model.WorkItem;

import java.util.Date;
import java.util.List;

/**
 * 工作项：状态 4、10 为未完成，12 为已完成
 */
public interface IWorkItemRepository {

	WorkItem findWorkItem(long workItemId);

	/**
	 * Writes the state, end time, memo and business state together in one call.
	 */
	void updateWorkItemStateAndEndTime(long workItemId, String userId, int currentState, Date endTime,
			String workMemory, String bizState);

	/**
	 * Role and organization ids come along with the user id, matching the person, role and
	 * organization participant types.
	 */
	List<WorkItem> findPersonUnFinishWorkItems(String userId, List<String> roleIds, List<String> orgIds);

	/**
	 * @return the items the user finished
	 */
	List<WorkItem> findPersonFinishedWorkItems(String userId);

	List<WorkItem> findUnFinishedWorkItemByProcessInstId(long processInstId);

	/**
	 * @return the activity ids of the instance's unfinished items
	 */
	List<String> queryNextActivityID(long processInstId);

	/**
	 * Person and role assignees of the instance's next items come from two separate queries.
	 */
	List<Participant> queryNextWorkItemAndParticipantPersonList(long processInstId);

	List<Participant> queryNextWorkItemAndParticipantRoleList(long processInstId);

	/**
	 * @return who finished the instance's items
	 */
	List<String> queryWorkItemExecutors(long processInstId);

	List<String> queryActivityExecutors(long processInstId, String activityDefId);

}
