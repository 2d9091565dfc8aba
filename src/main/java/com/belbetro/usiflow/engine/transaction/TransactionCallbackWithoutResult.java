/*
 * Spring's TransactionCallbackWithoutResult under the engine's package, adding nothing.
 */
package com.belbetro.usiflow.engine.transaction;

public abstract class TransactionCallbackWithoutResult extends
		org.springframework.transaction.support.TransactionCallbackWithoutResult {
}
