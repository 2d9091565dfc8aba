/*
 * Checks the work item queries on the sample data. Unfinished work of a person can come from the
 * person, from their roles and organizations in MapWFOMService, or through agents when the flag is
 * true. Agents are stored first through the agent service by createAgent, and the queries then
 * pick them up. The file also covers the finished and per-instance queries, activity executors,
 * and the next-participant lists, filtered by person or by role.
 */
package com.belbetro.usiflow.engine.service.impl;

import static org.junit.Assert.assertEquals;

import com.belbetro.usiflow.engine.EngineTestCase;
import com.belbetro.usiflow.engine.ProcessEngineException;
import com.belbetro.usiflow.engine.model.Agent;
import com.belbetro.usiflow.engine.model.AgentItem;
import com.belbetro.usiflow.engine.model.Participant;
import com.belbetro.usiflow.engine.service.IWorkItemService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class WorkItemServiceTest extends EngineTestCase {

	@Test
	public void listsOwnWorkAndThatOfRolesAndOrganizations() {
		IWorkItemService workItemService = engine.getWorkItemService();
		// Part of u2's list comes through role r1 and organization o1, which MapWFOMService gives
		// only to u2.
		assertEquals(set(2, 3, 4, 23), ids(workItemService.queryPersonUnFinishWorkItems("u2", false)));
		// u1 has no roles or organizations: the organization model answers null
		assertEquals(set(1, 21, 22, 31), ids(workItemService.queryPersonUnFinishWorkItems("u1", false)));
	}

	@Test
	public void listsWorkOfAgentsByType() {
		// Agent u2 to u5 is of type "0" and has no items, so u5 sees all of u2's unfinished work.
		createAgent("u2", "u5", "0");
		createAgent("u1", "u6", "1", "auto", "0", "leave.a1", "1");
		// Agent u1 to u7 of type "2", with item "31" of type "2", gives u7 only item 31 of u1's
		// work.
		createAgent("u1", "u7", "2", "31", "2");
		IWorkItemService workItemService = engine.getWorkItemService();
		assertEquals(set(2, 3, 4, 23), ids(workItemService.queryPersonUnFinishWorkItems("u5", true)));
		assertEquals(set(1, 21, 22), ids(workItemService.queryPersonUnFinishWorkItems("u6", true)));
		assertEquals(set(31), ids(workItemService.queryPersonUnFinishWorkItems("u7", true)));
		// Without the agent flag u7 has no work at all, because none of it is u7's own.
		assertEquals(set(), ids(workItemService.queryPersonUnFinishWorkItems("u7", false)));
		jdbc.update("update wf_workitem set currentState = 12 where workItemId = 31");
		// Once item 31 reaches state 12, the agent list drops it as well.
		assertEquals(set(), ids(workItemService.queryPersonUnFinishWorkItems("u7", true)));
	}

	@Test(expected = ProcessEngineException.class)
	public void refusesAnAgentItemOfAnotherType() {
		// Agent type "1" with an item of type "2"; the test passes if either createAgent or the
		// query throws ProcessEngineException.
		createAgent("u1", "u8", "1", "1", "2");
		engine.getWorkItemService().queryPersonUnFinishWorkItems("u8", true);
	}

	@Test
	public void listsFinishedWorkAndExecutors() throws Exception {
		IWorkItemService workItemService = engine.getWorkItemService();
		workItemService.finishWorkItem(1, "u1", "", "", null);
		// Finishing item 1 moves it into u1's finished list, leaves 2, 3 and 4 open in instance
		// 100 and records u1 as the executor of a1.
		assertEquals(set(1), ids(workItemService.queryPersonFinishedWorkItems("u1")));
		assertEquals(set(2, 3, 4), ids(workItemService.findUnFinishedWorkItemByProcessInstId(100)));
		assertEquals(Arrays.asList("u1"), participantIds(workItemService.queryActivityExecutors(100, "a1")));
	}

	@Test
	public void listsNextParticipantsAllPersonsOrRoles() {
		IWorkItemService workItemService = engine.getWorkItemService();
		// The full list keeps the order u2, r1, o1, and o1 appears in both the person list and the
		// role list.
		assertEquals(Arrays.asList("u2", "r1", "o1"),
				participantIds(workItemService.queryNextWorkItemAndParticipantList(100, "a2")));
		assertEquals(Arrays.asList("u2", "o1"),
				participantIds(workItemService.queryNextWorkItemAndParticipantPersonList(100, "a2")));
		assertEquals(Arrays.asList("r1", "o1"),
				participantIds(workItemService.queryNextWorkItemAndParticipantRoleList(100, "a2")));
	}

	/**
	 * Keeps the order and any duplicates of the input; FinishWorkItemTest uses it as well, so it
	 * is package-private and static.
	 */
	static List<String> participantIds(List<Participant> participants) {
		List<String> ids = new ArrayList<String>();
		for (Participant participant : participants) {
			ids.add(participant.getParticipant());
		}
		return ids;
	}

	/**
	 * @param items pairs of item id and item type
	 */
	private void createAgent(String agentFrom, String agentTo, String agentType, String... items) {
		Agent agent = new Agent();
		agent.setAgentFrom(agentFrom);
		agent.setAgentTo(agentTo);
		agent.setAgentType(agentType);
		List<AgentItem> agentItems = new ArrayList<AgentItem>();
		// An odd number of item strings throws ArrayIndexOutOfBoundsException at items[i + 1].
		for (int i = 0; i < items.length; i += 2) {
			AgentItem item = new AgentItem();
			item.setItemId(items[i]);
			item.setItemType(items[i + 1]);
			agentItems.add(item);
		}
		agent.setAgentItems(agentItems);
		// The agent is created on behalf of "admin".
		engine.getAgentService().createAgent("admin", agent);
	}

}
