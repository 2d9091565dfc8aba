/*
 * Model of one activity in a process definition, a plain holder that parsers fill and the engine
 * reads. The two transition lists start empty and the getters hand out the live lists, so callers
 * can add to them in place. Every other collection starts null until a parser sets it. Flags typed
 * Boolean stay null when the definition omits them, unlike isAllowFile, which is primitive and
 * reads false. Numeric settings read zero when absent, so an explicit 0 looks the same as a
 * missing value.
 */
package com.belbetro.usiflow.engine.model.elements;

import com.belbetro.usiflow.engine.model.Participant;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 环节模型，由各类环节解析器填充
 */
public class ActivityElement {

	/**
	 * Transitions name activities by this id in their from and to fields.
	 */
	private String id;
	private String type;
	private String name;
	private String description;
	private String actPerm;
	/**
	 * Layout coordinates read from the definition; both are 0 when absent.
	 */
	private int left;
	private int top;
	/**
	 * Starts as an empty list so a parser can append without creating one. The setter swaps the
	 * list, and a caller still holding the old one then sees stale contents.
	 */
	private List<TransitionElement> beforeTrans = new ArrayList<TransitionElement>();
	/**
	 * Same rules as beforeTrans; the getter returns this list itself, not a copy.
	 */
	private List<TransitionElement> afterTrans = new ArrayList<TransitionElement>();
	/**
	 * String settings here and below keep the definition's raw text; nothing in this class checks
	 * or converts them, and an absent value is null.
	 */
	private String participantType;
	/**
	 * Boxed, so null means the definition leaves it unset; unboxing it in a condition throws
	 * NullPointerException. The same holds for every Boolean field below.
	 */
	private Boolean isAllowAppointParticipants;
	private Boolean isAllowAddParticipants;
	private String particiLogic;
	private String particiSpecActID;
	/**
	 * Copy participants have their own type, logic and specified-activity settings, separate from
	 * the main participants.
	 */
	private String copyparticipantType;
	private Boolean isAllowAppointcopyParticipants;
	/**
	 * Primitive, unlike the Boolean flags around it, so an absent setting reads false.
	 */
	private boolean isAllowFile;
	private String copyparticiLogic;
	private String copyparticiSpecActID;
	/**
	 * Held as text rather than as a boolean, so callers compare strings, and an absent value is
	 * null, not false.
	 */
	private String autoFinish;
	private String noRoll;
	private Boolean isFreeActivity;
	private String freeRangeStrategy;
	private Boolean isOnlyLimitedManualActivity;
	private String wiMode;
	private Boolean isSequentialExecute;
	private Boolean isDefaultExecute;
	private String workitemNumStrategy;
	/**
	 * Kept as text next to the numeric finishRequiredPercent and finishRquiredNum; nothing in this
	 * class ties the rule to those numbers.
	 */
	private String finishRule;
	/**
	 * Reads 0.0 when the definition gives none.
	 */
	private double finishRequiredPercent;
	/**
	 * Reads 0 when unset, so an explicit 0 cannot be told apart from an absent value.
	 */
	private int finishRquiredNum;
	private Boolean isAutoCancel;
	/**
	 * Join and split modes are text with no default; callers must decide what null means.
	 */
	private String joinMode;
	private String splitMode;
	/**
	 * A long that reads 0 when the definition gives no limit.
	 */
	private long limitTime;
	private String activateRuleType;
	private String startStrategybyAppAction;
	private String resetParticipant;
	private String action;
	/**
	 * One entry per operation, each a map of string keys to string values; null until set, so
	 * check before iterating.
	 */
	private List<Map<String, String>> operations;
	/**
	 * Trigger events, each with a type and an action class name; null until set, unlike the
	 * transition lists.
	 */
	private List<TriggerEventElement> events;
	private Map<String, String> properties;
	/**
	 * Null until set; particType on each entry tells whether it is a person, role or organization.
	 */
	private List<Participant> participants;
	private List<Participant> copyparticipants;
	/**
	 * Strings read along with the free-activity settings; null until set.
	 */
	private List<String> freeActs;
	/**
	 * Plain text with no link to another ProcessElement; null when absent.
	 */
	private String subProcess;
	private String spInvokePattern;
	private String finishType;
	private String invokePattern;
	private String transactionType;
	private String exceptionStrategy;
	private String exceptionAction;
	private String executeAction;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getActPerm() {
		return actPerm;
	}

	public void setActPerm(String actPerm) {
		this.actPerm = actPerm;
	}

	public int getLeft() {
		return left;
	}

	public void setLeft(int left) {
		this.left = left;
	}

	public int getTop() {
		return top;
	}

	public void setTop(int top) {
		this.top = top;
	}

	public List<TransitionElement> getBeforeTrans() {
		return beforeTrans;
	}

	public void setBeforeTrans(List<TransitionElement> beforeTrans) {
		this.beforeTrans = beforeTrans;
	}

	public List<TransitionElement> getAfterTrans() {
		return afterTrans;
	}

	public void setAfterTrans(List<TransitionElement> afterTrans) {
		this.afterTrans = afterTrans;
	}

	public String getParticipantType() {
		return participantType;
	}

	public void setParticipantType(String participantType) {
		this.participantType = participantType;
	}

	/**
	 * Can return null; unbox only after a null check.
	 */
	public Boolean getIsAllowAppointParticipants() {
		return isAllowAppointParticipants;
	}

	public void setIsAllowAppointParticipants(Boolean isAllowAppointParticipants) {
		this.isAllowAppointParticipants = isAllowAppointParticipants;
	}

	public Boolean getIsAllowAddParticipants() {
		return isAllowAddParticipants;
	}

	public void setIsAllowAddParticipants(Boolean isAllowAddParticipants) {
		this.isAllowAddParticipants = isAllowAddParticipants;
	}

	public String getParticiLogic() {
		return particiLogic;
	}

	public void setParticiLogic(String particiLogic) {
		this.particiLogic = particiLogic;
	}

	public String getParticiSpecActID() {
		return particiSpecActID;
	}

	public void setParticiSpecActID(String particiSpecActID) {
		this.particiSpecActID = particiSpecActID;
	}

	public String getCopyparticipantType() {
		return copyparticipantType;
	}

	public void setCopyparticipantType(String copyparticipantType) {
		this.copyparticipantType = copyparticipantType;
	}

	public Boolean getIsAllowAppointcopyParticipants() {
		return isAllowAppointcopyParticipants;
	}

	public void setIsAllowAppointcopyParticipants(Boolean isAllowAppointcopyParticipants) {
		this.isAllowAppointcopyParticipants = isAllowAppointcopyParticipants;
	}

	/**
	 * Returns the primitive, so it never yields null, unlike the Boolean getters around it.
	 */
	public boolean getIsAllowFile() {
		return isAllowFile;
	}

	public void setIsAllowFile(boolean isAllowFile) {
		this.isAllowFile = isAllowFile;
	}

	public String getCopyparticiLogic() {
		return copyparticiLogic;
	}

	public void setCopyparticiLogic(String copyparticiLogic) {
		this.copyparticiLogic = copyparticiLogic;
	}

	public String getCopyparticiSpecActID() {
		return copyparticiSpecActID;
	}

	public void setCopyparticiSpecActID(String copyparticiSpecActID) {
		this.copyparticiSpecActID = copyparticiSpecActID;
	}

	public String getAutoFinish() {
		return autoFinish;
	}

	public void setAutoFinish(String autoFinish) {
		this.autoFinish = autoFinish;
	}

	public String getNoRoll() {
		return noRoll;
	}

	public void setNoRoll(String noRoll) {
		this.noRoll = noRoll;
	}

	public Boolean getIsFreeActivity() {
		return isFreeActivity;
	}

	public void setIsFreeActivity(Boolean isFreeActivity) {
		this.isFreeActivity = isFreeActivity;
	}

	public String getFreeRangeStrategy() {
		return freeRangeStrategy;
	}

	public void setFreeRangeStrategy(String freeRangeStrategy) {
		this.freeRangeStrategy = freeRangeStrategy;
	}

	public Boolean getIsOnlyLimitedManualActivity() {
		return isOnlyLimitedManualActivity;
	}

	public void setIsOnlyLimitedManualActivity(Boolean isOnlyLimitedManualActivity) {
		this.isOnlyLimitedManualActivity = isOnlyLimitedManualActivity;
	}

	public String getWiMode() {
		return wiMode;
	}

	public void setWiMode(String wiMode) {
		this.wiMode = wiMode;
	}

	public Boolean getIsSequentialExecute() {
		return isSequentialExecute;
	}

	public void setIsSequentialExecute(Boolean isSequentialExecute) {
		this.isSequentialExecute = isSequentialExecute;
	}

	public String getWorkitemNumStrategy() {
		return workitemNumStrategy;
	}

	public void setWorkitemNumStrategy(String workitemNumStrategy) {
		this.workitemNumStrategy = workitemNumStrategy;
	}

	public String getFinishRule() {
		return finishRule;
	}

	public void setFinishRule(String finishRule) {
		this.finishRule = finishRule;
	}

	public double getFinishRequiredPercent() {
		return finishRequiredPercent;
	}

	public void setFinishRequiredPercent(double finishRequiredPercent) {
		this.finishRequiredPercent = finishRequiredPercent;
	}

	public int getFinishRquiredNum() {
		return finishRquiredNum;
	}

	public void setFinishRquiredNum(int finishRquiredNum) {
		this.finishRquiredNum = finishRquiredNum;
	}

	public Boolean getIsAutoCancel() {
		return isAutoCancel;
	}

	public void setIsAutoCancel(Boolean isAutoCancel) {
		this.isAutoCancel = isAutoCancel;
	}

	public String getJoinMode() {
		return joinMode;
	}

	public void setJoinMode(String joinMode) {
		this.joinMode = joinMode;
	}

	public String getSplitMode() {
		return splitMode;
	}

	public void setSplitMode(String splitMode) {
		this.splitMode = splitMode;
	}

	public long getLimitTime() {
		return limitTime;
	}

	public void setLimitTime(long limitTime) {
		this.limitTime = limitTime;
	}

	public String getActivateRuleType() {
		return activateRuleType;
	}

	public void setActivateRuleType(String activateRuleType) {
		this.activateRuleType = activateRuleType;
	}

	public String getStartStrategybyAppAction() {
		return startStrategybyAppAction;
	}

	public void setStartStrategybyAppAction(String startStrategybyAppAction) {
		this.startStrategybyAppAction = startStrategybyAppAction;
	}

	public String getResetParticipant() {
		return resetParticipant;
	}

	public void setResetParticipant(String resetParticipant) {
		this.resetParticipant = resetParticipant;
	}

	public String getAction() {
		return action;
	}

	public void setAction(String action) {
		this.action = action;
	}

	public List<Map<String, String>> getOperations() {
		return operations;
	}

	public void setOperations(List<Map<String, String>> operations) {
		this.operations = operations;
	}

	public List<TriggerEventElement> getEvents() {
		return events;
	}

	public void setEvents(List<TriggerEventElement> events) {
		this.events = events;
	}

	public Map<String, String> getProperties() {
		return properties;
	}

	public void setProperties(Map<String, String> properties) {
		this.properties = properties;
	}

	public List<Participant> getParticipants() {
		return participants;
	}

	public void setParticipants(List<Participant> participants) {
		this.participants = participants;
	}

	public List<Participant> getCopyparticipants() {
		return copyparticipants;
	}

	public void setCopyparticipants(List<Participant> copyparticipants) {
		this.copyparticipants = copyparticipants;
	}

	public List<String> getFreeActs() {
		return freeActs;
	}

	public void setFreeActs(List<String> freeActs) {
		this.freeActs = freeActs;
	}

	public String getSubProcess() {
		return subProcess;
	}

	public void setSubProcess(String subProcess) {
		this.subProcess = subProcess;
	}

	public String getSpInvokePattern() {
		return spInvokePattern;
	}

	public void setSpInvokePattern(String spInvokePattern) {
		this.spInvokePattern = spInvokePattern;
	}

	public String getFinishType() {
		return finishType;
	}

	public void setFinishType(String finishType) {
		this.finishType = finishType;
	}

	public String getInvokePattern() {
		return invokePattern;
	}

	public void setInvokePattern(String invokePattern) {
		this.invokePattern = invokePattern;
	}

	public String getTransactionType() {
		return transactionType;
	}

	public void setTransactionType(String transactionType) {
		this.transactionType = transactionType;
	}

	public String getExceptionStrategy() {
		return exceptionStrategy;
	}

	public void setExceptionStrategy(String exceptionStrategy) {
		this.exceptionStrategy = exceptionStrategy;
	}

	public String getExceptionAction() {
		return exceptionAction;
	}

	public void setExceptionAction(String exceptionAction) {
		this.exceptionAction = exceptionAction;
	}

	public String getExecuteAction() {
		return executeAction;
	}

	public void setExecuteAction(String executeAction) {
		this.executeAction = executeAction;
	}

	/**
	 * @return false when the definition does not set isDefaultExecute
	 */
	public boolean getIsDefaultExecute() {
		// Comparing with Boolean.TRUE avoids unboxing, which would throw on null.
		return Boolean.TRUE.equals(isDefaultExecute);
	}

	public void setIsDefaultExecute(Boolean isDefaultExecute) {
		this.isDefaultExecute = isDefaultExecute;
	}

}
