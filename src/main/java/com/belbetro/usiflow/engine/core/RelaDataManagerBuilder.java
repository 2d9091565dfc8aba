/*
 * Keeps one repository in a static field shared by the whole process. Every manager built gets
 * whichever repository was set last, or null if none was set before building.
 */
package com.belbetro.usiflow.engine.core;

import com.belbetro.usiflow.engine.core.data.RelaDataManager;
import com.belbetro.usiflow.engine.repository.IRelevantDataRepository;

/**
 * 相关数据管理器构建类；仓库由 ProcessEngine 启动时设置
 */
public class RelaDataManagerBuilder {

	private static IRelevantDataRepository relevantDataRep;

	public static void setRelevantDataRep(IRelevantDataRepository relevantDataRep) {
		RelaDataManagerBuilder.relevantDataRep = relevantDataRep;
	}

	public static RelaDataManager buildRelaDataManager() {
		return new RelaDataManager(relevantDataRep);
	}

}
