/*
 * Spring's TransactionTemplate under the engine's package; the constructor only passes the
 * transaction manager on, so callbacks run with Spring's default transaction settings.
 */
package com.belbetro.usiflow.engine.transaction;

import org.springframework.transaction.PlatformTransactionManager;

public class TransactionTemplate extends org.springframework.transaction.support.TransactionTemplate {

	private static final long serialVersionUID = 1L;

	public TransactionTemplate(PlatformTransactionManager transactionManager) {
		super(transactionManager);
	}

}
