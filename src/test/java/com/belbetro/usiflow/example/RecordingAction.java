/*
 * Records each call as the work item id and its state at that moment, in a static list that tests
 * clear and then compare.
 */
package com.belbetro.usiflow.example;

import com.belbetro.usiflow.engine.ProcessEngine;
import com.belbetro.usiflow.engine.model.ActivityInst;
import com.belbetro.usiflow.engine.model.WorkItem;
import com.belbetro.usiflow.engine.support.IWorkItemEventAction;

import java.util.ArrayList;
import java.util.List;

/**
 * The trigger-event action of sample-data.sql: records "workItemId:state" for each call.
 */
public class RecordingAction implements IWorkItemEventAction {

	/**
	 * Static, so all engines and tests share it; the state written is the one the engine has set
	 * at call time.
	 */
	public static final List<String> CALLS = new ArrayList<String>();

	@Override
	public void execute(ProcessEngine processEngine, ActivityInst activityInst, WorkItem workItem) {
		CALLS.add(workItem.getWorkItemId() + ":" + workItem.getCurrentState());
	}

}
