/*
 * Stored process definition: an id plus its content, which ProcessDefineParser turns into a
 * ProcessElement model.
 */
package com.belbetro.usiflow.engine.model;

import com.belbetro.usiflow.engine.model.elements.ProcessElement;
import com.belbetro.usiflow.engine.xml.ProcessDefineParser;

/**
 * 流程定义
 */
public class ProcessDefine {

	private long processDefId;
	private String processDefContent;

	public long getProcessDefId() {
		return processDefId;
	}

	public void setProcessDefId(long processDefId) {
		this.processDefId = processDefId;
	}

	public String getProcessDefContent() {
		return processDefContent;
	}

	public void setProcessDefContent(String processDefContent) {
		this.processDefContent = processDefContent;
	}

	/**
	 * @return the content parsed anew on each call
	 */
	public ProcessElement getProcessElement() {
		// Nothing is kept between calls, so hold the result in a local when it is read more than
		// once. Null content is passed straight to the parser.
		return ProcessDefineParser.parse(processDefContent);
	}

}
