/*
 * Reads process instances and edits an instance's own copy of its definition. createAct loads that
 * copy, or the shared definition, through the definition repository, takes the current work item's
 * activity from the work-item repository, and appends a new manual activity plus a transition into
 * it to the parsed XML. The changed document is returned, not stored;
 * updateProcessDefineProcessInst is what writes content back to wf_processinst.
 */
package com.belbetro.usiflow.engine.repository.impl;

import com.belbetro.usiflow.core.util.PrimaryKeyUtil;
import com.belbetro.usiflow.engine.model.Participant;
import com.belbetro.usiflow.engine.model.ProcessInstance;
import com.belbetro.usiflow.engine.repository.IProcessDefineRepository;
import com.belbetro.usiflow.engine.repository.IProcessInstanceRepository;
import com.belbetro.usiflow.engine.repository.IWorkItemRepository;
import com.belbetro.usiflow.engine.xml.ProcessDefineParser;

import java.util.Date;
import java.util.List;

import javax.sql.DataSource;

import org.dom4j.Document;
import org.dom4j.Element;
import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Repository;

@Repository
public class ProcessInstanceRepository implements IProcessInstanceRepository {

	private final JdbcTemplate jdbcTemplate;
	private final BeanPropertyRowMapper<ProcessInstance> rowMapper = BeanPropertyRowMapper.newInstance(ProcessInstance.class);
	private final IProcessDefineRepository procDefRep;
	private final IWorkItemRepository workItemRep;

	public ProcessInstanceRepository(DataSource dataSource, IProcessDefineRepository procDefRep,
			IWorkItemRepository workItemRep) {
		jdbcTemplate = new JdbcTemplate(dataSource);
		this.procDefRep = procDefRep;
		this.workItemRep = workItemRep;
	}

	@Override
	public ProcessInstance findProcessInstance(long processInstId) {
		// Only three columns are selected, so other ProcessInstance properties keep their bean
		// defaults; a missing instance makes queryForObject throw.
		return jdbcTemplate.queryForObject("select processInstId, processInstName, processDefId from wf_processinst"
				+ " where processInstId = ?", rowMapper, processInstId);
	}

	/**
	 * A countersigned activity's finish rule is "all", any other "one".
	 */
	@Override
	public Document createAct(long processInstId, long workItemId, String userId, String actName,
			List<Participant> participants, boolean countersign, String userOption) {
		ProcessInstance processInstance = findProcessInstance(processInstId);
		// The content goes through ProcessDefineParser.createDocument, so malformed stored XML
		// surfaces here as UsiFlowParserException.
		Document document = ProcessDefineParser.createDocument(procDefRep.findCustomProcessDefine(processInstId,
				processInstance.getProcessDefId()).getProcessDefContent());
		// The activity of the work item being finished becomes the source of the new transition.
		String fromActId = workItemRep.findWorkItem(workItemId).getActivityDefId();
		// The new id is "act" followed by a key from PrimaryKeyUtil under the name
		// "activityDefId"; transitions use the same scheme with "tran".
		String actId = "act" + PrimaryKeyUtil.getPrimaryKey("activityDefId");

		// child() reuses the existing Activitys container or creates one, so the new activity
		// joins the list ProcessDefineParser reads.
		Element activity = child(document.getRootElement(), "Activitys").addElement("Activity");
		activity.addAttribute("id", actId);
		activity.addAttribute("type", "manual");
		activity.addAttribute("name", actName);
		activity.addElement("finishRule").setText(countersign ? "all" : "one");
		Element participantsEl = activity.addElement("Participants");
		// Each participant's participant, participant2 and particType become the id, name and type
		// attributes, the same ones NodeUtil reads back; an empty list leaves an empty
		// Participants element.
		for (Participant participant : participants) {
			Element participantEl = participantsEl.addElement("Participant");
			participantEl.addAttribute("id", participant.getParticipant());
			participantEl.addAttribute("name", participant.getParticipant2());
			participantEl.addAttribute("type", participant.getParticType());
		}

		Element transition = child(document.getRootElement(), "Transitions").addElement("Transition");
		transition.addAttribute("id", "tran" + PrimaryKeyUtil.getPrimaryKey("transitionId"));
		transition.addAttribute("from", fromActId);
		transition.addAttribute("to", actId);
		transition.addElement("userOption").setText(userOption);
		return document;
	}

	@Override
	public void updateProcessDefineProcessInst(String processDefContent, String userId, long processDefId,
			long processInstId) {
		jdbcTemplate.update("update wf_processinst set processDefContent = ?, defUpdateUser = ?"
				+ " where processInstId = ? and processDefId = ?", processDefContent, userId, processInstId, processDefId);
	}

	@Override
	public void updateNotFinishWI_withoutME(String userId, long processInstId, long workItemId) {
		// Every other work item of the instance in state 4 or 10 moves to state 7, stamped with
		// userId and the current time; workItemId itself keeps its state.
		jdbcTemplate.update("update wf_workitem set currentState = 7, participant = ?, endTime = ?"
				+ " where processInstId = ? and workItemId <> ? and currentState in (4, 10)", userId, new Date(),
				processInstId, workItemId);
	}

	/**
	 * Returns the first child with this name, adding one only when absent, so repeated calls never
	 * create a second container.
	 */
	private static Element child(Element parent, String name) {
		Element child = parent.element(name);
		return child != null ? child : parent.addElement(name);
	}

}
