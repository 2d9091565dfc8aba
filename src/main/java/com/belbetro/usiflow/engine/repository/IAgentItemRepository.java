/*
 * Storage of agent items: add one, remove one by its key, clear all of an agent's items, or list
 * them by agent.
 */
package com.belbetro.usiflow.engine.repository;

import com.belbetro.usiflow.engine.model.AgentItem;

import java.util.List;

public interface IAgentItemRepository {

	void insertAgentItem(AgentItem agentItem);

	void deleteAgentItem(long agentItemId);

	void clearAgentItems(long agentId);

	List<AgentItem> findAgentItemsByAgentId(long agentId);

}
