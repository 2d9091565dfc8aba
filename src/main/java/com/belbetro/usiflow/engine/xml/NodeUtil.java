/*
 * Helpers for reading process definition XML with dom4j. Scalar readers take a child element's
 * trimmed text and convert it, mapping missing or empty text to null, false or zero. List readers
 * gather items from container/item pairs such as Participants/Participant through getChildren and
 * copy their attributes into model objects. ProcessDefineParser and the activity parsers build
 * their elements from these.
 */
package com.belbetro.usiflow.engine.xml;

import com.belbetro.usiflow.engine.model.Participant;
import com.belbetro.usiflow.engine.model.elements.TriggerEventElement;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.dom4j.Attribute;
import org.dom4j.Element;

/**
 * 流程定义XML读取工具：属性读 id、type、name 等，其余取子元素文本
 */
public class NodeUtil {

	public static String getNodeAttrValue(Element el, String name) {
		// dom4j returns null when the attribute is absent.
		return el.attributeValue(name);
	}

	/**
	 * @return the trimmed text of the child element, or null when there is none
	 */
	public static String getNodeStringValue(Element el, String name) {
		return el.elementTextTrim(name);
	}

	/**
	 * @return null when the child element is missing or empty
	 */
	public static Boolean getNodeBooleanValue(Element el, String name) {
		String value = getNodeStringValue(el, name);
		// Boolean.valueOf gives true only for "true" in any letter case; other text such as "yes"
		// or "1" gives false, not null.
		return isEmpty(value) ? null : Boolean.valueOf(value);
	}

	public static boolean getNodeBooleanValueDefaultFalse(Element el, String name) {
		// null also maps to false, so missing, empty and non-"true" text all give false.
		return Boolean.TRUE.equals(getNodeBooleanValue(el, name));
	}

	public static int getNodeIntValue(Element el, String name) {
		String value = getNodeStringValue(el, name);
		// Text is trimmed first, so " 7 " gives 7; only missing or empty text gives 0, while "abc"
		// or "1.5" makes parseInt throw NumberFormatException.
		return isEmpty(value) ? 0 : Integer.parseInt(value);
	}

	public static long getNodeLongValue(Element el, String name) {
		String value = getNodeStringValue(el, name);
		return isEmpty(value) ? 0 : Long.parseLong(value);
	}

	public static double getNodeDoubleValue(Element el, String name) {
		String value = getNodeStringValue(el, name);
		// Double.parseDouble also accepts forms like "1e3"; missing or empty gives 0.
		return isEmpty(value) ? 0 : Double.parseDouble(value);
	}

	public static int getElementLeft(Element el) {
		return getNodeIntValue(el, "left");
	}

	public static int getElementTop(Element el) {
		return getNodeIntValue(el, "top");
	}

	public static List<Participant> getActParticipants(Element el) {
		return getParticipants(el, "Participants");
	}

	public static List<Participant> getActCopyParticipants(Element el) {
		return getParticipants(el, "CopyParticipants");
	}

	/**
	 * Reads TriggerEvents/TriggerEvent elements, each with a type and an action attribute.
	 */
	public static List<TriggerEventElement> getTriggerEvents(Element el) {
		List<TriggerEventElement> events = new ArrayList<TriggerEventElement>();
		// A missing type or action attribute leaves that field null.
		for (Element eventEl : getChildren(el, "TriggerEvents", "TriggerEvent")) {
			TriggerEventElement event = new TriggerEventElement();
			event.setType(eventEl.attributeValue("type"));
			event.setAction(eventEl.attributeValue("action"));
			events.add(event);
		}
		return events;
	}

	/**
	 * Reads Operations/Operation elements, each as the map of its attributes.
	 */
	public static List<Map<String, String>> getOperations(Element el) {
		List<Map<String, String>> operations = new ArrayList<Map<String, String>>();
		for (Element operationEl : getChildren(el, "Operations", "Operation")) {
			Map<String, String> operation = new LinkedHashMap<String, String>();
			// dom4j's attributes() is untyped here, hence the cast; LinkedHashMap keeps attributes
			// in document order.
			for (Object attribute : operationEl.attributes()) {
				operation.put(((Attribute) attribute).getName(), ((Attribute) attribute).getValue());
			}
			operations.add(operation);
		}
		return operations;
	}

	/**
	 * Reads ExtProperties/ExtProperty elements as name to value.
	 */
	public static Map<String, String> getExtProperties(Element el) {
		Map<String, String> properties = new LinkedHashMap<String, String>();
		for (Element propertyEl : getChildren(el, "ExtProperties", "ExtProperty")) {
			// A repeated name keeps the last value, at the position where the name first appeared.
			properties.put(propertyEl.attributeValue("name"), propertyEl.attributeValue("value"));
		}
		return properties;
	}

	/**
	 * Reads the ids of FreeActs/FreeAct elements.
	 */
	public static List<String> getActFreeActs(Element el) {
		List<String> freeActs = new ArrayList<String>();
		for (Element freeActEl : getChildren(el, "FreeActs", "FreeAct")) {
			freeActs.add(freeActEl.attributeValue("id"));
		}
		return freeActs;
	}

	/**
	 * @return the itemName children of el's listName children, empty when there are none
	 */
	@SuppressWarnings("unchecked")
	public static List<Element> getChildren(Element el, String listName, String itemName) {
		List<Element> children = new ArrayList<Element>();
		// Every listName container contributes, in document order; e.g. two Participants elements
		// holding 2 and 1 Participant give 3 elements.
		for (Element listEl : (List<Element>) el.elements(listName)) {
			children.addAll(listEl.elements(itemName));
		}
		return children;
	}

	private static List<Participant> getParticipants(Element el, String listName) {
		List<Participant> participants = new ArrayList<Participant>();
		for (Element participantEl : getChildren(el, listName, "Participant")) {
			Participant participant = new Participant();
			// id, name and type map to participant, participant2 and particType, the same mapping
			// ProcessInstanceRepository.createAct writes.
			participant.setParticipant(participantEl.attributeValue("id"));
			participant.setParticipant2(participantEl.attributeValue("name"));
			participant.setParticType(participantEl.attributeValue("type"));
			participants.add(participant);
		}
		return participants;
	}

	private static boolean isEmpty(String value) {
		// Text arrives trimmed from getNodeStringValue, so whitespace-only text also counts as
		// empty.
		return value == null || value.length() == 0;
	}

}
