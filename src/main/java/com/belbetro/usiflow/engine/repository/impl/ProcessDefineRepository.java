/*
 * Reads process definitions from wf_processdefine, where an instance in wf_processinst may hold
 * its own copy of the definition content that takes precedence over the shared one.
 */
package com.belbetro.usiflow.engine.repository.impl;

import com.belbetro.usiflow.engine.model.ProcessDefine;
import com.belbetro.usiflow.engine.repository.IProcessDefineRepository;

import java.util.List;

import javax.sql.DataSource;

import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Repository;

@Repository
public class ProcessDefineRepository implements IProcessDefineRepository {

	private final JdbcTemplate jdbcTemplate;
	private final BeanPropertyRowMapper<ProcessDefine> rowMapper = BeanPropertyRowMapper.newInstance(ProcessDefine.class);

	public ProcessDefineRepository(DataSource dataSource) {
		jdbcTemplate = new JdbcTemplate(dataSource);
	}

	@Override
	public ProcessDefine findCustomProcessDefine(long processInstId, long processDefId) {
		// The left join keeps the definition row even when no instance matches, and coalesce picks
		// the instance's processDefContent when it is not null, else the definition's; e.g.
		// instance 5 with null content on definition 2 yields definition 2's content. Only
		// processDefId and processDefContent are filled.
		return jdbcTemplate.queryForObject("select d.processDefId,"
				+ " coalesce(i.processDefContent, d.processDefContent) as processDefContent from wf_processdefine d"
				+ " left join wf_processinst i on i.processInstId = ? and i.processDefId = d.processDefId"
				+ " where d.processDefId = ?", rowMapper, processInstId,
				processDefId);
	}

	@Override
	public String findProcessDefineType(String processDefName) {
		// queryForList returns an empty list instead of throwing on no rows, which gives null
		// here; with several definitions of one name, the first row returned wins.
		List<String> types = jdbcTemplate.queryForList(
				"select processDefType from wf_processdefine where processDefName = ?", String.class, processDefName);
		return types.isEmpty() ? null : types.get(0);
	}

}
