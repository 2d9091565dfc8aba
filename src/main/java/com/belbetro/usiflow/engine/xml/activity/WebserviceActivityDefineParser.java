/*
 * Fills a web-service activity's join and split modes, activation settings, trigger events and
 * extension properties from the children of its Activity element.
 */
package com.belbetro.usiflow.engine.xml.activity;

import com.belbetro.usiflow.engine.model.elements.ActivityElement;
import com.belbetro.usiflow.engine.xml.NodeUtil;

import org.dom4j.Element;

/**   
 * WebService环节定义XML解析类
 *          
 */
public class WebserviceActivityDefineParser extends AbstractActivityDefineParser
{

	@Override
	protected void parse(ActivityElement activityElement, Element el)
	{
		// A missing child element leaves the matching field null, since getNodeStringValue returns
		// null for it.
		activityElement.setJoinMode(NodeUtil.getNodeStringValue(el, "joinMode"));
		activityElement.setSplitMode(NodeUtil.getNodeStringValue(el, "splitMode"));
		activityElement.setActivateRuleType(NodeUtil.getNodeStringValue(el, "activateRuleType"));
		activityElement.setStartStrategybyAppAction(NodeUtil.getNodeStringValue(el, "startStrategybyAppAction"));
		activityElement.setEvents(NodeUtil.getTriggerEvents(el));
		activityElement.setProperties(NodeUtil.getExtProperties(el));
	}
	
}
