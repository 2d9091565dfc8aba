/*
 * Stores named values per process instance and activity; RelaDataManager replaces an activity's
 * values by a delete followed by inserts.
 */
package com.belbetro.usiflow.engine.repository;

/**
 * 相关数据：流程实例各环节的命名值
 */
public interface IRelevantDataRepository {

	void deleteRelevantData(long processInstId, String activityDefId);

	void insertRelevantData(long processInstId, String activityDefId, String dataName, String dataValue);

}
