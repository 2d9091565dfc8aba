/*
 * Parses the definition.xml test resource and checks each activity type, read back through the
 * ProcessElement's activity map. It covers attributes, participants, events, operations,
 * properties, free activities and transitions. A second test checks that an unknown activity type
 * is refused. ProcessDefineParser.parse is static and takes the XML as a string.
 */
package com.belbetro.usiflow.engine.xml;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.belbetro.usiflow.engine.model.elements.ActivityElement;
import com.belbetro.usiflow.engine.model.elements.ProcessElement;

import java.util.Arrays;
import java.util.Collections;
import java.util.Scanner;

import org.junit.Test;

public class ProcessDefineParserTest {

	@Test
	public void parsesEachActivityTypeWithItsValuesAndTransitions() {
		// The \A delimiter makes the Scanner return the whole resource as one token, read as
		// UTF-8.
		String xml = new Scanner(getClass().getResourceAsStream("/definition.xml"), "UTF-8").useDelimiter("\\A").next();
		ProcessElement process = ProcessDefineParser.parse(xml);
		// The key order matches the document, so the activity map keeps insertion order.
		assertEquals(Arrays.asList("start", "review", "tool", "sub", "call", "end"),
				Arrays.asList(process.getActivitys().keySet().toArray()));

		ActivityElement start = process.getActivitys().get("start");
		// Left and top are numbers; prefixing them with "" turns them into strings, so one list
		// can compare them with the others.
		assertEquals(Arrays.asList("AND", "10", "20", "t1"), Arrays.asList(start.getSplitMode(), "" + start.getLeft(),
				"" + start.getTop(), start.getAfterTrans().get(0).getId()));
		assertFalse(start.getIsDefaultExecute());

		ActivityElement review = process.getActivitys().get("review");
		// One list holds every string value of the review activity: the second participant is role
		// r1, and the free activity is "call".
		assertEquals(Arrays.asList("Review", "check it", "XOR", "percent", "u1", "r1", "role", "o1", "beforeComplete",
				"com.example.Check", "Save", "leave.html", "call", "t1", "t2"), Arrays.asList(review.getName(),
				review.getDescription(), review.getJoinMode(), review.getFinishRule(),
				review.getParticipants().get(0).getParticipant(), review.getParticipants().get(1).getParticipant(),
				review.getParticipants().get(1).getParticType(), review.getCopyparticipants().get(0).getParticipant(),
				review.getEvents().get(0).getType(), review.getEvents().get(0).getAction(),
				review.getOperations().get(0).get("name"), review.getProperties().get("form"), review.getFreeActs().get(0),
				review.getBeforeTrans().get(0).getId(), review.getAfterTrans().get(0).getId()));
		assertTrue(review.getIsDefaultExecute());
		assertFalse(review.getIsAllowFile());
		// isAutoCancel comes back null rather than false, so it is a boxed value that the parser
		// can leave unset.
		assertEquals(null, review.getIsAutoCancel());
		// A delta of 0 demands exactly 0.5; the required number and limit time are checked as
		// plain whole numbers.
		assertEquals(0.5, review.getFinishRequiredPercent(), 0);
		assertEquals(2, review.getFinishRquiredNum());
		assertEquals(3600, review.getLimitTime());

		ActivityElement tool = process.getActivitys().get("tool");
		ActivityElement sub = process.getActivitys().get("sub");
		ActivityElement call = process.getActivitys().get("call");
		// The tool, sub and call activities are compared in one list covering invoke patterns,
		// actions, properties, and the join and split modes.
		assertEquals(Arrays.asList("sync", "com.example.Run", "3", "payment", "async", "com.example.Notify", "AND", "OR",
				"http://localhost/ws?wsdl", "OR"), Arrays.asList(tool.getInvokePattern(), tool.getExecuteAction(),
				tool.getProperties().get("retries"), sub.getSubProcess(), sub.getSpInvokePattern(),
				sub.getEvents().get(0).getAction(), call.getJoinMode(), call.getSplitMode(), call.getProperties().get("wsdl"),
				process.getActivitys().get("end").getJoinMode()));
		// The end activity has an empty list of outgoing transitions, not null.
		assertEquals(Collections.emptyList(), process.getActivitys().get("end").getAfterTrans());
	}

	@Test
	public void refusesAnUnknownActivityType() {
		try {
			// The type "timer" is not a known activity type, so parse throws, and the exception
			// message must name it.
			ProcessDefineParser.parse("<ProcessDefine><Activitys><Activity id=\"x\" type=\"timer\"/></Activitys></ProcessDefine>");
			fail();
		} catch (UsiFlowParserException e) {
			assertTrue(e.getMessage().contains("timer"));
		}
	}

}
