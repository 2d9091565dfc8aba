package com.belbetro.usiflow.service.spi;

import com.belbetro.usiflow.engine.model.Participant;

import java.util.List;

/**
 * 组织模型接口，由使用引擎的系统实现并放入应用上下文
 */
public interface IWFOMService {

	/**
	 * @param particType type of the participant, e.g. "person"
	 * @param particId id of the participant
	 * @param parentType type of the parents asked for: "role" or "organization"
	 * @return the participant's parents of that type, or null for none
	 */
	List<Participant> getParentParticipants(String particType, String particId, String parentType);

}
