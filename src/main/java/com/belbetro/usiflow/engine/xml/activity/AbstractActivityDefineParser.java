/*
 * Builds an ActivityElement from one activity XML element in a fixed order: common attributes and
 * child values first, then the subclass's parse for type-specific fields, then incoming and
 * outgoing transitions, then the layout position. Subclasses implement only parse and get every
 * instance from newActivityElement, so overriding that one method changes how all activity objects
 * are created. The process element must already hold its full transition list before this runs,
 * because each activity's transition lists are filled from it.
 */
package com.belbetro.usiflow.engine.xml.activity;

import com.belbetro.usiflow.engine.model.elements.ActivityElement;
import com.belbetro.usiflow.engine.model.elements.ProcessElement;
import com.belbetro.usiflow.engine.model.elements.TransitionElement;
import com.belbetro.usiflow.engine.xml.NodeUtil;

import org.dom4j.Element;

/**   
 * 流程环节定义抽象工厂类，提供创建抽象环节对象和分发环节XML信息的服务
 *          
 */
public abstract class AbstractActivityDefineParser
{	
	/**
	 * 跟进环节XML信息创建并解析出 环节基础信息
	 * @param processElement 流程模型XML信息根节点
	 * @param actEl 环节XML元素信息
	 * @return 构建好的环节模型实例
	 */
	public ActivityElement queryActivityXmlInfo(ProcessElement processElement,Element actEl)
    {                              
		ActivityElement activityElement = newActivityElement();
        String id = NodeUtil.getNodeAttrValue(actEl, "id");
        activityElement.setId(id);
        String type = NodeUtil.getNodeAttrValue(actEl, "type");
        activityElement.setType(type);
        activityElement.setName(NodeUtil.getNodeAttrValue(actEl, "name"));
        activityElement.setDescription(NodeUtil.getNodeStringValue(actEl, "description"));
        activityElement.setActPerm(NodeUtil.getNodeStringValue(actEl, "actPerm"));
        
		// parse runs before transitions and position are attached, so a subclass can rely on id,
		// type, name, description and actPerm but not on beforeTrans, afterTrans, left or top.
		this.parse(activityElement, actEl);
		
        for (TransitionElement tranElement : processElement.getTransitions())
        {
            // Matching ignores case and a transition may land in both lists: one from "a1" to "A1"
            // goes into beforeTrans and afterTrans of activity "a1". If id is null,
            // equalsIgnoreCase returns false and no transition is linked.
            if (tranElement.getTo().equalsIgnoreCase(id))
            {
            	activityElement.getBeforeTrans().add(tranElement);
            }  
            if (tranElement.getFrom().equalsIgnoreCase(id))
            {                
            	activityElement.getAfterTrans().add(tranElement);
            }
        }
        activityElement.setLeft(NodeUtil.getElementLeft(actEl));
        activityElement.setTop(NodeUtil.getElementTop(actEl));         
        return activityElement;
    }
	
	/**
	 * 创建环节对象，抽象子类尽量调用该方法实例化对象，从而提供统一的实例化逻辑接入点
	 */
	protected ActivityElement newActivityElement()
	{
		return new ActivityElement();
	}
	
	
	/**
	 * 由抽象子类解析各自环节的独有属性
	 * @param act 环节模型对象
	 * @param el 环节XML信息
	 */
	protected abstract void parse(ActivityElement act, Element el);

}
