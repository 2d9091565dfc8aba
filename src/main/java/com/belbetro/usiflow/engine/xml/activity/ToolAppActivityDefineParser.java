/*
 * Reads a tool-app activity's finish type, invocation pattern, transaction type, exception
 * strategy and action, and execute action, plus the join, split, activation and app-action start
 * settings that the sub-process parser also reads.
 */
package com.belbetro.usiflow.engine.xml.activity;

import com.belbetro.usiflow.engine.model.elements.ActivityElement;
import com.belbetro.usiflow.engine.xml.NodeUtil;

import org.dom4j.Element;

/**   
 * 应用环节定义XML解析类
 *          
 */
public class ToolAppActivityDefineParser extends AbstractActivityDefineParser
{

	@Override
	protected void parse(ActivityElement activityElement, Element el)
	{
		activityElement.setFinishType(NodeUtil.getNodeStringValue(el, "finishType"));
		activityElement.setInvokePattern(NodeUtil.getNodeStringValue(el, "invokePattern"));
		activityElement.setTransactionType(NodeUtil.getNodeStringValue(el, "transactionType"));
		activityElement.setExceptionStrategy(NodeUtil.getNodeStringValue(el, "exceptionStrategy"));
		activityElement.setExceptionAction(NodeUtil.getNodeStringValue(el, "exceptionAction"));
		activityElement.setExecuteAction(NodeUtil.getNodeStringValue(el, "executeAction"));
		activityElement.setJoinMode(NodeUtil.getNodeStringValue(el, "joinMode"));
		activityElement.setSplitMode(NodeUtil.getNodeStringValue(el, "splitMode"));
		activityElement.setActivateRuleType(NodeUtil.getNodeStringValue(el, "activateRuleType"));
		activityElement.setStartStrategybyAppAction(NodeUtil.getNodeStringValue(el, "startStrategybyAppAction"));
	
		// Events and extended properties are attached here; unlike the manual parser, no
		// operations, participants or free activities are read for this type.
		activityElement.setEvents(NodeUtil.getTriggerEvents(el));
		activityElement.setProperties(NodeUtil.getExtProperties(el));
	}
	
}
