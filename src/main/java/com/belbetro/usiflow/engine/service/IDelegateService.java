/*
 * Hands single work items from one user to another, lists them by both users, and takes them back.
 */
package com.belbetro.usiflow.engine.service;

import com.belbetro.usiflow.engine.model.WorkItem;

import java.util.List;

/**
 * 工作项委托接口
 */
public interface IDelegateService {

	void delegateWorkItem(String userId, long workItemId, String delegateFrom, String delegateTo);

	List<WorkItem> queryDelegationWorkItems(String userId, String delegateFrom, String delegateTo);

	void withdrawDelegatedWorkItem(String userId, String delegateFrom, long workItemId);

}
