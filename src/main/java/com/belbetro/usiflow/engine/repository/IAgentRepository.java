/*
 * Storage of agents, with updates, deletion of several agents by id in one call, and lookups by
 * agentFrom, by agentTo, or by both.
 */
package com.belbetro.usiflow.engine.repository;

import com.belbetro.usiflow.engine.model.Agent;

import java.util.List;

public interface IAgentRepository {

	void insertAgent(Agent agent);

	void updateAgent(Agent agent);

	void deleteAgent(long[] agentIds);

	Agent findAgent(long agentId);

	List<Agent> findAgentByAgentFrom(String agentFrom);

	List<Agent> findAgentByAgentTo(String agentTo);

	List<Agent> findAgentByAgentFromTo(String agentFrom, String agentTo);

}
