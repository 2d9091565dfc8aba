/*
 * Parsed process model. Activities sit in a LinkedHashMap, which keeps insertion order, and all
 * transitions sit in one list. Both start empty and the getters hand out the live collections, so
 * callers can fill them in place.
 */
package com.belbetro.usiflow.engine.model.elements;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 流程模型
 */
public class ProcessElement {

	private Map<String, ActivityElement> activitys = new LinkedHashMap<String, ActivityElement>();
	private List<TransitionElement> transitions = new ArrayList<TransitionElement>();

	public Map<String, ActivityElement> getActivitys() {
		return activitys;
	}

	public void setActivitys(Map<String, ActivityElement> activitys) {
		this.activitys = activitys;
	}

	public List<TransitionElement> getTransitions() {
		return transitions;
	}

	public void setTransitions(List<TransitionElement> transitions) {
		this.transitions = transitions;
	}

}
