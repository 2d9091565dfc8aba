/*
 * Looks up one activity instance by its numeric id.
 */
package com.belbetro.usiflow.engine.repository;

import com.belbetro.usiflow.engine.model.ActivityInst;

public interface IActivityInstRepository {

	ActivityInst findActivityInst(long activityInstId);

}
