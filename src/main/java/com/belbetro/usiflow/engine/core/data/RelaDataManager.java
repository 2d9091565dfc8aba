/*
 * Replaces one activity's named values for a process instance by working through the repository.
 */
package com.belbetro.usiflow.engine.core.data;

import com.belbetro.usiflow.engine.repository.IRelevantDataRepository;

import java.util.Map;

/**
 * 相关数据管理器
 */
public class RelaDataManager {

	private final IRelevantDataRepository relevantDataRep;

	public RelaDataManager(IRelevantDataRepository relevantDataRep) {
		this.relevantDataRep = relevantDataRep;
	}

	/**
	 * Replaces the data stored for the instance's activity with the given names and values.
	 */
	public void setExpressConditions(long processInstId, String activityDefId, Map<String, Object> conditions) {
		// Deleting first means names missing from the new map don't survive; an empty map just
		// clears the activity's data.
		relevantDataRep.deleteRelevantData(processInstId, activityDefId);
		for (Map.Entry<String, Object> condition : conditions.entrySet()) {
			// Values are stored as text, so 5 becomes "5" and a null value becomes the string
			// "null".
			relevantDataRep.insertRelevantData(processInstId, activityDefId, condition.getKey(),
					String.valueOf(condition.getValue()));
		}
	}

}
