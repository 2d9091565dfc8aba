/*
 * Turns definition text into dom4j documents and into ProcessElement models. parse reads all
 * transitions first and then the activities, handing each Activity element to the parser
 * ActivityDefineParserFactory picks for it. createDocument also serves callers that edit the XML
 * directly.
 */
package com.belbetro.usiflow.engine.xml;

import com.belbetro.usiflow.engine.model.elements.ActivityElement;
import com.belbetro.usiflow.engine.model.elements.ProcessElement;
import com.belbetro.usiflow.engine.model.elements.TransitionElement;
import com.belbetro.usiflow.engine.xml.activity.ActivityDefineParserFactory;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;

/**
 * 流程定义XML解析类
 */
public class ProcessDefineParser {

	/**
	 * @throws UsiFlowParserException when the text is not well-formed XML
	 */
	public static Document createDocument(String processDefContent) {
		try {
			return DocumentHelper.parseText(processDefContent);
		} catch (DocumentException e) {
			throw new UsiFlowParserException("流程定义信息不是合法的XML：" + e.getMessage());
		}
	}

	/**
	 * Transitions are read first, since each activity's parser looks up its own transitions.
	 */
	public static ProcessElement parse(String processDefContent) {
		// Malformed text throws UsiFlowParserException before any model is built.
		Element root = createDocument(processDefContent).getRootElement();
		ProcessElement processElement = new ProcessElement();
		for (Element tranEl : NodeUtil.getChildren(root, "Transitions", "Transition")) {
			TransitionElement tranElement = new TransitionElement();
			tranElement.setId(NodeUtil.getNodeAttrValue(tranEl, "id"));
			tranElement.setFrom(NodeUtil.getNodeAttrValue(tranEl, "from"));
			tranElement.setTo(NodeUtil.getNodeAttrValue(tranEl, "to"));
			processElement.getTransitions().add(tranElement);
		}
		for (Element actEl : NodeUtil.getChildren(root, "Activitys", "Activity")) {
			ActivityElement activityElement = ActivityDefineParserFactory.getActivityDefineParser(actEl)
					.queryActivityXmlInfo(processElement, actEl);
			// Activities are keyed by id, so two activities with the same id leave only the later
			// one.
			processElement.getActivitys().put(activityElement.getId(), activityElement);
		}
		return processElement;
	}

}
