/*
 * One action run on a work item event; TriggerWorkItemEventUtil creates it by class name through
 * its no-argument constructor, a new instance per event.
 */
package com.belbetro.usiflow.engine.support;

import com.belbetro.usiflow.engine.ProcessEngine;
import com.belbetro.usiflow.engine.model.ActivityInst;
import com.belbetro.usiflow.engine.model.WorkItem;

/**
 * 工作项触发事件的动作；环节定义的 TriggerEvent 以 action 属性给出实现类名
 */
public interface IWorkItemEventAction {

	void execute(ProcessEngine processEngine, ActivityInst activityInst, WorkItem workItem);

}
