/*
 * Runs the action classes named by an activity's trigger events at two points of completing a work
 * item, before and after. Both entry points go through trigger, which filters the list by event
 * type and runs the matches in list order.
 */
package com.belbetro.usiflow.engine.support;

import com.belbetro.usiflow.engine.ProcessEngine;
import com.belbetro.usiflow.engine.ProcessEngineException;
import com.belbetro.usiflow.engine.model.ActivityInst;
import com.belbetro.usiflow.engine.model.WorkItem;
import com.belbetro.usiflow.engine.model.elements.ActivityElement;
import com.belbetro.usiflow.engine.model.elements.TriggerEventElement;

import java.util.List;

/**
 * 工作项触发事件工具：按类型运行环节定义的事件动作
 */
public class TriggerWorkItemEventUtil {

	public static void beforeComplete(ProcessEngine processEngine, ActivityElement activityElement,
			ActivityInst activityInst, WorkItem workItem, List<TriggerEventElement> events) {
		trigger("beforeComplete", processEngine, activityInst, workItem, events);
	}

	public static void afterComplete(ProcessEngine processEngine, ActivityElement activityElement,
			ActivityInst activityInst, WorkItem workItem, List<TriggerEventElement> events) {
		trigger("afterComplete", processEngine, activityInst, workItem, events);
	}

	/**
	 * Each event of the type gets a new instance of its action class. A null list runs nothing.
	 */
	private static void trigger(String type, ProcessEngine processEngine, ActivityInst activityInst,
			WorkItem workItem, List<TriggerEventElement> events) {
		if (events == null) {
			return;
		}
		for (TriggerEventElement event : events) {
			// Types compare exactly and case-sensitively, so "BeforeComplete" never matches; an
			// event with a null type is skipped.
			if (!type.equals(event.getType())) {
				continue;
			}
			IWorkItemEventAction action;
			try {
				// The class must be loadable by name and have a reachable no-argument constructor;
				// a class that does not implement IWorkItemEventAction passes this catch and fails
				// on the cast with ClassCastException.
				action = (IWorkItemEventAction) Class.forName(event.getAction()).getDeclaredConstructor().newInstance();
			} catch (ReflectiveOperationException e) {
				// Any reflection failure becomes a ProcessEngineException naming the class.
				throw new ProcessEngineException("无法创建事件动作：" + event.getAction());
			}
			// An exception thrown by one action stops the events after it.
			action.execute(processEngine, activityInst, workItem);
		}
	}

}
