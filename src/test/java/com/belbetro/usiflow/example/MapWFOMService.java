/*
 * Holds parent participants, such as roles or organizations, in a map keyed by participant type,
 * participant id and parent type, all joined by "/". addParent fills the map and
 * getParentParticipants reads it back.
 */
package com.belbetro.usiflow.example;

import com.belbetro.usiflow.engine.model.Participant;
import com.belbetro.usiflow.service.spi.IWFOMService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The caller's part, not the engine's: a small organization model kept in a map, standing in for
 * the one a system using the engine brings.
 */
public class MapWFOMService implements IWFOMService {

	/**
	 * Each list keeps its parents in the order they were added; a repeated addParent adds a
	 * duplicate.
	 */
	private final Map<String, List<Participant>> parents = new HashMap<String, List<Participant>>();

	public void addParent(String particType, String particId, String parentType, String parentId) {
		String key = particType + "/" + particId + "/" + parentType;
		if (!parents.containsKey(key)) {
			parents.put(key, new ArrayList<Participant>());
		}
		Participant parent = new Participant();
		parent.setParticipant(parentId);
		parent.setParticType(parentType);
		parents.get(key).add(parent);
	}

	@Override
	public List<Participant> getParentParticipants(String particType, String particId, String parentType) {
		// For an unknown key this returns null, not an empty list, and for a known key it returns
		// the stored list itself.
		return parents.get(particType + "/" + particId + "/" + parentType);
	}

}
