/*
 * Runtime task record in a process instance. It links to the instance, the activity instance and
 * the activity definition id, and holds the assignee, state code, business state, memo and end
 * time. Equality and hashing use only workItemId, so two copies loaded separately compare equal
 * even when their other fields differ, and collections keep just one of them.
 */
package com.belbetro.usiflow.engine.model;

import java.util.Date;

/**
 * 工作项
 */
public class WorkItem {

	private long workItemId;
	private long processInstId;
	private long activityInstId;
	private String activityDefId;
	private String processDefName;
	private String participant;
	/**
	 * State code as listed in IWorkItemRepository: 4 and 10 unfinished, 12 finished;
	 * updateNotFinishWI_withoutME writes 7.
	 */
	private int currentState;
	private String bizState;
	private String workMemory;
	private Date endTime;
	private String backoptions;

	public long getWorkItemId() {
		return workItemId;
	}

	public void setWorkItemId(long workItemId) {
		this.workItemId = workItemId;
	}

	public long getProcessInstId() {
		return processInstId;
	}

	public void setProcessInstId(long processInstId) {
		this.processInstId = processInstId;
	}

	public long getActivityInstId() {
		return activityInstId;
	}

	public void setActivityInstId(long activityInstId) {
		this.activityInstId = activityInstId;
	}

	public String getActivityDefId() {
		return activityDefId;
	}

	public void setActivityDefId(String activityDefId) {
		this.activityDefId = activityDefId;
	}

	public String getProcessDefName() {
		return processDefName;
	}

	public void setProcessDefName(String processDefName) {
		this.processDefName = processDefName;
	}

	public String getParticipant() {
		return participant;
	}

	public void setParticipant(String participant) {
		this.participant = participant;
	}

	public int getCurrentState() {
		return currentState;
	}

	public void setCurrentState(int currentState) {
		this.currentState = currentState;
	}

	public String getBizState() {
		return bizState;
	}

	public void setBizState(String bizState) {
		this.bizState = bizState;
	}

	public String getWorkMemory() {
		return workMemory;
	}

	public void setWorkMemory(String workMemory) {
		this.workMemory = workMemory;
	}

	public Date getEndTime() {
		return endTime;
	}

	public void setEndTime(Date endTime) {
		this.endTime = endTime;
	}

	public String getBackoptions() {
		return backoptions;
	}

	public void setBackoptions(String backoptions) {
		this.backoptions = backoptions;
	}

	@Override
	public boolean equals(Object obj) {
		// Two new items that both still have id 0 compare equal, so give them their ids before
		// putting them in a set or map.
		return obj instanceof WorkItem && ((WorkItem) obj).workItemId == workItemId;
	}

	@Override
	public int hashCode() {
		// Long.hashCode folds the high and low 32 bits of the id, which keeps it consistent with
		// equals.
		return Long.hashCode(workItemId);
	}

}
