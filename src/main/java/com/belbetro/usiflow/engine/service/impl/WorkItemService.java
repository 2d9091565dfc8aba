/*
 * Completes workflow work items and answers work-list and participant queries for a process
 * engine. Every finishWorkItem overload ends in the thirteen-argument version. That version loads
 * the work item, its activity instance, its process instance and the definition, and checks their
 * states. It may then rewrite the instance's definition XML, fires before-complete events, and
 * hands off to finishAfterWI. That step persists state 12 and publishes an ActivityFinishEvent
 * inside one transaction. If the next activity is default-execute, findDEACT counts the chain of
 * automatic steps and autoFinishWorkItemByFlag runs once per step, completing pending items of
 * users who already executed in the instance.
 */
package com.belbetro.usiflow.engine.service.impl;

import com.belbetro.usiflow.engine.ProcessEngine;
import com.belbetro.usiflow.engine.ProcessEngineException;
import com.belbetro.usiflow.engine.core.RelaDataManagerBuilder;
import com.belbetro.usiflow.engine.core.data.RelaDataManager;
import com.belbetro.usiflow.engine.event.ActivityFinishEvent;
import com.belbetro.usiflow.engine.model.ActivityInst;
import com.belbetro.usiflow.engine.model.Agent;
import com.belbetro.usiflow.engine.model.AgentItem;
import com.belbetro.usiflow.engine.model.Participant;
import com.belbetro.usiflow.engine.model.ProcessDefine;
import com.belbetro.usiflow.engine.model.ProcessInstance;
import com.belbetro.usiflow.engine.model.WorkItem;
import com.belbetro.usiflow.engine.model.elements.ActivityElement;
import com.belbetro.usiflow.engine.repository.IActivityInstRepository;
import com.belbetro.usiflow.engine.repository.IAgentItemRepository;
import com.belbetro.usiflow.engine.repository.IAgentRepository;
import com.belbetro.usiflow.engine.repository.IProcessDefineRepository;
import com.belbetro.usiflow.engine.repository.IProcessInstanceRepository;
import com.belbetro.usiflow.engine.repository.IRelevantDataRepository;
import com.belbetro.usiflow.engine.repository.IWorkItemRepository;
import com.belbetro.usiflow.engine.service.IWorkItemService;
import com.belbetro.usiflow.engine.support.TriggerWorkItemEventUtil;
import com.belbetro.usiflow.engine.transaction.TransactionCallbackWithoutResult;
import com.belbetro.usiflow.engine.transaction.TransactionTemplate;
import com.belbetro.usiflow.engine.xml.ProcessDefineParser;
import com.belbetro.usiflow.service.spi.IWFOMService;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.springframework.transaction.TransactionStatus;
import org.springframework.util.Assert;

public class WorkItemService implements IWorkItemService {

	/**
	 * Source of the Spring application context for repository lookups and event publishing, and of
	 * the transaction template; it is also passed to every triggered work-item event.
	 */
	private final ProcessEngine processEngine;
	private IProcessDefineRepository procDefRep;
	private IProcessInstanceRepository procInstRep;
	private IActivityInstRepository actInstRep;
	private final IWorkItemRepository workItemRep;
	private IAgentRepository agentRep;
	private IAgentItemRepository agentItemRep;
	/**
	 * Wraps the persistence and event publishing of finishAfterWI so that they run as one
	 * transaction callback.
	 */
	private TransactionTemplate transactionTemplate;
	private IRelevantDataRepository relevantDataRep;

	/**
	 * Resolves each repository bean once from the engine's application context; Assert.notNull
	 * throws IllegalArgumentException before any lookup when the engine is null.
	 */
	public WorkItemService(ProcessEngine processEngine) {
		Assert.notNull(processEngine);
		this.processEngine = processEngine;

		procDefRep = this.processEngine.getApplicationContext().getBean(
				IProcessDefineRepository.class);
		procInstRep = this.processEngine.getApplicationContext().getBean(
				IProcessInstanceRepository.class);
		actInstRep = this.processEngine.getApplicationContext().getBean(
				IActivityInstRepository.class);
		workItemRep = this.processEngine.getApplicationContext().getBean(
				IWorkItemRepository.class);
		agentRep = this.processEngine.getApplicationContext().getBean(
				IAgentRepository.class);
		agentItemRep = this.processEngine.getApplicationContext().getBean(
				IAgentItemRepository.class);
		relevantDataRep =this.processEngine.getApplicationContext().getBean(
				IRelevantDataRepository.class);
		
		this.transactionTemplate = processEngine.getTransactionTemplate();
	}

	/**
	 * Guard that throws ProcessEngineException, and changes nothing, unless the activity instance
	 * is in state 10 and the work item is in state 4 or 10; callers run it before any write, so a
	 * rejected call leaves the definition XML and the work item untouched.
	 */
	private void finishBeforeWI(final ActivityInst activityInst,
			final WorkItem workItem, String userId, String workMemory,
			String bizState) {
		// 判断当前环节是否处于运行状态，非运行状态下不能进行该环节操作
		if (10 != activityInst.getCurrentState()) {
			throw new ProcessEngineException("当前环节（activityInstId=" + activityInst.getActivityInstId() + "）不处于运行状态，无法完成环节的运行！");
		}
		// 判断当前工作项是否可以被完成，处于状态4或10下的工作项可以完成
		if (workItem.getCurrentState() != 4
				&& workItem.getCurrentState() != 10) {
			throw new ProcessEngineException("当前工作项（workitemid="
					+ workItem.getWorkItemId() + "）不处于状态，无法完成工作项的运行！");
		}
	}

	/**
	 * Runs inside one transaction: the work item row moves to state 12 with the current time as
	 * end time, after-complete events fire, and an ActivityFinishEvent carrying process instance,
	 * activity instance, activity definition and work item is published.
	 */
	private void finishAfterWI(final ProcessInstance processInstance,
			final ActivityElement activityElement,
			final ActivityInst activityInst, final WorkItem workItem,
			final String userId, final String workMemory,
			final String bizState, final String backoptions) {	
		this.transactionTemplate
				.execute(new TransactionCallbackWithoutResult() {
					@Override
					protected void doInTransactionWithoutResult(
							TransactionStatus status) {
						WorkItemService.this.workItemRep
								.updateWorkItemStateAndEndTime(workItem
										.getWorkItemId(), userId,
										12, new Date(),
										workMemory, bizState);
						// 触发工作项离开后事件
						TriggerWorkItemEventUtil.afterComplete(
								WorkItemService.this.processEngine,
								activityElement, activityInst, workItem,
								activityElement.getEvents());

						// 抛出环节退出事件
						ActivityFinishEvent endEvent = new ActivityFinishEvent(
								WorkItemService.this.processEngine);
						endEvent.setProcessInstance(processInstance);
						endEvent.setActivityInst(activityInst);
						endEvent.setPreActivityXml(activityElement);
						// backoptions is not part of the repository update above; listeners of the
						// finish event receive it only on this in-memory work item.
						workItem.setBackoptions(backoptions);
						endEvent.setWorkItem(workItem);
						WorkItemService.this.processEngine.getApplicationContext().publishEvent(endEvent);
					}
				});
	}

	/**
	 * Passes a null toActID, so the participant rewrite in the full overload is skipped.
	 */
	@Override
	public void finishWorkItem(long workItemID, String userID,
			String workMemory, String bizState, String backoptions) throws DocumentException {
		finishWorkItem(null, workItemID, userID, workMemory, bizState,backoptions);
	}

	/**
	 * Fills the defaults used by the short overloads: empty activity name, no participants, no
	 * countersign, userOption "A", not an end step, and empty role and auto-transition
	 * collections, which give zero auto-finish rounds.
	 */
	@Override
	public void finishWorkItem(String toActID, long workItemID, String userID,
			String workMemory, String bizState, String backoptions)
			throws DocumentException {
		finishWorkItem(toActID, workItemID, userID, workMemory, bizState, "",
				new ArrayList<Participant>(), false, "A", false, new HashMap<String, List<String>>(), new ArrayList<Map<String, Object>>(),backoptions);
	}

	/**
	 * Uses an empty toActID and a null backoptions; the caller's rolePerson and autoToActs drive
	 * the automatic completion that follows.
	 */
	@Override
	public void finishWorkItem(long workItemID, String userID,
			String workMemory, String bizState,
			Map<String, List<String>> rolePerson, List<Map<String, Object>> autoToActs) throws DocumentException {
		finishWorkItem("", workItemID, userID, workMemory, bizState, "",
				new ArrayList<Participant>(), false, "A", false, rolePerson, autoToActs,null);
	}

	/**
	 * Lets the caller choose next-step participants and the user option; "NA" here triggers the
	 * send-back branch of the full overload.
	 */
	@Override
	public void finishWorkItem(String toActID, long workItemID, String userID,
			String workMemory, String bizState,
			List<Participant> participantList, String userOption)
			throws DocumentException {
		finishWorkItem(toActID, workItemID, userID, workMemory, bizState, "",
				participantList, false, userOption, false, new HashMap<String, List<String>>(),new ArrayList<Map<String, Object>>(),null);
	}
	
	/**
	 * Adds the free-flow arguments actName, countersign and isEnd while keeping empty role and
	 * auto-transition collections.
	 */
	@Override
	public void finishWorkItem(String toActID, long workItemID, String userID,
			String workMemory, String bizState, String actName,
			List<Participant> participantList, boolean countersign,
			String userOption, boolean isEnd) throws DocumentException {
		finishWorkItem(toActID, workItemID, userID, workMemory, bizState, actName,
				participantList, countersign, userOption, isEnd, new HashMap<String, List<String>>(),new ArrayList<Map<String, Object>>(),null);
	}

	/**
	 * Full completion path: lookups and state checks, optional rewrite of the instance's
	 * definition XML, in-memory update of the work item, before-complete events, transactional
	 * finish, and finally automatic completion of following default-execute activities.
	 */
	@Override
	public void finishWorkItem(String toActID, long workItemID, String userID,
			String workMemory, String bizState, String actName,
			List<Participant> participantList, boolean countersign,
			String userOption, boolean isEnd,
			Map<String, List<String>> rolePerson, List<Map<String, Object>> autoToActs, String backoptions) throws DocumentException {
		// 查找当前工作项
		WorkItem workItem = this.workItemRep.findWorkItem(workItemID);
		// 查找该工作项所对应的环节实例
		ActivityInst activityInst = this.actInstRep.findActivityInst(workItem
				.getActivityInstId());
		// 查找该工作项所对应的流程实例
		ProcessInstance processInstance = this.procInstRep
				.findProcessInstance(workItem.getProcessInstId());
		// 查找该流程实例所对应的流程模型
		ProcessDefine processDefine = this.procDefRep
				.findCustomProcessDefine(processInstance.getProcessInstId(),
						processInstance.getProcessDefId());

		// 完成之前工作项前的一些操作
		finishBeforeWI(activityInst, workItem, userID, workMemory, bizState);

		/** begin 对于自由流，完成工作项时根据情况可能创建活动 */
		Document processDefContentDOC = null;
		// The flow type is looked up by the work item's process definition name; only "freeflow"
		// with isEnd false creates a new activity, and createAct returns the updated definition
		// document, which is saved back to the instance at once.
		String flowType = this.procDefRep.findProcessDefineType(workItem
				.getProcessDefName());
		if ("freeflow".equals(flowType) && !isEnd) { // 自由流
			processDefContentDOC = this.procInstRep.createAct(processInstance
					.getProcessInstId(), workItemID, userID, actName,
					participantList, countersign, userOption);

			procInstRep
					.updateProcessDefineProcessInst(processDefContentDOC
							.asXML(), userID, processDefine.getProcessDefId(),
							processInstance.getProcessInstId());
		} else {
			// In all other cases the document is parsed from the stored definition content, so
			// later XPath queries read the instance's customised definition.
			processDefContentDOC = ProcessDefineParser.createDocument(processDefine.getProcessDefContent());
		}

		/** end 对于自由流，完成工作项时根据情况可能创建活动 */
		/** begin 用户选择下一环节处理人 */
		if (!"".equals(toActID) && toActID != null && participantList.size() > 0) {
			// Runs only when toActID is non-empty and at least one participant was chosen.
			// Example: toActID "act3" with two chosen persons collects every Participant child
			// under act3's Participants elements, removes them, appends two new Participant
			// entries, and saves the XML to the instance.
			Element Participants = null;
			List<Element> participantEleList = new ArrayList<Element>();
			List<Element> activityEleList = processDefContentDOC
					.selectNodes("/ProcessDefine/Activitys/Activity");
			for (Element activityEle : activityEleList) {
				if (!toActID.equals(activityEle.attributeValue("id"))) {
					continue;
				}
				List<Element> participantsEleList = activityEle.elements("Participants");
				for (Element participantsEle : participantsEleList) {
					// The first Participants element found for the target activity receives all of
					// the new entries.
					if (Participants == null) {
						Participants = participantsEle;
					}
					List<Element> children = participantsEle.elements("Participant");
					participantEleList.addAll(children);
				}
			}
			for (Element element : participantEleList) {
				Participants.remove(element);
			}
			for (Participant participant : participantList) {
				// Each new entry carries the participant id, the value of getParticipant2 as name,
				// and the participant type.
				Element tmpparticipant = Participants.addElement("Participant");
				tmpparticipant.addAttribute("id", participant.getParticipant());
				tmpparticipant.addAttribute("name", participant
						.getParticipant2());
				tmpparticipant
						.addAttribute("type", participant.getParticType());
			}

			this.procInstRep.updateProcessDefineProcessInst(processDefContentDOC
					.asXML(), userID, processDefine.getProcessDefId(),
					processInstance.getProcessInstId());

		}
		/** end 用户选择下一环节处理人 */

		// 选取环节定义
		ActivityElement activityElement = processDefine.getProcessElement()
				.getActivitys().get(activityInst.getActivityDefId());
		
		// On "NA" the instance's other unfinished work items, this one excluded, are updated by
		// the repository, and the memo is overwritten with "退回" before it is stored or passed to
		// events.
		if("NA".equals(userOption)){
			this.procInstRep.updateNotFinishWI_withoutME(userID, processInstance.getProcessInstId(),workItemID);
			workMemory = "退回";
		}

		// These fields are set before beforeComplete so that event handlers see the final
		// participant, memo, business state and end time.
		workItem.setBizState(bizState);
		workItem.setWorkMemory(workMemory);
		workItem.setParticipant(userID);
		workItem.setEndTime(new Date());

		// 触发工作项离开前事件
		TriggerWorkItemEventUtil.beforeComplete(this.processEngine,
				activityElement, activityInst, workItem, activityElement
						.getEvents());

		// 改变工作项状态 完成
		workItem.setCurrentState(12);

		// 完成后工作项的操作
		finishAfterWI(processInstance, activityElement, activityInst, workItem,
				userID, workMemory, bizState, backoptions);
		
		// The first id returned for the instance decides the next activity; when the query returns
		// nothing, the current activity is used instead and its default-execute flag is checked.
		List<String> nextActivityIDs = this.workItemRep.queryNextActivityID(processInstance.getProcessInstId());
		String nextActivityID = "";
		if(nextActivityIDs.size() > 0){
			nextActivityID = nextActivityIDs.get(0);
		}else {
			nextActivityID = activityElement.getId();
		}
			ActivityElement nextActivityElement = processDefine.getProcessElement()
				.getActivitys().get(nextActivityID);
		// 如果下一个环节自动执行
		if (nextActivityElement.getIsDefaultExecute()) {
			//如有接下来的都是自动执行的环节，则cnt=接下来自动执行环节个数
			int cnt = 0;
			// cnt is the number of automatic steps findDEACT can walk from the next activity.
			// Example: two default-execute activities in a row give cnt 2, so
			// autoFinishWorkItemByFlag runs twice, each round completing the items created by the
			// previous one.
			cnt += findDEACT(processInstance.getProcessInstId(),cnt,processDefContentDOC,nextActivityID,autoToActs);
			System.out.println(" cnt >>>>>>>>>>>" + cnt);
			for(int i=0; i<cnt; i++){
				autoFinishWorkItemByFlag(processInstance.getProcessInstId(),rolePerson,autoToActs);
			}
		}
	}
	
	/**
	 * Recursively walks transitions leaving actID and returns deCNT increased by one for each hop
	 * taken; recursion stops when actID has no outgoing transition. Condition text is parsed by
	 * splitting on && and ||, then on the first comparison operator. Example: "#amount>=100 &&
	 * #type=='x'" gives {amount=100L, type="x"}. The operator itself is discarded, and an unquoted
	 * value that is not a number throws NumberFormatException.
	 */
	private int findDEACT(final long processInstId,int deCNT, final Document processDefContentDOC, String actID,List<Map<String, Object>> autoToActs){
		List<Element> transitionEleList = processDefContentDOC
				.selectNodes("/ProcessDefine/Transitions/Transition[@from='"
						+ actID + "']");
		//若从该环节出发的路由没有，则结束递归
		if(transitionEleList.size() <= 0) return deCNT;
		
		// Stops the outer loop once a transition matched one of the caller's condition maps.
		boolean flag = false;
		String nextActID = "";
		//若两个出口，则一个A一个R,如果A条件满足，移动到下一个环节
		if(transitionEleList.size() == 2){
			for (Element element : transitionEleList) {
				if("A".equals(element.elementText("userOption"))){
					String condition = element.elementText("complexExpressionValue");
					Map<String, Object> conditions = new HashMap<String, Object>();
					if (condition != null && !"".equals(condition)
							&& !"<![CDATA[    ]]>".equals(condition)) {
						Pattern pattern = Pattern.compile("&&|\\|\\|");
						Pattern pattern2 = Pattern.compile("==|>=|<=|>|<");
						String[] acons = pattern.split(condition);
						for (String acon : acons) {
							String[] con = pattern2.split(acon);
							con[0] = con[0].replaceAll("#", "");
							String value = con[1].trim();
							if (value.contains("'")) {
								value = value.replaceAll("'", "");
								conditions.put(con[0].trim(), value);
							} else {
								conditions.put(con[0].trim(),
										Long.parseLong(value));
							}
						}
						RelaDataManager relaDataManager = RelaDataManagerBuilder
								.buildRelaDataManager();
						relaDataManager.setExpressConditions(processInstId, actID,
								conditions);
						deCNT++;
						nextActID = element.attributeValue("to");
						return findDEACT(processInstId,deCNT,processDefContentDOC, nextActID, autoToActs);
					}
				}
			}
		}
		// Otherwise each caller map is tried in order against every transition; the first
		// transition whose parsed conditions equal the map gives the next activity.
		for (Map<String, Object> autoToAct : autoToActs) {
			if(flag) break;
			for (Element element : transitionEleList) {
				String condition = element.elementText("complexExpressionValue");
				
				Map<String, Object> tmpConditions = new HashMap<String, Object>();
				if (condition != null && !"".equals(condition)
						&& !"<![CDATA[    ]]>".equals(condition)) {
					Pattern pattern = Pattern.compile("&&|\\|\\|");
					Pattern pattern2 = Pattern.compile("==|>=|<=|>|<");
					String[] acons = pattern.split(condition);
					for (String acon : acons) {
						String[] con = pattern2.split(acon);
						con[0] = con[0].replaceAll("#", "");
						String value = con[1].trim();
						if (value.contains("'")) {
							value = value.replaceAll("'", "");
							tmpConditions.put(con[0].trim(), value);
						} else {
							tmpConditions.put(con[0].trim(),
									Long.parseLong(value));
						}
					}
				}
				// Map.equals needs identical keys and equal values, so numbers in autoToActs must
				// be Long values to match: Integer 100 is not equal to Long 100.
				if(tmpConditions.equals(autoToAct)){
					flag = true;
					deCNT++;
					nextActID = element.attributeValue("to");
					break;
				}
			}
		}
		return findDEACT(processInstId,deCNT, processDefContentDOC, nextActID, autoToActs);
	}
	
	/**
	 * Completes a work item the same way as finishWorkItem, minus the free-flow and participant
	 * rewrites.
	 */
	private void autoFinishWorkItem(long workItemID, String userID,String workMemory, String bizState,
			List<Map<String,Object>> autoToActs) {
		// 查找当前工作项
		WorkItem workItem = this.workItemRep.findWorkItem(workItemID);
		// 查找该工作项所对应的环节实例
		ActivityInst activityInst = this.actInstRep.findActivityInst(workItem
				.getActivityInstId());
		// 查找该工作项所对应的流程实例
		ProcessInstance processInstance = this.procInstRep
				.findProcessInstance(workItem.getProcessInstId());
		// 查找该流程实例所对应的流程模型
		ProcessDefine processDefine = this.procDefRep
				.findCustomProcessDefine(processInstance.getProcessInstId(),
						processInstance.getProcessDefId());

		
		// 选取环节定义
		ActivityElement activityElement = processDefine.getProcessElement()
				.getActivitys().get(activityInst.getActivityDefId());

		// 完成之前工作项前的一些操作
		finishBeforeWI(activityInst, workItem, userID, workMemory, bizState);
		
		// Same in-memory update as the full path; the checks in finishBeforeWI have already run,
		// so the item is in state 4 or 10 and its activity in state 10.
		workItem.setBizState(bizState);
		workItem.setWorkMemory(workMemory);
		workItem.setParticipant(userID);
		workItem.setEndTime(new Date());
		
		// 触发工作项离开前事件
		TriggerWorkItemEventUtil.beforeComplete(this.processEngine,
				activityElement, activityInst, workItem, activityElement
						.getEvents());
		//设置选择的辅助条件
		RelaDataManager relaDataManager = RelaDataManagerBuilder.buildRelaDataManager();
		// The definition is reparsed from stored content on each call, so free-flow or participant
		// edits saved earlier for the instance are visible here.
		Document processDefContentDOC = ProcessDefineParser.createDocument(processDefine.getProcessDefContent());
		boolean flag = false;
		for (Map<String, Object> autoToAct : autoToActs) {
			if(flag) break;
			// Only transitions leaving this work item's activity are examined, and only one step
			// is taken; the recursion is findDEACT's job.
			List<Element> transitionEleList = processDefContentDOC.selectNodes("/ProcessDefine/Transitions/Transition[@from='"
					+ workItem.getActivityDefId() + "']");
			for (Element element : transitionEleList) {
				String condition = element.elementText("complexExpressionValue");
				
				Map<String, Object> conditions = new HashMap<String, Object>();
				if (condition != null && !"".equals(condition)
						&& !"<![CDATA[    ]]>".equals(condition)) {
					Pattern pattern = Pattern.compile("&&|\\|\\|");
					Pattern pattern2 = Pattern.compile("==|>=|<=|>|<");
					String[] acons = pattern.split(condition);
					for (String acon : acons) {
						String[] con = pattern2.split(acon);
						con[0] = con[0].replaceAll("#", "");
						String value = con[1].trim();
						if (value.contains("'")) {
							value = value.replaceAll("'", "");
							conditions.put(con[0].trim(), value);
						} else {
							conditions.put(con[0].trim(),
									Long.parseLong(value));
						}
					}
				}
				if(conditions.equals(autoToAct)){
					flag = true;
					// The first matching caller map is stored as the routing condition for this
					// instance and activity, ahead of the finish event that lets the engine route
					// onward.
					relaDataManager.setExpressConditions(workItem.getProcessInstId(), workItem.getActivityDefId(), autoToAct);
					break;
				}
			}
		}

		// 改变工作项状态 完成
		workItem.setCurrentState(12);

		// 完成后工作项的操作
		finishAfterWI(processInstance, activityElement, activityInst, workItem,
				userID, workMemory, bizState, null);
	}

	/*******
	 * 查询出个人未完成工作项
	 * 
	 * @param userId
	 * @return 个人未完成工作项集合
	 *******/
	@Override
	public List<WorkItem> queryPersonUnFinishWorkItems(String userId,
			boolean containsDelegateAndAgent) {
		// Flag "1" selects unfinished items; any value other than "2" takes the unfinished branch
		// of queryPersonSelfWorkItems.
		return queryPersonWorkItems(userId, "1", containsDelegateAndAgent);
	}

	/*******
	 * 查询出个人已完成工作项
	 * 
	 * @param userId
	 * @return 个人已完成工作项集合
	 *******/
	@Override
	public List<WorkItem> queryPersonFinishedWorkItems(String userId) {
		// Finished items never include delegated or agent items.
		return queryPersonWorkItems(userId, "2", false);
	}

	/**
	 * For unfinished items the person's parent roles and organizations are read from IWFOMService
	 * on every call, so items assigned to those roles or organizations are included; a null role
	 * or organization list counts as none.
	 */
	private List<WorkItem> queryPersonSelfWorkItems(String userId,
			String finishFlg) {
		if ("2".equals(finishFlg)) {
			return workItemRep.findPersonFinishedWorkItems(userId);
		} else {
			IWFOMService service = processEngine.getApplicationContext()
					.getBean(IWFOMService.class);
			List<Participant> roles = service.getParentParticipants("person",
					userId, "role");
			List<String> roleIds = new ArrayList<String>();
			List<String> orgIds = new ArrayList<String>();
			List<Participant> orgs = service.getParentParticipants("person",
					userId, "organization");
			if (roles != null) {
				for (Participant role : roles) {
					roleIds.add(role.getParticipant());
				}
			}
			if (orgs != null) {
				for (Participant org : orgs) {
					orgIds.add(org.getParticipant());
				}
			}
			return workItemRep.findPersonUnFinishWorkItems(userId, roleIds,
					orgIds);
		}
	}

	/**
	 * Merges the user's own items with items delegated to the user. Agent type "0" delegates
	 * everything of the delegator, type "1" only listed processes or activities, and type "2" a
	 * single work item. The result comes from a HashSet, so duplicates are removed by WorkItem
	 * equality and the list order is unspecified.
	 */
	private List<WorkItem> queryPersonWorkItems(String userId,
			String finishFlg, boolean containsDelegateAndAgent) {
		List<WorkItem> selfWorkItem = queryPersonSelfWorkItems(userId,
				finishFlg);

		if (!containsDelegateAndAgent) {
			return selfWorkItem;
		}

		List<Agent> agents = agentRep.findAgentByAgentTo(userId);
		if (agents == null || agents.isEmpty()) {
			return selfWorkItem;
		} else {
			Set<WorkItem> entrustWorkItems = new HashSet<WorkItem>();
			for (Agent agent : agents) {
				if ("0".equals(agent.getAgentType())) {
					List<WorkItem> items = queryPersonSelfWorkItems(agent.getAgentFrom(), finishFlg);
					if (items != null && !items.isEmpty()) {
						entrustWorkItems.addAll(items);
					}
				} else {
					List<AgentItem> agentItems = agentItemRep
							.findAgentItemsByAgentId(agent.getAgentId());
					// Agent items are loaded and attached to the agent before the type check,
					// because both type "1" and type "2" read them.
					agent.setAgentItems(agentItems);

					if ("1".equals(agent.getAgentType())) {
						List<WorkItem> items = queryPersonSelfWorkItems(agent.getAgentFrom(), finishFlg);
						if (items != null && !items.isEmpty()) {
							for (AgentItem agentItem : agent.getAgentItems()) {
								if ("0".equals(agentItem
										.getItemType())) {
									for (WorkItem item : items) {
										if (item.getProcessDefName().equals(
												agentItem.getItemId())) {
											entrustWorkItems.add(item);
										}
									}
								} else if ("1".equals(agentItem.getItemType())) {
									for (WorkItem item : items) {
										StringBuilder activityFullName = new StringBuilder();
										// Activity items are matched by "process name.activity
										// id". Example: process "leave" with activity "approve"
										// matches an agent item whose itemId is "leave.approve".
										activityFullName.append(item.getProcessDefName()).append(".").
										append(item.getActivityDefId());

										if (activityFullName.toString().equals(
												agentItem.getItemId())) {
											entrustWorkItems.add(item);
										}
									}
								} else {
									throw new ProcessEngineException(
											"代理项类型不正确，部分代理时，代理项类型应为流程或环节。");
								}
							}
						}
					} else if ("2".equals(agent.getAgentType()) && !agent.getAgentItems().isEmpty()) {
						// Type "2" delegates one work item, whose id is the first agent item's
						// itemId, and is left without items once withdrawn. A non-numeric id throws
						// NumberFormatException. The item is added only in the list its state belongs to.
						long workItemId = Long.parseLong(agent.getAgentItems()
								.get(0).getItemId());
						WorkItem workItem = workItemRep.findWorkItem(workItemId);
						int state = workItem.getCurrentState();
						// Finished lists take only state 12; unfinished lists take states 4 and
						// 10, the states finishBeforeWI allows to be completed.
						if ("2".equals(finishFlg) ? state == 12 : state == 4 || state == 10) {
							entrustWorkItems.add(workItem);
						}
					}
				}
			}
			// Own items are added after the delegated ones; the set removes any item already
			// present.
			entrustWorkItems.addAll(selfWorkItem);
			return new ArrayList<WorkItem>(entrustWorkItems);
		}
	}

	/*******
	 * 查询出流程实例指定环节的执行者列表（人）
	 * 
	 * @param processInstId
	 * @param activityDefId
	 * @return 流程实例指定环节的执行者列表
	 *******/
	@Override
	public List<Participant> queryActivityExecutors(long processInstId,
			String activityDefId) {
		// Each executor id becomes a participant of type "person"; a null result from the
		// repository yields an empty list.
		List<Participant> participants = new ArrayList<Participant>();

		List<String> users = workItemRep.queryActivityExecutors(processInstId,
				activityDefId);

		if (users != null) {
			for (String userid : users) {
				Participant participant = new Participant();
				participant.setParticipant(userid);
				participant
						.setParticType("person");
				participants.add(participant);
			}
		}
		return participants;
	}
	
	/**
	 * One round of automatic completion for a process instance. Pending person work items are
	 * completed when their participant already executed in the instance. Role work items are
	 * completed when a rolePerson member of that role is such an executor. Completion runs as that
	 * executor with memo "同意" and an empty business state.
	 */
	public void autoFinishWorkItemByFlag(long processInstId, Map<String, List<String>> rolePerson,
			List<Map<String,Object>> autoToActs) throws DocumentException {
		
		//接下来要生成的工作项执行人列表
		List<Participant> workItemPersons = workItemRep
				.queryNextWorkItemAndParticipantPersonList(processInstId);
		/** 打印接下来生成的工作项清单 */
		System.out.println("》》》》》》》》》》》》》》》》》》》》清单打印开始》》》》》》》》》》》》》》》》》》》》》》");
		System.out.println("下一个节点生成的工作项清单");
		for (Participant participant : workItemPersons) {
			WorkItem item = workItemRep.findWorkItem(participant.getWorkItemId());
				System.out.println("下一个节点生成的工作项 》》》》》》》》"+item.getWorkItemId());
				System.out.println("下一个节点生成的工作项 》》》》》》》》"+item.getCurrentState());
		}
		System.out.println("》》》》》》》》》》》》》》》》》》》》清单打印结束》》》》》》》》》》》》》》》》》》》》》》");
		/** 打印完毕 */
		List<Participant> workItemRoles = workItemRep
				.queryNextWorkItemAndParticipantRoleList(processInstId);
		/** begin workFlow engine自动完成工作项 */

		List<String> executorsPerson = workItemRep.queryWorkItemExecutors(processInstId);
			
		
		// Items already in state 12 or 7 are skipped; the state is read again right before each
		// finish, so an item completed earlier in this round is not finished twice.
		for(Participant participant : workItemPersons){
			for(String participantStr : executorsPerson){	//若接下来的执行人在工作项执行人中，则自动完成这个人对应的工作项
				if(participantStr.equals(participant.getParticipant())){
					System.out.println("");
					System.out.println("》》》》》》》》》》》》》》》》》》》》需要自动完成的工作项》》》》》》》》》》》》》》》》》》》》》》");
					WorkItem item = workItemRep.findWorkItem(participant.getWorkItemId());
					System.out.println("工作项ID》》》》》》》》"+item.getWorkItemId());
					System.out.println("工作项状态 》》》》》》》》"+item.getCurrentState());
					if(item.getCurrentState() != 12 && item.getCurrentState() !=
					7){
						autoFinishWorkItem(participant.getWorkItemId(), participantStr,"同意","", autoToActs);
					}
				}
			}
		}
		// rolePerson maps a role id to its member ids; an empty map skips the role pass entirely.
		for(Map.Entry<String,List<String>> entry : rolePerson.entrySet()){	//key为角色，value为角色下人员
			List<String> personInRole = entry.getValue();
			for(String personID : personInRole){
				for(String participantStr : executorsPerson){
					if(participantStr.equals(personID)){
							// As in the person pass, a role work item already in state 12 or 7 is
							// skipped, so a second executor in the role does not finish it again.
							for(Participant role : workItemRoles){
								if(entry.getKey().equals(role.getParticipant())){
									WorkItem item = workItemRep.findWorkItem(role.getWorkItemId());
									if(item.getCurrentState() != 12 && item.getCurrentState() != 7){
										autoFinishWorkItem(role.getWorkItemId(), participantStr,"同意","", autoToActs);
									}
								}
							}
					}
				}
			}
		}
		/** end workFlow engine自动完成工作项 */

	}

	/*******
	 * 查询出流程实例指定环节的工作项执行者
	 * 
	 * @param processInstId
	 * @param activityDefId
	 * @return 流程实例指定环节的工作项执行者列表
	 *******/
	@Override
	public List<Participant> queryNextWorkItemAndParticipantList(
			long processInstId, String activityDefId) {
		// Returns the participants declared for the activity in the instance's customised
		// definition, with persons and roles mixed.
		ProcessInstance processInstance = this.procInstRep
				.findProcessInstance(processInstId);
		// 查找该流程实例所对应的流程模型
		ProcessDefine processDefine = this.procDefRep
				.findCustomProcessDefine(processInstance.getProcessInstId(),
						processInstance.getProcessDefId());
		// 选取环节定义
		ActivityElement activityElement = processDefine.getProcessElement()
				.getActivitys().get(activityDefId);
		return activityElement.getParticipants();
	}

	/*******
	 * 查询出流程实例指定环节的工作项执行者--人
	 * 
	 * @param processInstId
	 * @param activityDefId
	 * @return 流程实例指定环节的工作项执行者列表--人
	 *******/
	@Override
	public List<Participant> queryNextWorkItemAndParticipantPersonList(
			long processInstId, String activityDefId) {
		ProcessInstance processInstance = this.procInstRep
				.findProcessInstance(processInstId);
		// 查找该流程实例所对应的流程模型
		ProcessDefine processDefine = this.procDefRep
				.findCustomProcessDefine(processInstance.getProcessInstId(),
						processInstance.getProcessDefId());
		// 选取环节定义
		ActivityElement activityElement = processDefine.getProcessElement()
				.getActivitys().get(activityDefId);
		// The list returned by getParticipants is filtered in place through its iterator; every
		// participant whose type is not "role" is kept, so types other than person also stay.
		List<Participant> participants = activityElement.getParticipants();
		for (Iterator<Participant> iterator = participants.iterator(); iterator.hasNext();) {
			Participant participant = iterator.next();
			if ("role".equals(participant
					.getParticType())) {
				iterator.remove();
			}
		}
		return participants;
	}

	/*******
	 * 查询出流程实例指定环节的工作项执行者--角色
	 * 
	 * @param processInstId
	 * @param activityDefId
	 * @return 流程实例指定环节的工作项执行者列表--角色
	 *******/
	@Override
	public List<Participant> queryNextWorkItemAndParticipantRoleList(
			long processInstId, String activityDefId) {
		ProcessInstance processInstance = this.procInstRep
				.findProcessInstance(processInstId);
		// 查找该流程实例所对应的流程模型
		ProcessDefine processDefine = this.procDefRep
				.findCustomProcessDefine(processInstance.getProcessInstId(),
						processInstance.getProcessDefId());
		// 选取环节定义
		ActivityElement activityElement = processDefine.getProcessElement()
				.getActivitys().get(activityDefId);
		// Mirror of the person filter: only "person" entries are removed in place, so roles and
		// any other types remain.
		List<Participant> participants = activityElement.getParticipants();
		for (Iterator<Participant> iterator = participants.iterator(); iterator.hasNext();) {
			Participant participant = iterator.next();
			if ("person".equals(participant
					.getParticType())) {
				iterator.remove();
			}
		}
		return participants;
	}

	@Override
	public List<WorkItem> findUnFinishedWorkItemByProcessInstId(
			long processInstId) {
		// Delegates directly to the repository.
		return workItemRep.findUnFinishedWorkItemByProcessInstId(processInstId);
	}
	
}
