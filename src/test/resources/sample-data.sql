-- leave: a1 (u1) -> a2 (u2, role r1, organization o1) -> a3
INSERT INTO wf_processdefine VALUES (1, 'leave', 'normal', '<ProcessDefine><Activitys>
<Activity id="a0" type="start" name="Start"><splitMode>XOR</splitMode></Activity>
<Activity id="a1" type="manual" name="Apply">
<Participants><Participant id="u1" name="User One" type="person"/></Participants>
<TriggerEvents><TriggerEvent type="beforeComplete" action="com.belbetro.usiflow.example.RecordingAction"/>
<TriggerEvent type="afterComplete" action="com.belbetro.usiflow.example.RecordingAction"/></TriggerEvents></Activity>
<Activity id="a2" type="manual" name="Approve"><Participants>
<Participant id="u2" name="User Two" type="person"/><Participant id="r1" name="Managers" type="role"/>
<Participant id="o1" name="Office" type="organization"/></Participants></Activity>
<Activity id="a3" type="finish" name="End"/>
</Activitys><Transitions>
<Transition id="t1" from="a0" to="a1"/><Transition id="t2" from="a1" to="a2"/><Transition id="t3" from="a2" to="a3"/>
</Transitions></ProcessDefine>');
INSERT INTO wf_processinst (processInstId, processInstName, processDefId) VALUES (100, 'leave', 1);
INSERT INTO wf_activityinst VALUES (1001, 100, 'a1', 10), (1002, 100, 'a2', 10);
INSERT INTO wf_workitem (workItemId, processInstId, activityInstId, activityDefId, processDefName, currentState)
VALUES (1, 100, 1001, 'a1', 'leave', 10), (2, 100, 1002, 'a2', 'leave', 4), (3, 100, 1002, 'a2', 'leave', 4),
(4, 100, 1002, 'a2', 'leave', 4);
INSERT INTO wf_participant VALUES (1, 'u1', 'User One', 'person'), (2, 'u2', 'User Two', 'person'),
(3, 'r1', 'Managers', 'role'), (4, 'o1', 'Office', 'organization');

-- auto: a1 (u1) -> a2 (u1, role r1; executed by default) -A-> a3 -A-> a4; both send back to a1
INSERT INTO wf_processdefine VALUES (2, 'auto', 'normal', '<ProcessDefine><Activitys>
<Activity id="a1" type="manual" name="Apply"><Participants><Participant id="u1" type="person"/></Participants></Activity>
<Activity id="a2" type="manual" name="Check"><isDefaultExecute>true</isDefaultExecute>
<Participants><Participant id="u1" type="person"/><Participant id="r1" type="role"/></Participants></Activity>
<Activity id="a3" type="manual" name="Sign"/>
<Activity id="a4" type="finish" name="End"/>
</Activitys><Transitions>
<Transition id="t1" from="a1" to="a2"/>
<Transition id="t2" from="a2" to="a3"><userOption>A</userOption><complexExpressionValue>#days>=3</complexExpressionValue></Transition>
<Transition id="t3" from="a2" to="a1"><userOption>R</userOption></Transition>
<Transition id="t4" from="a3" to="a4"><userOption>A</userOption><complexExpressionValue>#level==''high''</complexExpressionValue></Transition>
<Transition id="t5" from="a3" to="a1"><userOption>R</userOption></Transition>
</Transitions></ProcessDefine>');
INSERT INTO wf_processinst (processInstId, processInstName, processDefId) VALUES (200, 'auto', 2);
INSERT INTO wf_activityinst VALUES (2001, 200, 'a1', 10), (2002, 200, 'a2', 10);
INSERT INTO wf_workitem (workItemId, processInstId, activityInstId, activityDefId, processDefName, currentState)
VALUES (21, 200, 2001, 'a1', 'auto', 10), (22, 200, 2002, 'a2', 'auto', 4), (23, 200, 2002, 'a2', 'auto', 4);
INSERT INTO wf_participant VALUES (21, 'u1', NULL, 'person'), (22, 'u1', NULL, 'person'), (23, 'r1', NULL, 'role');

-- free: a free flow, whose activities are added as its items are finished
INSERT INTO wf_processdefine VALUES (3, 'free', 'freeflow', '<ProcessDefine><Activitys>
<Activity id="a1" type="manual" name="Draft"><Participants><Participant id="u1" type="person"/></Participants></Activity>
</Activitys></ProcessDefine>');
INSERT INTO wf_processinst (processInstId, processInstName, processDefId) VALUES (300, 'free', 3);
INSERT INTO wf_activityinst VALUES (3001, 300, 'a1', 10);
INSERT INTO wf_workitem (workItemId, processInstId, activityInstId, activityDefId, processDefName, currentState)
VALUES (31, 300, 3001, 'a1', 'free', 10);
INSERT INTO wf_participant VALUES (31, 'u1', NULL, 'person');
