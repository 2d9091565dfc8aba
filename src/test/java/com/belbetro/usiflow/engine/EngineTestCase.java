/*
 * Base for engine tests: each test gets a new Spring context built from ExampleConfig, a
 * ProcessEngine over it and a JdbcTemplate on the context's DataSource for direct checks, and the
 * context is closed after each test. ids and set build sorted sets, so work item ids compare
 * regardless of query order.
 */
package com.belbetro.usiflow.engine;

import com.belbetro.usiflow.engine.model.WorkItem;
import com.belbetro.usiflow.example.ExampleConfig;

import java.util.Collection;
import java.util.Set;
import java.util.TreeSet;

import javax.sql.DataSource;

import org.junit.After;
import org.junit.Before;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * Starts an engine on a fresh copy of sample-data.sql for each test.
 */
public abstract class EngineTestCase {

	protected AnnotationConfigApplicationContext context;
	protected ProcessEngine engine;
	protected JdbcTemplate jdbc;

	@Before
	public void startEngine() {
		context = new AnnotationConfigApplicationContext(ExampleConfig.class);
		engine = new ProcessEngine(context);
		jdbc = new JdbcTemplate(context.getBean(DataSource.class));
	}

	@After
	public void closeContext() {
		context.close();
	}

	/**
	 * Duplicate ids collapse into one entry.
	 */
	protected static Set<Long> ids(Collection<WorkItem> workItems) {
		Set<Long> ids = new TreeSet<Long>();
		for (WorkItem workItem : workItems) {
			ids.add(workItem.getWorkItemId());
		}
		return ids;
	}

	protected static Set<Long> set(long... ids) {
		Set<Long> set = new TreeSet<Long>();
		for (long id : ids) {
			set.add(id);
		}
		return set;
	}

}
