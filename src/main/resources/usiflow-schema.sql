-- 代理：agentType 0 全部、1 按流程或环节、2 委托单个工作项
CREATE TABLE wf_agent (
	agentId BIGINT PRIMARY KEY,
	agentFrom VARCHAR(64),
	agentTo VARCHAR(64),
	agentType VARCHAR(8)
);

-- 代理项：itemType 0 流程名、1 流程名.环节、2 工作项ID
CREATE TABLE wf_agentitem (
	agentItemId BIGINT PRIMARY KEY,
	agentId BIGINT NOT NULL,
	itemId VARCHAR(255),
	itemType VARCHAR(8)
);

-- processDefType "freeflow" marks a free flow
CREATE TABLE wf_processdefine (
	processDefId BIGINT PRIMARY KEY,
	processDefName VARCHAR(128),
	processDefType VARCHAR(32),
	processDefContent CLOB
);

-- processDefContent holds the instance's own definition once one is stored
CREATE TABLE wf_processinst (
	processInstId BIGINT PRIMARY KEY,
	processInstName VARCHAR(128),
	processDefId BIGINT,
	processDefContent CLOB,
	defUpdateUser VARCHAR(64)
);

CREATE TABLE wf_activityinst (
	activityInstId BIGINT PRIMARY KEY,
	processInstId BIGINT,
	activityDefId VARCHAR(64),
	currentState INT
);

-- participant is who executed the item; wf_participant holds who it is for
CREATE TABLE wf_workitem (
	workItemId BIGINT PRIMARY KEY,
	processInstId BIGINT,
	activityInstId BIGINT,
	activityDefId VARCHAR(64),
	processDefName VARCHAR(128),
	participant VARCHAR(64),
	currentState INT,
	bizState VARCHAR(64),
	workMemory VARCHAR(1024),
	endTime TIMESTAMP
);

-- particType: person, role or organization
CREATE TABLE wf_participant (
	workItemId BIGINT NOT NULL,
	participant VARCHAR(64),
	participant2 VARCHAR(128),
	particType VARCHAR(16)
);

CREATE TABLE wf_relevantdata (
	processInstId BIGINT NOT NULL,
	activityDefId VARCHAR(64),
	dataName VARCHAR(64),
	dataValue VARCHAR(1024)
);
