/*
 * One item covered by an agent, stored as a wf_agentitem row. The row is keyed by agentItemId and
 * tied to its agent by agentId.
 */
package com.belbetro.usiflow.engine.model;

import java.util.Objects;

/**
 * 代理项
 */
public class AgentItem {

	private long agentItemId;
	private long agentId;
	private String itemId;
	private String itemType;

	public long getAgentItemId() {
		return agentItemId;
	}

	public void setAgentItemId(long agentItemId) {
		this.agentItemId = agentItemId;
	}

	public long getAgentId() {
		return agentId;
	}

	public void setAgentId(long agentId) {
		this.agentId = agentId;
	}

	public String getItemId() {
		return itemId;
	}

	public void setItemId(String itemId) {
		this.itemId = itemId;
	}

	public String getItemType() {
		return itemType;
	}

	public void setItemType(String itemType) {
		this.itemType = itemType;
	}

	/**
	 * Items are the same when they name the same item of the same type, whatever their keys.
	 */
	@Override
	public boolean equals(Object obj) {
		if (!(obj instanceof AgentItem)) {
			return false;
		}
		AgentItem other = (AgentItem) obj;
		// Both ids are ignored here, so sets and contains checks treat two rows with the same item
		// as duplicates. Objects.equals also counts two null itemIds as equal.
		return Objects.equals(itemId, other.itemId) && Objects.equals(itemType, other.itemType);
	}

	@Override
	public int hashCode() {
		// Hashes the same two fields that equals compares, so items that differ only in their ids
		// land in the same bucket.
		return Objects.hash(itemId, itemType);
	}

}
