/*
 * Exposes Spring's TransactionCallback under the engine's own package, adding nothing.
 */
package com.belbetro.usiflow.engine.transaction;

public interface TransactionCallback<T> extends org.springframework.transaction.support.TransactionCallback<T> {
}
