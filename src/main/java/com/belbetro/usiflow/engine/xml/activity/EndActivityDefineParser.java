/*
 * Reads the join mode, activation rule type and app-action start strategy of a finish activity;
 * unlike the sub-process and tool-app parsers it reads no split mode, so that field keeps whatever
 * newActivityElement set.
 */
package com.belbetro.usiflow.engine.xml.activity;

import com.belbetro.usiflow.engine.model.elements.ActivityElement;
import com.belbetro.usiflow.engine.xml.NodeUtil;

import org.dom4j.Element;

/**   
 * 结束环节定义XML解析类
 *          
 */
public class EndActivityDefineParser extends AbstractActivityDefineParser
{

	@Override
	protected void parse(ActivityElement activityElement, Element el)
	{
		activityElement.setJoinMode(NodeUtil.getNodeStringValue(el, "joinMode"));
		activityElement.setActivateRuleType(NodeUtil.getNodeStringValue(el, "activateRuleType"));
		activityElement.setStartStrategybyAppAction(NodeUtil.getNodeStringValue(el, "startStrategybyAppAction"));
	}
	
}
