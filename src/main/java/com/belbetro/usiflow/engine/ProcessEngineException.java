/*
 * Unchecked exception that carries only a message, so throwing it needs no throws clause.
 */
package com.belbetro.usiflow.engine;

public class ProcessEngineException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public ProcessEngineException(String message) {
		super(message);
	}

}
