/*
 * Records a work item delegation as an agent of type 2 from one user to another, holding a single
 * agent item of type 2 whose item id is the work item id as text. Creation goes through the agent
 * service, which assigns the keys. Lookup and withdrawal read the agent and item repositories
 * directly and skip agents of any other type.
 */
package com.belbetro.usiflow.engine.service.impl;

import com.belbetro.usiflow.engine.ProcessEngine;
import com.belbetro.usiflow.engine.model.Agent;
import com.belbetro.usiflow.engine.model.AgentItem;
import com.belbetro.usiflow.engine.model.WorkItem;
import com.belbetro.usiflow.engine.repository.IAgentItemRepository;
import com.belbetro.usiflow.engine.repository.IAgentRepository;
import com.belbetro.usiflow.engine.repository.IWorkItemRepository;
import com.belbetro.usiflow.engine.service.IAgentService;
import com.belbetro.usiflow.engine.service.IDelegateService;

import java.util.ArrayList;
import java.util.List;

public class DelegateService implements IDelegateService {
	
	private IAgentService agentService;
	private IAgentRepository agentRep;
    private IAgentItemRepository agentItemRep;
    private IWorkItemRepository workitemRep;
	
	public DelegateService(ProcessEngine processEngine){
		agentService = processEngine.getAgentService();
		agentRep = processEngine.getApplicationContext().getBean(IAgentRepository.class);
		agentItemRep = processEngine.getApplicationContext().getBean(IAgentItemRepository.class);
	    workitemRep = processEngine.getApplicationContext().getBean(IWorkItemRepository.class);
	}

	@Override
	public void delegateWorkItem(String userId, long workItemId,
			String delegateFrom, String delegateTo) {
		// Each call creates a new agent, so delegating the same work item twice stores two agents.
		Agent agent = new Agent();
		agent.setAgentFrom(delegateFrom);
		agent.setAgentTo(delegateTo);
		agent.setAgentType("2");
		AgentItem item = new AgentItem();
		item.setItemId(String.valueOf(workItemId));
		item.setItemType("2");
		List<AgentItem> items = new ArrayList<AgentItem>();
		items.add(item);
		agent.setAgentItems(items);
		agentService.createAgent(userId, agent);
	}

	@Override
	public List<WorkItem> queryDelegationWorkItems(String userId,
			String delegateFrom, String delegateTo) {
		List<Agent> agents = agentRep.findAgentByAgentFromTo(delegateFrom, delegateTo);
		List<WorkItem> items = new ArrayList<WorkItem>();
		for(Agent agent : agents)
		{	
			if(!"2".equals(agent.getAgentType()))
				continue;
			List<AgentItem> agentItems =  agentItemRep.findAgentItemsByAgentId(agent.getAgentId());
			for(AgentItem agentItem : agentItems)
			{
				// Every item of a type-2 agent is parsed as a long and resolved to a work item;
				// the item type is not checked.
				items.add(workitemRep.findWorkItem(Long.parseLong(agentItem.getItemId())));
			}
		}
		return items;
	}

	@Override
	public void withdrawDelegatedWorkItem(String userId, String delegateFrom,
			long workItemId) {
		// Searches all type-2 agents from the delegator, whatever their target, and deletes every
		// item naming this work item; the agent rows themselves stay.
		List<Agent> agents = agentRep.findAgentByAgentFrom(delegateFrom);
		for(Agent agent : agents)
		{	
			if(!"2".equals(agent.getAgentType()))
				continue;
			List<AgentItem> agentItems =  agentItemRep.findAgentItemsByAgentId(agent.getAgentId());
			for(AgentItem agentItem : agentItems)
			{
				if(Long.parseLong(agentItem.getItemId())==workItemId)
					agentItemRep.deleteAgentItem(agentItem.getAgentItemId());
			}
		}
	}

}
