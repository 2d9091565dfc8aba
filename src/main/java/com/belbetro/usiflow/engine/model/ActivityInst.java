/*
 * Runtime record of one activity instance. ActivityInstRepository fills it from wf_activityinst by
 * bean-property mapping, so the field names must keep matching the columns activityInstId,
 * activityDefId and currentState.
 */
package com.belbetro.usiflow.engine.model;

/**
 * 环节实例
 */
public class ActivityInst {

	private long activityInstId;
	private String activityDefId;
	private int currentState;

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

	public int getCurrentState() {
		return currentState;
	}

	public void setCurrentState(int currentState) {
		this.currentState = currentState;
	}

}
