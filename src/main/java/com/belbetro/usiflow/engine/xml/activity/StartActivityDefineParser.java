/*
 * Reads only the split mode for a start activity; all common fields and the transition lists come
 * from the base class.
 */
package com.belbetro.usiflow.engine.xml.activity;

import com.belbetro.usiflow.engine.model.elements.ActivityElement;
import com.belbetro.usiflow.engine.xml.NodeUtil;

import org.dom4j.Element;

/**   
 * 开始环节定义XML解析类
 *          
 */
public class StartActivityDefineParser extends AbstractActivityDefineParser
{

	@Override
	protected void parse(ActivityElement activityElement, Element el)
	{
		activityElement.setSplitMode(NodeUtil.getNodeStringValue(el, "splitMode"));
	}	

}
