/*
 * Agent record that links agentFrom to agentTo under an agentType. Its covered items are attached
 * as a list of AgentItem.
 */
package com.belbetro.usiflow.engine.model;

import java.util.List;

/**
 * 代理
 */
public class Agent {

	private long agentId;
	private String agentFrom;
	private String agentTo;
	private String agentType;
	/**
	 * The items live in their own wf_agentitem rows, which point back through agentId and are read
	 * by findAgentItemsByAgentId. The field stays null until a caller sets it.
	 */
	private List<AgentItem> agentItems;

	public long getAgentId() {
		return agentId;
	}

	public void setAgentId(long agentId) {
		this.agentId = agentId;
	}

	public String getAgentFrom() {
		return agentFrom;
	}

	public void setAgentFrom(String agentFrom) {
		this.agentFrom = agentFrom;
	}

	public String getAgentTo() {
		return agentTo;
	}

	public void setAgentTo(String agentTo) {
		this.agentTo = agentTo;
	}

	public String getAgentType() {
		return agentType;
	}

	public void setAgentType(String agentType) {
		this.agentType = agentType;
	}

	public List<AgentItem> getAgentItems() {
		return agentItems;
	}

	public void setAgentItems(List<AgentItem> agentItems) {
		this.agentItems = agentItems;
	}

}
