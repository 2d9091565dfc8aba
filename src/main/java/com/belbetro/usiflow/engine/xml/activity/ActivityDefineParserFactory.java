/*
 * Chooses a new parser instance from the element's type attribute, compared without regard to case
 * against six known values. "finish" maps to the end parser and "subProcess" to the sub-flow
 * parser. Every call creates a fresh parser, so no state is shared between activities.
 */
package com.belbetro.usiflow.engine.xml.activity;

import com.belbetro.usiflow.engine.xml.NodeUtil;
import com.belbetro.usiflow.engine.xml.UsiFlowParserException;

import org.dom4j.Element;

/**   
 * 流程环节定义解析器工厂
 *          
 */
public class ActivityDefineParserFactory
{
	/**
	 * 跟进环节XML信息获取环节解析器
	 * @param actEl 环节XML元素信息
	 * @return 环节解析器实例
	 */
	public static AbstractActivityDefineParser getActivityDefineParser(Element actEl)
	{
		String type = NodeUtil.getNodeAttrValue(actEl, "type");
		
		AbstractActivityDefineParser actParser = null;
		
		// 开始	
		if("start".equalsIgnoreCase(type))
		{
			actParser = new StartActivityDefineParser();
		}
		// 结束
		else if("finish".equalsIgnoreCase(type))
		{
			actParser = new EndActivityDefineParser();
		}
		// 应用
		else if("toolApp".equalsIgnoreCase(type))
		{
			actParser = new ToolAppActivityDefineParser();
		}
		// 子流程
		else if("subProcess".equalsIgnoreCase(type))
		{
			actParser = new SubFlowActivityDefineParser();
		}
		// 手工
		else if("manual".equalsIgnoreCase(type))
		{
			actParser = new ManualActivityDefineParser();
		}
		// WebService
		else if("webservice".equalsIgnoreCase(type))
		{
			actParser = new WebserviceActivityDefineParser();
		}
		else
		{
			// Any other type, including a missing one (the comparisons above return false for
			// null), ends here, and the message then shows the literal text "null".
			throw new UsiFlowParserException("流程定义信息不正确，不支持的环节类型：" + type);
		}
		
		return actParser;
	}

}
