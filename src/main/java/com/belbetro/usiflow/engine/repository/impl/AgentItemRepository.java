/*
 * Stores agent items in wf_agentitem with plain JDBC statements. Each method runs a single update
 * or query through JdbcTemplate, and rows are mapped back to AgentItem by column name.
 */
package com.belbetro.usiflow.engine.repository.impl;

import com.belbetro.usiflow.engine.model.AgentItem;
import com.belbetro.usiflow.engine.repository.IAgentItemRepository;

import java.util.List;

import javax.sql.DataSource;

import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Repository;

@Repository
public class AgentItemRepository implements IAgentItemRepository {

	private final JdbcTemplate jdbcTemplate;
	private final BeanPropertyRowMapper<AgentItem> rowMapper = BeanPropertyRowMapper.newInstance(AgentItem.class);

	public AgentItemRepository(DataSource dataSource) {
		jdbcTemplate = new JdbcTemplate(dataSource);
	}

	@Override
	public void insertAgentItem(AgentItem agentItem) {
		// The row key is taken from agentItem as given; the insert generates none, so the caller
		// must assign it first.
		jdbcTemplate.update("insert into wf_agentitem (agentItemId, agentId, itemId, itemType) values (?, ?, ?, ?)",
				agentItem.getAgentItemId(), agentItem.getAgentId(), agentItem.getItemId(), agentItem.getItemType());
	}

	@Override
	public void deleteAgentItem(long agentItemId) {
		// Deleting a key that doesn't exist updates zero rows and raises nothing.
		jdbcTemplate.update("delete from wf_agentitem where agentItemId = ?", agentItemId);
	}

	@Override
	public void clearAgentItems(long agentId) {
		// Removes every item of the agent in one statement; an agent with no items is not an
		// error.
		jdbcTemplate.update("delete from wf_agentitem where agentId = ?", agentId);
	}

	@Override
	public List<AgentItem> findAgentItemsByAgentId(long agentId) {
		// Sorting by agentItemId keeps the order the same across calls; an agent with no items
		// gives an empty list.
		return jdbcTemplate.query("select agentItemId, agentId, itemId, itemType from wf_agentitem"
				+ " where agentId = ? order by agentItemId", rowMapper, agentId);
	}

}
