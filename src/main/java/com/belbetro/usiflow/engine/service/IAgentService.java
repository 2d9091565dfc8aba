/*
 * Manages agents and their AgentItem lists on behalf of the acting user, who is always the first
 * argument.
 */
package com.belbetro.usiflow.engine.service;

import com.belbetro.usiflow.engine.model.Agent;
import com.belbetro.usiflow.engine.model.AgentItem;

import java.util.List;

/**
 * 代理配置接口：agentType "0" 全部代理，"1" 按流程或环节代理，"2" 委托单个工作项
 */
public interface IAgentService {

	/**
	 * Returns the new agent's id, which the other methods take as agentId.
	 */
	long createAgent(String userId, Agent agent);

	void clearAgentItem(String userId, long agentId);

	boolean modifyAgent(String userId, Agent agent);

	/**
	 * @param type "del", "set" or "add"
	 */
	int modifyAgentItem(String userId, long agentId, String type, List<AgentItem> agentItems);

	List<Agent> queryAgentByAgentFrom(String userId, String agentFrom);

	List<Agent> queryAgentByAgentTo(String userId, String agentTo);

	Agent queryAgentById(String userId, long agentId);

	int deleteAgents(String userId, long[] agentIds);

	List<AgentItem> queryAgentItemsByAgentID(String userId, long agentId);

}
