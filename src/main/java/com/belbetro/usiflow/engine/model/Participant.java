/*
 * Assignee of an activity or work item. It is named by participant and participant2, typed by
 * particType, and may be tied to one work item.
 */
package com.belbetro.usiflow.engine.model;

/**
 * 参与者：participant 为标识，participant2 为名称，particType 为 person、role 或 organization
 */
public class Participant {

	private String participant;
	private String participant2;
	private String particType;
	/**
	 * Primitive, so it reads 0 until it is set, never null.
	 */
	private long workItemId;

	public String getParticipant() {
		return participant;
	}

	public void setParticipant(String participant) {
		this.participant = participant;
	}

	public String getParticipant2() {
		return participant2;
	}

	public void setParticipant2(String participant2) {
		this.participant2 = participant2;
	}

	public String getParticType() {
		return particType;
	}

	public void setParticType(String particType) {
		this.particType = particType;
	}

	public long getWorkItemId() {
		return workItemId;
	}

	public void setWorkItemId(long workItemId) {
		this.workItemId = workItemId;
	}

}
