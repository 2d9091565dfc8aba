/*
 * A transition from one activity to another, naming them by id in from and to. ActivityElement
 * keeps such transitions in its beforeTrans and afterTrans lists.
 */
package com.belbetro.usiflow.engine.model.elements;

/**
 * 连线
 */
public class TransitionElement {

	private String id;
	private String from;
	private String to;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getFrom() {
		return from;
	}

	public void setFrom(String from) {
		this.from = from;
	}

	public String getTo() {
		return to;
	}

	public void setTo(String to) {
		this.to = to;
	}

}
