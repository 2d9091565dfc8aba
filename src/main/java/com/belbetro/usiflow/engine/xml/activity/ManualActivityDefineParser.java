/*
 * Reads every setting of a manual activity: main and copy participants, free-activity options,
 * work-item creation, completion rules, join and split modes, time limit, and the nested
 * collections of operations, events, properties, participants and free activities. Each value goes
 * through the NodeUtil getter for its type (string, boolean, double, int or long), so a new field
 * must use the getter whose return type matches its setter.
 */
package com.belbetro.usiflow.engine.xml.activity;

import com.belbetro.usiflow.engine.model.elements.ActivityElement;
import com.belbetro.usiflow.engine.xml.NodeUtil;

import org.dom4j.Element;

/**   
 * 手工环节定义XML解析类
 *          
 */
public class ManualActivityDefineParser extends AbstractActivityDefineParser
{

	@Override
	protected void parse(ActivityElement activityElement, Element el)
	{
		// Main participant settings; the copy-participant block below reads the same kinds of
		// values from children whose names carry a "copy" prefix.
		activityElement.setParticipantType(NodeUtil.getNodeStringValue(el, "participantType"));
		activityElement.setIsAllowAppointParticipants(NodeUtil.getNodeBooleanValue(el, "isAllowAppointParticipants"));
		activityElement.setIsAllowAddParticipants(NodeUtil.getNodeBooleanValue(el, "isAllowAddParticipants"));
		activityElement.setParticiLogic(NodeUtil.getNodeStringValue(el, "particiLogic"));
		activityElement.setParticiSpecActID(NodeUtil.getNodeStringValue(el, "particiSpecActID"));
		
		// Copy-participant settings are stored in fields separate from the main participants, so
		// changing one group leaves the other untouched.
		activityElement.setCopyparticipantType(NodeUtil.getNodeStringValue(el, "copyparticipantType"));
		activityElement.setIsAllowAppointcopyParticipants(NodeUtil.getNodeBooleanValue(el, "isAllowAppointcopyParticipants"));
		// isAllowFile alone goes through getNodeBooleanValueDefaultFalse. Switching it to
		// getNodeBooleanValue would change how a missing value is read.
		activityElement.setIsAllowFile(NodeUtil.getNodeBooleanValueDefaultFalse(el, "isAllowFile"));
		activityElement.setCopyparticiLogic(NodeUtil.getNodeStringValue(el, "copyparticiLogic"));
		activityElement.setCopyparticiSpecActID(NodeUtil.getNodeStringValue(el, "copyparticiSpecActID"));
		
		activityElement.setAutoFinish(NodeUtil.getNodeStringValue(el, "autoFinish"));
		activityElement.setNoRoll(NodeUtil.getNodeStringValue(el, "noRoll"));
		
		// Free-activity options pair with the free activity list that getActFreeActs reads at the
		// end.
		activityElement.setIsFreeActivity(NodeUtil.getNodeBooleanValue(el, "isFreeActivity"));
		activityElement.setFreeRangeStrategy(NodeUtil.getNodeStringValue(el, "freeRangeStrategy"));
		activityElement.setIsOnlyLimitedManualActivity(NodeUtil.getNodeBooleanValue(el, "isOnlyLimitedManualActivity"));
		activityElement.setWiMode(NodeUtil.getNodeStringValue(el, "wiMode"));
		activityElement.setIsSequentialExecute(NodeUtil.getNodeBooleanValue(el, "isSequentialExecute"));
		activityElement.setIsDefaultExecute(NodeUtil.getNodeBooleanValue(el, "isDefaultExecute"));
		activityElement.setWorkitemNumStrategy(NodeUtil.getNodeStringValue(el, "workitemNumStrategy"));
			
		// Completion is described by a rule plus both a percentage (double) and a count (int);
		// both are always read, whatever the rule value.
		activityElement.setFinishRule(NodeUtil.getNodeStringValue(el, "finishRule"));
		activityElement.setFinishRequiredPercent(NodeUtil.getNodeDoubleValue(el, "finishRequiredPercent"));
		activityElement.setFinishRquiredNum(NodeUtil.getNodeIntValue(el, "finishRquiredNum"));
		activityElement.setIsAutoCancel(NodeUtil.getNodeBooleanValue(el, "isAutoCancel"));
		activityElement.setJoinMode(NodeUtil.getNodeStringValue(el, "joinMode"));
		activityElement.setSplitMode(NodeUtil.getNodeStringValue(el, "splitMode"));
		activityElement.setLimitTime(NodeUtil.getNodeLongValue(el, "limitTime"));
		activityElement.setActivateRuleType(NodeUtil.getNodeStringValue(el, "activateRuleType"));
		activityElement.setStartStrategybyAppAction(NodeUtil.getNodeStringValue(el, "startStrategybyAppAction"));
		activityElement.setResetParticipant(NodeUtil.getNodeStringValue(el, "resetParticipant"));
		activityElement.setAction(NodeUtil.getNodeStringValue(el, "action"));
		// These calls read nested collections rather than single values and replace whatever lists
		// the element held before.
		activityElement.setOperations(NodeUtil.getOperations(el));
		activityElement.setEvents(NodeUtil.getTriggerEvents(el));
		activityElement.setProperties(NodeUtil.getExtProperties(el));
		activityElement.setParticipants(NodeUtil.getActParticipants(el));
		activityElement.setCopyparticipants(NodeUtil.getActCopyParticipants(el));
		activityElement.setFreeActs(NodeUtil.getActFreeActs(el));
	
	}
	
}
