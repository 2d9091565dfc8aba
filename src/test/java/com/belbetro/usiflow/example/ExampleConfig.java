/*
 * Supplies the beans the engine reads from its context. These are an H2 in-memory data source
 * loaded with the schema and sample data, a transaction manager on that data source, the map-based
 * organization model, and the repositories found by scanning the engine's repository package.
 */
package com.belbetro.usiflow.example;

import javax.sql.DataSource;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.Configuration;
import org.springframework.jdbc.datasource.DataSourceTransactionManager;
import org.springframework.jdbc.datasource.embedded.EmbeddedDatabaseBuilder;
import org.springframework.jdbc.datasource.embedded.EmbeddedDatabaseType;
import org.springframework.transaction.PlatformTransactionManager;

/**
 * A caller's context: an in-memory database holding the engine's tables and sample-data.sql, its
 * transaction manager, the organization model and the engine's repositories.
 */
@Configuration
@ComponentScan("com.belbetro.usiflow.engine.repository.impl")
public class ExampleConfig {

	@Bean
	public DataSource dataSource() {
		// A unique name gives every context its own database; the schema script runs before the
		// sample data that fills its tables.
		return new EmbeddedDatabaseBuilder().generateUniqueName(true).setType(EmbeddedDatabaseType.H2)
				.addScripts("usiflow-schema.sql", "sample-data.sql").build();
	}

	@Bean
	public PlatformTransactionManager transactionManager(DataSource dataSource) {
		return new DataSourceTransactionManager(dataSource);
	}

	/**
	 * u2 is in role r1 and organization o1.
	 */
	@Bean
	public MapWFOMService wfomService() {
		// Any other person, such as u1, has no parents, and queries for them get null.
		MapWFOMService wfomService = new MapWFOMService();
		wfomService.addParent("person", "u2", "role", "r1");
		wfomService.addParent("person", "u2", "organization", "o1");
		return wfomService;
	}

}
