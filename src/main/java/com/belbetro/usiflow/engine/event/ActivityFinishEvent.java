/*
 * Carries a finished work item for Spring event listeners, together with its process instance, its
 * activity instance and the definition of the activity being left. The engine is the event source,
 * so a listener reaches its services through getSource(). All four fields start null and are
 * filled by setters after construction; listeners see only what the publisher set before
 * publishing.
 */
package com.belbetro.usiflow.engine.event;

import com.belbetro.usiflow.engine.ProcessEngine;
import com.belbetro.usiflow.engine.model.ActivityInst;
import com.belbetro.usiflow.engine.model.ProcessInstance;
import com.belbetro.usiflow.engine.model.WorkItem;
import com.belbetro.usiflow.engine.model.elements.ActivityElement;

import org.springframework.context.ApplicationEvent;

/**
 * 环节退出事件：工作项完成时发布到引擎的应用上下文，与完成处于同一事务
 */
public class ActivityFinishEvent extends ApplicationEvent {

	private static final long serialVersionUID = 1L;

	private ProcessInstance processInstance;
	private ActivityInst activityInst;
	/**
	 * Holds the definition model of the activity, as opposed to its runtime record in
	 * activityInst.
	 */
	private ActivityElement preActivityXml;
	private WorkItem workItem;

	public ActivityFinishEvent(ProcessEngine processEngine) {
		// ApplicationEvent rejects a null source, so an engine is required.
		super(processEngine);
	}

	public ProcessInstance getProcessInstance() {
		return processInstance;
	}

	public void setProcessInstance(ProcessInstance processInstance) {
		this.processInstance = processInstance;
	}

	public ActivityInst getActivityInst() {
		return activityInst;
	}

	public void setActivityInst(ActivityInst activityInst) {
		this.activityInst = activityInst;
	}

	public ActivityElement getPreActivityXml() {
		return preActivityXml;
	}

	public void setPreActivityXml(ActivityElement preActivityXml) {
		this.preActivityXml = preActivityXml;
	}

	public WorkItem getWorkItem() {
		return workItem;
	}

	public void setWorkItem(WorkItem workItem) {
		this.workItem = workItem;
	}

}
