/*
 * Unchecked, so parse failures pass through callers without throws clauses.
 */
package com.belbetro.usiflow.engine.xml;

public class UsiFlowParserException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public UsiFlowParserException(String message) {
		super(message);
	}

}
