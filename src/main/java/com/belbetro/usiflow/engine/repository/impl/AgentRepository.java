/*
 * Stores agent rows in the wf_agent table through Spring's JdbcTemplate and reads them back as
 * Agent beans, mapping column names onto bean properties. Lookups by source user, target user or
 * both come back sorted by agentId, so callers always see a stable order. Deleting agents also
 * removes their rows in wf_agentitem.
 */
package com.belbetro.usiflow.engine.repository.impl;

import com.belbetro.usiflow.engine.model.Agent;
import com.belbetro.usiflow.engine.repository.IAgentRepository;

import java.util.ArrayList;
import java.util.List;

import javax.sql.DataSource;

import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Repository;

@Repository
public class AgentRepository implements IAgentRepository {

	/**
	 * Shared column list and table; each finder appends only its where clause, so a new column has
	 * to be added here and on Agent alike.
	 */
	private static final String SELECT = "select agentId, agentFrom, agentTo, agentType from wf_agent where ";

	private final JdbcTemplate jdbcTemplate;
	private final BeanPropertyRowMapper<Agent> rowMapper = BeanPropertyRowMapper.newInstance(Agent.class);

	public AgentRepository(DataSource dataSource) {
		jdbcTemplate = new JdbcTemplate(dataSource);
	}

	@Override
	public void insertAgent(Agent agent) {
		jdbcTemplate.update("insert into wf_agent (agentId, agentFrom, agentTo, agentType) values (?, ?, ?, ?)",
				agent.getAgentId(), agent.getAgentFrom(), agent.getAgentTo(), agent.getAgentType());
	}

	@Override
	public void updateAgent(Agent agent) {
		jdbcTemplate.update("update wf_agent set agentFrom = ?, agentTo = ?, agentType = ? where agentId = ?",
				agent.getAgentFrom(), agent.getAgentTo(), agent.getAgentType(), agent.getAgentId());
	}

	/**
	 * The agents' items go with them.
	 */
	@Override
	public void deleteAgent(long[] agentIds) {
		// One single-element argument array per id, so each of the two batches below runs its
		// delete once per agent with the same ids.
		List<Object[]> args = new ArrayList<Object[]>();
		for (long agentId : agentIds) {
			args.add(new Object[] { agentId });
		}
		// Item rows are deleted before their agents, so no wf_agentitem row is left pointing at an
		// agent already removed between the two statements.
		jdbcTemplate.batchUpdate("delete from wf_agentitem where agentId = ?", args);
		jdbcTemplate.batchUpdate("delete from wf_agent where agentId = ?", args);
	}

	@Override
	public Agent findAgent(long agentId) {
		// queryForObject expects exactly one row; when no agent has this id, Spring throws
		// EmptyResultDataAccessException rather than returning null.
		return jdbcTemplate.queryForObject(SELECT + "agentId = ?", rowMapper, agentId);
	}

	@Override
	public List<Agent> findAgentByAgentFrom(String agentFrom) {
		return jdbcTemplate.query(SELECT + "agentFrom = ? order by agentId", rowMapper, agentFrom);
	}

	@Override
	public List<Agent> findAgentByAgentTo(String agentTo) {
		return jdbcTemplate.query(SELECT + "agentTo = ? order by agentId", rowMapper, agentTo);
	}

	@Override
	public List<Agent> findAgentByAgentFromTo(String agentFrom, String agentTo) {
		return jdbcTemplate.query(SELECT + "agentFrom = ? and agentTo = ? order by agentId", rowMapper, agentFrom,
				agentTo);
	}

}
