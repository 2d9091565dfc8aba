/*
 * Manages agent records and their agent items through two repositories, running writes inside
 * callbacks passed to the engine's transaction template. Creation assigns fresh primary keys to
 * the agent and to each item, links the items to the agent id, then inserts the agent before its
 * items. modifyAgentItem changes an agent's item list in one of three modes chosen by a type
 * string. The query methods load agents and attach their items from the item repository. The
 * userId parameter is accepted by each interface method but never read here.
 */
package com.belbetro.usiflow.engine.service.impl;

import com.belbetro.usiflow.core.util.PrimaryKeyUtil;
import com.belbetro.usiflow.engine.ProcessEngine;
import com.belbetro.usiflow.engine.model.Agent;
import com.belbetro.usiflow.engine.model.AgentItem;
import com.belbetro.usiflow.engine.repository.IAgentItemRepository;
import com.belbetro.usiflow.engine.repository.IAgentRepository;
import com.belbetro.usiflow.engine.service.IAgentService;
import com.belbetro.usiflow.engine.transaction.TransactionCallback;
import com.belbetro.usiflow.engine.transaction.TransactionCallbackWithoutResult;
import com.belbetro.usiflow.engine.transaction.TransactionTemplate;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.springframework.transaction.TransactionStatus;

/**
 * 代理配置接口实现类
 */
public class AgentService implements IAgentService {

	private IAgentRepository agentRep;
	private IAgentItemRepository agentItemRep;
	private TransactionTemplate transactionTemplate;

	/**
	 * Both repositories are looked up from the engine's Spring application context, so the
	 * engine's context must be available before this service is built.
	 */
	public AgentService(ProcessEngine processEngine) {
		agentRep = processEngine.getApplicationContext().getBean(IAgentRepository.class);
		agentItemRep = processEngine.getApplicationContext().getBean(IAgentItemRepository.class);
		transactionTemplate = processEngine.getTransactionTemplate();
	}

	@Override
	public long createAgent(String userId, final Agent agent) {
		// Keys are drawn before the transaction so each item can be stamped with the agent id. The
		// given agent and items are changed in place, so the caller sees the new ids. A null item
		// list creates an agent with no items.
		final long agentId = PrimaryKeyUtil.getPrimaryKey("agentId");
		agent.setAgentId(agentId);
		if (null != agent.getAgentItems()) {
			for (AgentItem item : agent.getAgentItems()) {
				long agentItemId = PrimaryKeyUtil.getPrimaryKey("agentItemId");
				item.setAgentItemId(agentItemId);
				item.setAgentId(agentId);
			}
		}
		transactionTemplate.execute(new TransactionCallbackWithoutResult() {
			@Override
			public void doInTransactionWithoutResult(TransactionStatus status) {
				// The agent row is inserted before its items, which refer to it by agent id.
				agentRep.insertAgent(agent);
				if (null != agent.getAgentItems()) {
					for (AgentItem item : agent.getAgentItems()) {
						agentItemRep.insertAgentItem(item);
					}
				}
			}
		});
		return agentId;
	}

	@Override
	public void clearAgentItem(String userId, final long agentId) {
		transactionTemplate.execute(new TransactionCallbackWithoutResult() {
			@Override
			public void doInTransactionWithoutResult(TransactionStatus status) {
				agentItemRep.clearAgentItems(agentId);
			}
		});
	}

	@Override
	public boolean modifyAgent(String userId, final Agent agent) {
		transactionTemplate.execute(new TransactionCallbackWithoutResult() {
			@Override
			public void doInTransactionWithoutResult(TransactionStatus status) {
				agentRep.updateAgent(agent);
			}
		});
		// Always true, whether or not a row was updated.
		return true;
	}

	@Override
	public int modifyAgentItem(String userId, final long agentId, final String type, final List<AgentItem> agentItems) {
		Integer cnt = transactionTemplate.execute(new TransactionCallback<Integer>() {
			@Override
			public Integer doInTransaction(TransactionStatus status) {
				int count = 0;
				// Mode del removes each stored item equal to one in the given list, judged by
				// AgentItem's equals and hashCode, and counts the removals. Given items with no
				// stored match are ignored.
				if ("del".equals(type)) {
					List<AgentItem> existedItems = agentItemRep.findAgentItemsByAgentId(agentId);
					Set<AgentItem> itemsSet = new HashSet<AgentItem>();
					itemsSet.addAll(agentItems);
					for (AgentItem existedItem : existedItems) {
						if (itemsSet.contains(existedItem)) {
							agentItemRep.deleteAgentItem(existedItem.getAgentItemId());
							count++;
						}
					}
				} else if ("set".equals(type)) {
					// Mode set replaces the whole list, so an empty list just clears the agent's
					// items and returns 0.
					agentItemRep.clearAgentItems(agentId);
					for (AgentItem agentItem : agentItems) {
						long agentItemId = PrimaryKeyUtil.getPrimaryKey("agentItemId");
						agentItem.setAgentItemId(agentItemId);
						agentItem.setAgentId(agentId);
						agentItemRep.insertAgentItem(agentItem);
					}
					count = agentItems.size();
				} else if ("add".equals(type)) {
					// Mode add first deletes stored items equal to an incoming one, so re-adding
					// does not duplicate them, then inserts every incoming item with a new key.
					// With stored A, B and incoming B, C, B is replaced, C is added and the count
					// is 2. Any other type string changes nothing and returns 0.
					List<AgentItem> existedItems = agentItemRep.findAgentItemsByAgentId(agentId);
					Set<AgentItem> itemsSet = new HashSet<AgentItem>();
					itemsSet.addAll(agentItems);
					for (AgentItem existedItem : existedItems) {
						if (itemsSet.contains(existedItem)) {
							agentItemRep.deleteAgentItem(existedItem.getAgentItemId());
						}
					}
					for (AgentItem agentItem : agentItems) {
						long agentItemId = PrimaryKeyUtil.getPrimaryKey("agentItemId");
						agentItem.setAgentItemId(agentItemId);
						agentItem.setAgentId(agentId);
						agentItemRep.insertAgentItem(agentItem);
					}
					count = agentItems.size();
				}
				return count;
			}
		});
		return cnt;
	}

	@Override
	public List<Agent> queryAgentByAgentFrom(String userId, String agentFrom) {
		List<Agent> agents = agentRep.findAgentByAgentFrom(agentFrom);
		for (Agent agent : agents) {
			fillAgentItems(agent);
		}
		return agents;
	}

	@Override
	public List<Agent> queryAgentByAgentTo(String userId, String agentTo) {
		List<Agent> agents = agentRep.findAgentByAgentTo(agentTo);
		for (Agent agent : agents) {
			fillAgentItems(agent);
		}
		return agents;
	}

	@Override
	public Agent queryAgentById(String userId, long agentId) {
		Agent agent = agentRep.findAgent(agentId);
		fillAgentItems(agent);
		return agent;
	}

	@Override
	public int deleteAgents(String userId, long[] agentIds) {
		// Returns the number of ids passed in, not a count reported by the repository.
		agentRep.deleteAgent(agentIds);
		return agentIds.length;
	}

	@Override
	public List<AgentItem> queryAgentItemsByAgentID(String userId, long agentId) {
		return agentItemRep.findAgentItemsByAgentId(agentId);
	}

	/**
	 * Requires a non-null agent, so queryAgentById works only when findAgent returns one.
	 */
	private void fillAgentItems(Agent agent) {
		List<AgentItem> items = agentItemRep.findAgentItemsByAgentId(agent.getAgentId());
		agent.setAgentItems(items);
	}

}
