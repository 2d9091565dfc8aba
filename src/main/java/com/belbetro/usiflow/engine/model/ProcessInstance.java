/*
 * Runtime record of a process instance: its id, display name and definition id.
 * findCustomProcessDefine takes the definition id alongside the instance id to find the definition
 * that applies.
 */
package com.belbetro.usiflow.engine.model;

/**
 * 流程实例
 */
public class ProcessInstance {

	private long processInstId;
	private String processInstName;
	private long processDefId;

	public long getProcessInstId() {
		return processInstId;
	}

	public void setProcessInstId(long processInstId) {
		this.processInstId = processInstId;
	}

	public String getProcessInstName() {
		return processInstName;
	}

	public void setProcessInstName(String processInstName) {
		this.processInstName = processInstName;
	}

	public long getProcessDefId() {
		return processDefId;
	}

	public void setProcessDefId(long processDefId) {
		this.processDefId = processDefId;
	}

}
