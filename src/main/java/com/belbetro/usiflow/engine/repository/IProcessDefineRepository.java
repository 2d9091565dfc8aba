/*
 * Reads process definitions, choosing an instance's own copy over the shared one, and reports a
 * definition's type by name.
 */
package com.belbetro.usiflow.engine.repository;

import com.belbetro.usiflow.engine.model.ProcessDefine;

public interface IProcessDefineRepository {

	/**
	 * @return the definition stored for the instance when it has one, else the definition itself
	 */
	ProcessDefine findCustomProcessDefine(long processInstId, long processDefId);

	/**
	 * @return the type of the definition of that name, e.g. "freeflow", or null
	 */
	String findProcessDefineType(String processDefName);

}
