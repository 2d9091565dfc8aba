/*
 * Builds a Spring context from ExampleConfig, wraps it in a ProcessEngine and calls each service
 * in turn, printing what it gets back. An agent is created and read back, and a delegation is
 * made, listed and withdrawn. The work lists for u2 and u3 are printed with and without agents,
 * and then item 1 is finished. The calls run in that order on one database, so each printout
 * reflects the steps before it.
 */
package com.belbetro.usiflow.example;

import com.belbetro.usiflow.engine.ProcessEngine;
import com.belbetro.usiflow.engine.model.Agent;
import com.belbetro.usiflow.engine.model.AgentItem;
import com.belbetro.usiflow.engine.model.WorkItem;
import com.belbetro.usiflow.engine.service.IAgentService;
import com.belbetro.usiflow.engine.service.IDelegateService;
import com.belbetro.usiflow.engine.service.IWorkItemService;

import java.util.ArrayList;
import java.util.List;

import org.springframework.context.annotation.AnnotationConfigApplicationContext;

/**
 * Starts the engine on the sample process of sample-data.sql and calls each service.
 */
public class Example {

	public static void main(String[] args) throws Exception {
		AnnotationConfigApplicationContext context = new AnnotationConfigApplicationContext(ExampleConfig.class);
		// Every service used below comes from this one engine over the context's beans.
		ProcessEngine engine = new ProcessEngine(context);
		IAgentService agentService = engine.getAgentService();
		IDelegateService delegateService = engine.getDelegateService();
		IWorkItemService workItemService = engine.getWorkItemService();

		Agent agent = new Agent();
		agent.setAgentFrom("u2");
		agent.setAgentTo("u3");
		agent.setAgentType("1");
		AgentItem item = new AgentItem();
		item.setItemId("leave.a2");
		item.setItemType("1");
		List<AgentItem> items = new ArrayList<AgentItem>();
		items.add(item);
		agent.setAgentItems(items);
		// createAgent returns the new agent's id, and the read-back below uses that id.
		long agentId = agentService.createAgent("admin", agent);
		Agent stored = agentService.queryAgentById("admin", agentId);
		System.out.println("agent " + stored.getAgentFrom() + " -> " + stored.getAgentTo() + ", type "
				+ stored.getAgentType() + ", items " + itemIds(stored.getAgentItems()));

		// Item 1 is delegated from u1 to u4, and u4 sees it only when agents are included.
		delegateService.delegateWorkItem("u1", 1, "u1", "u4");
		System.out.println("delegated from u1 to u4: " + workItemIds(delegateService.queryDelegationWorkItems("u1", "u1", "u4")));
		System.out.println("u4's work with agents: " + workItemIds(workItemService.queryPersonUnFinishWorkItems("u4", true)));
		// After the withdrawal, u1's delegation list to u4 is printed again to show it is empty.
		delegateService.withdrawDelegatedWorkItem("u1", "u1", 1);
		System.out.println("after withdrawal: " + workItemIds(delegateService.queryDelegationWorkItems("u1", "u1", "u4")));

		System.out.println("u2's own work, with roles and organizations: "
				+ workItemIds(workItemService.queryPersonUnFinishWorkItems("u2", false)));
		// The two u3 lines differ by the agent u2 to u3 created above, which counts only when the
		// flag is true.
		System.out.println("u3's work without agents: " + workItemIds(workItemService.queryPersonUnFinishWorkItems("u3", false)));
		System.out.println("u3's work with agents: " + workItemIds(workItemService.queryPersonUnFinishWorkItems("u3", true)));

		// Finishing item 1 must come before the next line, which takes element 0 of u1's finished
		// list and would throw on an empty list.
		workItemService.finishWorkItem(1, "u1", "please approve", "submitted", null);
		WorkItem finished = workItemService.queryPersonFinishedWorkItems("u1").get(0);
		System.out.println("u1's finished work: item " + finished.getWorkItemId() + ", state " + finished.getCurrentState()
				+ ", memo '" + finished.getWorkMemory() + "', business state '" + finished.getBizState() + "'");
		System.out.println("unfinished in the instance: " + workItemIds(workItemService.findUnFinishedWorkItemByProcessInstId(100)));
		// Closing the context releases its beans, including the in-memory database.
		context.close();
	}

	private static List<String> itemIds(List<AgentItem> items) {
		List<String> ids = new ArrayList<String>();
		for (AgentItem item : items) {
			ids.add(item.getItemId());
		}
		return ids;
	}

	private static List<Long> workItemIds(List<WorkItem> workItems) {
		List<Long> ids = new ArrayList<Long>();
		for (WorkItem workItem : workItems) {
			ids.add(workItem.getWorkItemId());
		}
		return ids;
	}

}
