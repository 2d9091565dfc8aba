/*
 * Queries and updates wf_workitem rows. All item queries share one column list, and open items are
 * those matching UNFINISHED (states 4 and 10) while the executor and finished queries use state
 * 12. A user's open items are found through wf_participant, where an item may be assigned to a
 * person, a role or an organization; that SQL grows with the number of role and organization ids,
 * keeping placeholders and an argument list in step.
 */
package com.belbetro.usiflow.engine.repository.impl;

import com.belbetro.usiflow.engine.model.Participant;
import com.belbetro.usiflow.engine.model.WorkItem;
import com.belbetro.usiflow.engine.repository.IWorkItemRepository;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.sql.DataSource;

import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Repository;

@Repository
public class WorkItemRepository implements IWorkItemRepository {

	/**
	 * The alias w is required, since UNFINISHED and the joined queries refer to w columns.
	 */
	private static final String SELECT = "select w.workItemId, w.processInstId, w.activityInstId, w.activityDefId,"
			+ " w.processDefName, w.participant, w.currentState, w.bizState, w.workMemory, w.endTime from wf_workitem w";
	/**
	 * Starts with a space so it can follow "where" or "and" directly.
	 */
	private static final String UNFINISHED = " w.currentState in (4, 10)";
	/**
	 * Shared by the person and role queries: parameter one is the instance id, parameter two the
	 * particType. It yields one row per participant of each open item, ordered by workItemId, so
	 * an item with two participants appears twice.
	 */
	private static final String NEXT_PARTICIPANTS = "select p.workItemId, p.participant, p.participant2, p.particType"
			+ " from wf_participant p join wf_workitem w on w.workItemId = p.workItemId"
			+ " where w.processInstId = ? and p.particType = ? and" + UNFINISHED + " order by p.workItemId";

	private final JdbcTemplate jdbcTemplate;
	private final BeanPropertyRowMapper<WorkItem> rowMapper = BeanPropertyRowMapper.newInstance(WorkItem.class);
	private final BeanPropertyRowMapper<Participant> participantRowMapper = BeanPropertyRowMapper
			.newInstance(Participant.class);

	public WorkItemRepository(DataSource dataSource) {
		jdbcTemplate = new JdbcTemplate(dataSource);
	}

	@Override
	public WorkItem findWorkItem(long workItemId) {
		return jdbcTemplate.queryForObject(SELECT + " where w.workItemId = ?", rowMapper, workItemId);
	}

	@Override
	public void updateWorkItemStateAndEndTime(long workItemId, String userId, int currentState, Date endTime,
			String workMemory, String bizState) {
		// All five columns are always written; a null argument stores NULL, so callers must pass
		// current values for anything they want kept.
		jdbcTemplate.update("update wf_workitem set currentState = ?, participant = ?, endTime = ?, workMemory = ?,"
				+ " bizState = ? where workItemId = ?", currentState, userId, endTime, workMemory, bizState, workItemId);
	}

	/**
	 * The unfinished items meant for the user, or for one of the roles or organizations given.
	 */
	@Override
	public List<WorkItem> findPersonUnFinishWorkItems(String userId, List<String> roleIds, List<String> orgIds) {
		// For user u1, roles [r1, r2] and no organizations the subquery reads (p.particType =
		// 'person' and p.participant = ?) or (p.particType = ? and p.participant in (?, ?)) with
		// arguments u1, role, r1, r2; the in-subquery returns an item matched several ways only
		// once.
		StringBuilder sql = new StringBuilder(SELECT).append(" where").append(UNFINISHED)
				.append(" and w.workItemId in (select p.workItemId from wf_participant p where")
				.append(" (p.particType = 'person' and p.participant = ?)");
		List<Object> args = new ArrayList<Object>();
		args.add(userId);
		appendParticipants(sql, args, "role", roleIds);
		appendParticipants(sql, args, "organization", orgIds);
		// Closes the subquery bracket opened after "w.workItemId in".
		sql.append(") order by w.workItemId");
		return jdbcTemplate.query(sql.toString(), rowMapper, args.toArray());
	}

	@Override
	public List<WorkItem> findPersonFinishedWorkItems(String userId) {
		return jdbcTemplate.query(SELECT + " where w.currentState = 12 and w.participant = ? order by w.workItemId",
				rowMapper, userId);
	}

	@Override
	public List<WorkItem> findUnFinishedWorkItemByProcessInstId(long processInstId) {
		return jdbcTemplate.query(SELECT + " where w.processInstId = ? and" + UNFINISHED + " order by w.workItemId",
				rowMapper, processInstId);
	}

	@Override
	public List<String> queryNextActivityID(long processInstId) {
		// group by gives each activity once, and ordering by min(workItemId) lists activities by
		// their earliest open item.
		return jdbcTemplate.queryForList("select w.activityDefId from wf_workitem w where w.processInstId = ? and"
				+ UNFINISHED + " group by w.activityDefId order by min(w.workItemId)", String.class, processInstId);
	}

	@Override
	public List<Participant> queryNextWorkItemAndParticipantPersonList(long processInstId) {
		return jdbcTemplate.query(NEXT_PARTICIPANTS, participantRowMapper,
				processInstId, "person");
	}

	@Override
	public List<Participant> queryNextWorkItemAndParticipantRoleList(long processInstId) {
		return jdbcTemplate.query(NEXT_PARTICIPANTS, participantRowMapper,
				processInstId, "role");
	}

	@Override
	public List<String> queryWorkItemExecutors(long processInstId) {
		// distinct lists a participant who completed several items only once.
		return jdbcTemplate.queryForList("select distinct participant from wf_workitem"
				+ " where processInstId = ? and currentState = 12", String.class, processInstId);
	}

	@Override
	public List<String> queryActivityExecutors(long processInstId, String activityDefId) {
		return jdbcTemplate.queryForList("select distinct participant from wf_workitem"
				+ " where processInstId = ? and activityDefId = ? and currentState = 12", String.class, processInstId,
				activityDefId);
	}

	private static void appendParticipants(StringBuilder sql, List<Object> args, String particType, List<String> ids) {
		// An empty list adds no clause, since "in ()" is not valid SQL; a null list throws
		// NullPointerException.
		if (ids.isEmpty()) {
			return;
		}
		sql.append(" or (p.particType = ? and p.participant in (");
		args.add(particType);
		for (int i = 0; i < ids.size(); i++) {
			// One placeholder per id, comma-separated; args receives the type and then the ids in
			// the same order as the placeholders.
			sql.append(i == 0 ? "?" : ", ?");
			args.add(ids.get(i));
		}
		sql.append("))");
	}

}
