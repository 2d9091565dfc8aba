/*
 * Delegates work item 2 from u2 to u3, checks that it shows in u2's delegation list and in u3's
 * unfinished work, then withdraws it and checks that both lists are empty again.
 */
package com.belbetro.usiflow.engine.service.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.belbetro.usiflow.engine.EngineTestCase;
import com.belbetro.usiflow.engine.service.IDelegateService;

import org.junit.Test;

public class DelegateServiceTest extends EngineTestCase {

	@Test
	public void delegatesListsAndWithdrawsAWorkItem() {
		IDelegateService delegateService = engine.getDelegateService();
		delegateService.delegateWorkItem("u2", 2, "u2", "u3");
		assertEquals(set(2), ids(delegateService.queryDelegationWorkItems("u2", "u2", "u3")));
		// The true flag also counts work that reaches u3 through agents, and that is where the
		// delegated item shows up.
		assertEquals(set(2), ids(engine.getWorkItemService().queryPersonUnFinishWorkItems("u3", true)));

		delegateService.withdrawDelegatedWorkItem("u2", "u2", 2);
		assertTrue(delegateService.queryDelegationWorkItems("u2", "u2", "u3").isEmpty());
		assertTrue(engine.getWorkItemService().queryPersonUnFinishWorkItems("u3", true).isEmpty());
	}

}
