/*
 * Builds the engine from a Spring application context. It takes the transaction manager to build
 * one TransactionTemplate and passes the relevant-data repository to RelaDataManagerBuilder's
 * static field. It then creates the agent, delegate and work item services, giving each this
 * engine so they reach shared state through the getters. The context must hold exactly one
 * PlatformTransactionManager bean and one IRelevantDataRepository bean; otherwise getBean throws
 * and no engine is built.
 */
package com.belbetro.usiflow.engine;

import com.belbetro.usiflow.engine.core.RelaDataManagerBuilder;
import com.belbetro.usiflow.engine.repository.IRelevantDataRepository;
import com.belbetro.usiflow.engine.service.IAgentService;
import com.belbetro.usiflow.engine.service.IDelegateService;
import com.belbetro.usiflow.engine.service.IWorkItemService;
import com.belbetro.usiflow.engine.service.impl.AgentService;
import com.belbetro.usiflow.engine.service.impl.DelegateService;
import com.belbetro.usiflow.engine.service.impl.WorkItemService;
import com.belbetro.usiflow.engine.transaction.TransactionTemplate;

import org.springframework.context.ApplicationContext;
import org.springframework.transaction.PlatformTransactionManager;

/**
 * 流程引擎：持有应用上下文（数据源、事务管理器、IWFOMService 与各仓库），创建并提供各服务
 */
public class ProcessEngine {

	private final ApplicationContext applicationContext;
	private final TransactionTemplate transactionTemplate;
	private final IAgentService agentService;
	private final IDelegateService delegateService;
	private final IWorkItemService workItemService;

	public ProcessEngine(ApplicationContext applicationContext) {
		this.applicationContext = applicationContext;
		transactionTemplate = new TransactionTemplate(applicationContext.getBean(PlatformTransactionManager.class));
		// The field set here is static and shared by the whole process, so building a second
		// engine switches every RelaDataManager built afterwards to that engine's repository.
		RelaDataManagerBuilder.setRelevantDataRep(applicationContext.getBean(IRelevantDataRepository.class));
		// DelegateService reads the agent service in its constructor.
		agentService = new AgentService(this);
		delegateService = new DelegateService(this);
		// Created last, so its constructor can already reach the agent and delegate services
		// through the engine's getters.
		workItemService = new WorkItemService(this);
	}

	public ApplicationContext getApplicationContext() {
		return applicationContext;
	}

	public TransactionTemplate getTransactionTemplate() {
		return transactionTemplate;
	}

	public IAgentService getAgentService() {
		return agentService;
	}

	public IDelegateService getDelegateService() {
		return delegateService;
	}

	public IWorkItemService getWorkItemService() {
		return workItemService;
	}

}
