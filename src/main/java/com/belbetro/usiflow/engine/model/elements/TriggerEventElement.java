/*
 * Event hook of an activity, collected in ActivityElement's events list. The type and action are
 * kept as raw text and never checked here.
 */
package com.belbetro.usiflow.engine.model.elements;

/**
 * 触发事件：type 为 beforeComplete 或 afterComplete，action 为动作类名
 */
public class TriggerEventElement {

	private String type;
	private String action;

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getAction() {
		return action;
	}

	public void setAction(String action) {
		this.action = action;
	}

}
