/*
 * Writes name/value rows of wf_relevantdata keyed by process instance and activity definition.
 * Insert never merges with an existing row of the same name, so replacing an activity's data takes
 * a delete by that key first.
 */
package com.belbetro.usiflow.engine.repository.impl;

import com.belbetro.usiflow.engine.repository.IRelevantDataRepository;

import javax.sql.DataSource;

import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Repository;

@Repository
public class RelevantDataRepository implements IRelevantDataRepository {

	private final JdbcTemplate jdbcTemplate;

	public RelevantDataRepository(DataSource dataSource) {
		jdbcTemplate = new JdbcTemplate(dataSource);
	}

	@Override
	public void deleteRelevantData(long processInstId, String activityDefId) {
		// Removes every data name of the activity in that instance in one statement.
		jdbcTemplate.update("delete from wf_relevantdata where processInstId = ? and activityDefId = ?",
				processInstId, activityDefId);
	}

	@Override
	public void insertRelevantData(long processInstId, String activityDefId, String dataName, String dataValue) {
		jdbcTemplate.update("insert into wf_relevantdata (processInstId, activityDefId, dataName, dataValue)"
				+ " values (?, ?, ?, ?)", processInstId, activityDefId, dataName, dataValue);
	}

}
