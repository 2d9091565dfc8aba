/*
 * Reads the sub-process reference, its invocation pattern, join and split modes, activation rule,
 * app-action start strategy and trigger events for a sub-process activity.
 */
package com.belbetro.usiflow.engine.xml.activity;

import com.belbetro.usiflow.engine.model.elements.ActivityElement;
import com.belbetro.usiflow.engine.xml.NodeUtil;

import org.dom4j.Element;

/**   
 * 子流程环节定义XML解析类
 *          
 */
public class SubFlowActivityDefineParser extends AbstractActivityDefineParser
{

	@Override
	protected void parse(ActivityElement activityElement, Element el)
	{
		activityElement.setSubProcess(NodeUtil.getNodeStringValue(el, "subProcess"));
		// The child named invokePattern is stored through setSpInvokePattern, while the tool-app
		// parser stores a child of the same name through setInvokePattern, so the two activity
		// kinds keep this value in different fields.
		activityElement.setSpInvokePattern(NodeUtil.getNodeStringValue(el, "invokePattern"));		
		activityElement.setJoinMode(NodeUtil.getNodeStringValue(el, "joinMode"));
		activityElement.setSplitMode(NodeUtil.getNodeStringValue(el, "splitMode"));
		activityElement.setActivateRuleType(NodeUtil.getNodeStringValue(el, "activateRuleType"));
		activityElement.setStartStrategybyAppAction(NodeUtil.getNodeStringValue(el, "startStrategybyAppAction"));
		activityElement.setEvents(NodeUtil.getTriggerEvents(el));
	}
	
}
