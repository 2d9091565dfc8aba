/*
 * Fetches one wf_activityinst row through JDBC and maps its columns onto ActivityInst by name.
 */
package com.belbetro.usiflow.engine.repository.impl;

import com.belbetro.usiflow.engine.model.ActivityInst;
import com.belbetro.usiflow.engine.repository.IActivityInstRepository;

import javax.sql.DataSource;

import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Repository;

@Repository
public class ActivityInstRepository implements IActivityInstRepository {

	private final JdbcTemplate jdbcTemplate;
	private final BeanPropertyRowMapper<ActivityInst> rowMapper = BeanPropertyRowMapper.newInstance(ActivityInst.class);

	public ActivityInstRepository(DataSource dataSource) {
		// A JdbcTemplate built on the data source gets a connection for each call and joins a
		// Spring-managed transaction when one is active.
		jdbcTemplate = new JdbcTemplate(dataSource);
	}

	@Override
	public ActivityInst findActivityInst(long activityInstId) {
		// queryForObject needs exactly one row: a missing id throws
		// EmptyResultDataAccessException, and duplicate rows throw
		// IncorrectResultSizeDataAccessException.
		return jdbcTemplate.queryForObject("select activityInstId, activityDefId, currentState from wf_activityinst"
				+ " where activityInstId = ?", rowMapper, activityInstId);
	}

}
