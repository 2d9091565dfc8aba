/*
 * Drives the engine's finish of a work item against the sample data. It covers the stored result,
 * the trigger actions seen through RecordingAction, the finish event and the rollback when a
 * listener fails. It also covers refusals, participants chosen for the next activity, sending
 * back, a free-flow activity added to one instance, and auto-execution for former executors. Each
 * test reads state back through the repositories or straight from the tables with jdbc.
 */
package com.belbetro.usiflow.engine.service.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;

import com.belbetro.usiflow.engine.EngineTestCase;
import com.belbetro.usiflow.engine.ProcessEngineException;
import com.belbetro.usiflow.engine.event.ActivityFinishEvent;
import com.belbetro.usiflow.engine.model.Participant;
import com.belbetro.usiflow.engine.model.WorkItem;
import com.belbetro.usiflow.engine.model.elements.ActivityElement;
import com.belbetro.usiflow.engine.repository.IProcessDefineRepository;
import com.belbetro.usiflow.engine.repository.IWorkItemRepository;
import com.belbetro.usiflow.engine.service.IWorkItemService;
import com.belbetro.usiflow.example.RecordingAction;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.springframework.context.ApplicationListener;

public class FinishWorkItemTest extends EngineTestCase {

	@Test
	public void storesTheItemRunsItsEventsAndPublishesTheFinish() throws Exception {
		// Final so the anonymous listener can add to it; the listener runs during finishWorkItem,
		// so the list is filled by the time the call returns.
		final List<ActivityFinishEvent> events = new ArrayList<ActivityFinishEvent>();
		context.addApplicationListener(new ApplicationListener<ActivityFinishEvent>() {
			@Override
			public void onApplicationEvent(ActivityFinishEvent event) {
				events.add(event);
			}
		});
		// CALLS is static and shared by every test and engine, so it must be cleared before the
		// counted call.
		RecordingAction.CALLS.clear();
		// Finishes item 1 as u1 with memo "ok", business state "done" and back option "b1"; the
		// event checked below carries that back option.
		engine.getWorkItemService().finishWorkItem(1, "u1", "ok", "done", "b1");

		WorkItem workItem = workItem(1);
		assertEquals(12, workItem.getCurrentState());
		assertEquals(Arrays.asList("u1", "ok", "done"),
				Arrays.asList(workItem.getParticipant(), workItem.getWorkMemory(), workItem.getBizState()));
		assertNotNull(workItem.getEndTime());
		// The action runs twice: once while the item still has its old state 10 and once after the
		// finish has written 12.
		assertEquals(Arrays.asList("1:10", "1:12"), RecordingAction.CALLS);
		ActivityFinishEvent event = events.get(0);
		assertEquals(100, event.getProcessInstance().getProcessInstId());
		assertEquals(1001, event.getActivityInst().getActivityInstId());
		assertEquals("a1", event.getPreActivityXml().getId());
		assertEquals("b1", event.getWorkItem().getBackoptions());
	}

	@Test
	public void refusesItemsThatCannotBeFinished() throws Exception {
		// Items already in state 12, the state a finish leaves them in, must be refused a second
		// time.
		jdbc.update("update wf_workitem set currentState = 12 where workItemId in (2, 31)");
		assertRefused(2);
		assertRefused(31);
		RecordingAction.CALLS.clear();
		// Item 1 is not finished itself; putting its activity instance 1001 into state 7 is enough
		// to refuse it.
		jdbc.update("update wf_activityinst set currentState = 7 where activityInstId = 1001");
		assertRefused(1);
		// nothing ran before the refusal
		assertEquals(Collections.emptyList(), RecordingAction.CALLS);
		// Instance 300's stored definition content stays null, so the refusal of item 31 wrote no
		// custom definition.
		assertEquals(Arrays.asList((String) null), jdbc.queryForList(
				"select processDefContent from wf_processinst where processInstId = 300", String.class));
	}

	@Test
	public void rollsBackWhenAListenerFails() throws Exception {
		context.addApplicationListener(new ApplicationListener<ActivityFinishEvent>() {
			@Override
			public void onApplicationEvent(ActivityFinishEvent event) {
				throw new IllegalStateException("listener failed");
			}
		});
		try {
			// The listener's exception escapes finishWorkItem itself, so events are published
			// synchronously inside the call.
			engine.getWorkItemService().finishWorkItem(1, "u1", "ok", "done", null);
			fail();
		} catch (IllegalStateException e) {
			// The item is back in state 10, so the store and the event share one transaction and a
			// listener failure undoes the finish.
			assertEquals(10, workItem(1).getCurrentState());
		}
	}

	@Test
	public void storesChosenParticipantsForTheInstance() throws Exception {
		IWorkItemService workItemService = engine.getWorkItemService();
		// Participant u5 chosen for activity a2 is stored for instance 100, and the
		// next-participant query for a2 then returns only u5.
		workItemService.finishWorkItem("a2", 1, "u1", "", "", participants("u5"), "A");
		assertEquals(Arrays.asList("u5"),
				WorkItemServiceTest.participantIds(workItemService.queryNextWorkItemAndParticipantList(100, "a2")));
	}

	@Test
	public void sendingBackClosesTheOtherItems() throws Exception {
		// With "NA" the finish sends back: the memo passed as "no" is replaced by a fixed text,
		// and items 2, 3 and 4 of instance 100 all move to state 7.
		engine.getWorkItemService().finishWorkItem(null, 1, "u1", "no", "", new ArrayList<Participant>(), "NA");
		assertEquals("退回", workItem(1).getWorkMemory());
		assertEquals(Arrays.asList(7, 7, 7), jdbc.queryForList(
				"select currentState from wf_workitem where workItemId in (2, 3, 4)", Integer.class));
	}

	@Test
	public void freeFlowAddsTheNamedActivity() throws Exception {
		// an instance is named apart from its definition
		jdbc.update("update wf_processinst set processInstName = 'free: report' where processInstId = 300");
		// Finishes item 31 and adds a new activity named "Review" with participant u2 to instance
		// 300's own copy of the definition.
		engine.getWorkItemService().finishWorkItem(null, 31, "u1", "", "", "Review", participants("u2"), true, "A",
				false);
		ActivityElement added = null;
		// The added activity is found by name, because the test does not pass its id.
		for (ActivityElement activity : context.getBean(IProcessDefineRepository.class).findCustomProcessDefine(300, 3)
				.getProcessElement().getActivitys().values()) {
			if ("Review".equals(activity.getName())) {
				added = activity;
			}
		}
		assertEquals(Arrays.asList("u2"), WorkItemServiceTest.participantIds(added.getParticipants()));
		// The finish rule of the added activity is "all", and its incoming transition starts at
		// a1.
		assertEquals("all", added.getFinishRule());
		assertEquals("a1", added.getBeforeTrans().get(0).getFrom());
	}

	@Test
	public void autoExecutesTheNextItemsOfFormerExecutors() throws Exception {
		Map<String, List<String>> rolePerson = new HashMap<String, List<String>>();
		// two former executors in role r1
		rolePerson.put("r1", Arrays.asList("u1", "u2"));
		// Item 20 is a finished a1 item of u2 in instance 200, which makes u2 a former executor.
		jdbc.update("insert into wf_workitem (workItemId, processInstId, activityInstId, activityDefId, participant,"
				+ " currentState) values (20, 200, 2001, 'a1', 'u2', 12)");
		Map<String, Object> autoToAct = new HashMap<String, Object>();
		// Each map in this list ends up as relevant data; this days entry is stored against a2.
		autoToAct.put("days", 3L);
		engine.getWorkItemService().finishWorkItem(21, "u1", "", "", rolePerson,
				Collections.singletonList(autoToAct));

		// Item 22 gets the fixed memo text and item 23 reaches state 12 without anyone finishing
		// them, so they were executed automatically.
		assertEquals("同意", workItem(22).getWorkMemory());
		assertEquals(12, workItem(23).getCurrentState());
		assertEquals(Arrays.asList("a2:days=3", "a3:level=high"), jdbc.queryForList("select activityDefId || ':' ||"
				+ " dataName || '=' || dataValue from wf_relevantdata where processInstId = 200 order by 1", String.class));
	}

	/**
	 * Only ProcessEngineException counts as a refusal; any other exception escapes and fails the
	 * test as an error.
	 */
	private void assertRefused(long workItemId) throws Exception {
		try {
			engine.getWorkItemService().finishWorkItem(workItemId, "u1", "", "", null);
			fail();
		} catch (ProcessEngineException e) {
			// refused
		}
	}

	private WorkItem workItem(long workItemId) {
		return context.getBean(IWorkItemRepository.class).findWorkItem(workItemId);
	}

	/**
	 * The list is copied into an ArrayList, so the engine receives a resizable list.
	 */
	private static List<Participant> participants(String personId) {
		Participant participant = new Participant();
		participant.setParticipant(personId);
		participant.setParticType("person");
		return new ArrayList<Participant>(Arrays.asList(participant));
	}

}
