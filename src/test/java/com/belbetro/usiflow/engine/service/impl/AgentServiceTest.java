/*
 * Exercises the agent service through the engine: creating an agent, reading it by source user,
 * target user and id, changing its target, clearing its items and deleting it, then changing items
 * in each mode and checking the counts returned.
 */
package com.belbetro.usiflow.engine.service.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.belbetro.usiflow.engine.EngineTestCase;
import com.belbetro.usiflow.engine.model.Agent;
import com.belbetro.usiflow.engine.model.AgentItem;
import com.belbetro.usiflow.engine.service.IAgentService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class AgentServiceTest extends EngineTestCase {

	@Test
	public void createsReadsChangesAndDeletesAnAgent() {
		IAgentService agentService = engine.getAgentService();
		long agentId = agentService.createAgent("admin", agent("leave", "leave.a1"));
		// Reads the new agent back through its source user u1 and its items through its target
		// user u2, in insertion order.
		assertEquals(agentId, agentService.queryAgentByAgentFrom("admin", "u1").get(0).getAgentId());
		assertEquals(Arrays.asList("leave", "leave.a1"), itemIds(agentService.queryAgentByAgentTo("admin", "u2").get(0)
				.getAgentItems()));

		Agent agent = agentService.queryAgentById("admin", agentId);
		agent.setAgentTo("u3");
		// modifyAgent must return true and store the new target u3.
		assertTrue(agentService.modifyAgent("admin", agent));
		assertEquals("u3", agentService.queryAgentById("admin", agentId).getAgentTo());

		agentService.clearAgentItem("admin", agentId);
		assertTrue(agentService.queryAgentItemsByAgentID("admin", agentId).isEmpty());
		// Deleting one agent id must report 1.
		assertEquals(1, agentService.deleteAgents("admin", new long[] { agentId }));
		assertTrue(agentService.queryAgentByAgentFrom("admin", "u1").isEmpty());
	}

	@Test
	public void changesItemsByMode() {
		IAgentService agentService = engine.getAgentService();
		long agentId = agentService.createAgent("admin", agent("p1", "p2"));
		// "del" with p1 and p9 removes only p1, which exists, so the count is 1 and p2 remains.
		assertEquals(1, agentService.modifyAgentItem("admin", agentId, "del", agent("p1", "p9").getAgentItems()));
		assertEquals(Arrays.asList("p2"), itemIds(agentService.queryAgentItemsByAgentID("admin", agentId)));
		// "add" reports 2 for two items, yet p2, already present, still appears once in the
		// listing.
		assertEquals(2, agentService.modifyAgentItem("admin", agentId, "add", agent("p2", "p3").getAgentItems()));
		assertEquals(Arrays.asList("p2", "p3"), itemIds(agentService.queryAgentItemsByAgentID("admin", agentId)));
		// "set" replaces all items by p4 and reports 1.
		assertEquals(1, agentService.modifyAgentItem("admin", agentId, "set", agent("p4").getAgentItems()));
		assertEquals(Arrays.asList("p4"), itemIds(agentService.queryAgentItemsByAgentID("admin", agentId)));
		// An unknown mode such as "move" must change nothing and report 0.
		assertEquals(0, agentService.modifyAgentItem("admin", agentId, "move", agent("p5").getAgentItems()));
		assertEquals(Arrays.asList("p4"), itemIds(agentService.queryAgentItemsByAgentID("admin", agentId)));
	}

	/**
	 * An agent from u1 to u2 of type 1, with items of type 0 for the given ids.
	 */
	private static Agent agent(String... itemIds) {
		Agent agent = new Agent();
		agent.setAgentFrom("u1");
		agent.setAgentTo("u2");
		agent.setAgentType("1");
		List<AgentItem> items = new ArrayList<AgentItem>();
		for (String itemId : itemIds) {
			AgentItem item = new AgentItem();
			item.setItemId(itemId);
			item.setItemType("0");
			items.add(item);
		}
		agent.setAgentItems(items);
		return agent;
	}

	/**
	 * Keeps item order, so the list comparisons above also check order.
	 */
	private static List<String> itemIds(List<AgentItem> items) {
		List<String> ids = new ArrayList<String>();
		for (AgentItem item : items) {
			ids.add(item.getItemId());
		}
		return ids;
	}

}
