package com.syvirel.fwk.monitoring.jmx.impl;

import com.syvirel.fwk.format.IFormatter;

import java.util.Map;

import javax.management.Attribute;
import javax.management.AttributeNotFoundException;
import javax.management.InvalidAttributeValueException;
import javax.management.MBeanException;
import javax.management.ReflectionException;

/**
 * Dynamic monitoring that also exposes the attributes and operations
 * found through annotations on the underlying object.
 */
public abstract class ADynamicMonitoringWithAnnotations<T> extends ADynamicMonitoring<T>{

    /**
     * A separate MBean built over the same underlying object, which handles the annotation-derived
     * attributes and operations.
     */
    protected final AnnotationMBean annotations;
	
	public ADynamicMonitoringWithAnnotations(String name, T underlying) {
		this(name, underlying, null);
	}

	public ADynamicMonitoringWithAnnotations(String name, T underlying, Map<Class<?>, IFormatter> typeFormatters) {
		this(name, null, underlying, typeFormatters);
	}


	public ADynamicMonitoringWithAnnotations(String name, ADynamicMonitoring<?> parent, T underlying) {
		this(name, parent, underlying, null);
	}

	public ADynamicMonitoringWithAnnotations(String name, ADynamicMonitoring<?> parent, T underlying, Map<Class<?>, IFormatter> typeFormatters) {
		super(name, parent, underlying, typeFormatters);
		    // Built with a null parent, and never registered from this class.
		    annotations = new AnnotationMBean(name, null, underlying);
		    // Merge attributes/operations with the managed bean
		    attributes.putAll(annotations.attributes);
		    // Merged last, so annotation entries replace base entries that have the same key;
		    // routing still checks the base handlers first.
		    operations.putAll(annotations.operations);

	}

	
	// ********************************************************************************
	// Methods
	// ********************************************************************************
	
	
	@Override
	protected Object doGetAttribute(String attribute) throws AttributeNotFoundException, MBeanException, ReflectionException {
		// Reached only when the base class did not recognise the name, so an annotated attribute
		// that shares a base name is never served here.
		if(annotations.attributes.containsKey(attribute)){
            return annotations.getAttribute(attribute);
		}
		else {
			return internalGetAttribute(attribute);
		}
		
	}
	
	/**
	 * Writes of annotated attributes are handed on to the annotation MBean, as reads are.
	 */
	@Override
	public synchronized void setAttribute(Attribute attribute) throws AttributeNotFoundException, InvalidAttributeValueException, MBeanException, ReflectionException {
		if(annotations.attributes.containsKey(attribute.getName())){
			annotations.setAttribute(attribute);
		}
		else {
			super.setAttribute(attribute);
		}
	}

	/**
	 * Same as {@link #getAttribute(String)}  to be implemented by the MBean
	 * with the application specific code
	 * 
	 * @param attribute the attribute's name
	 * @return the attribute value
	 * @throws AttributeNotFoundException
	 * @throws MBeanException
	 * @throws ReflectionException
	 */
	protected abstract Object internalGetAttribute(String attribute) throws AttributeNotFoundException, MBeanException, ReflectionException;
	
	
	@Override
	protected Object doInvoke(String actionName, Object[] params, String[] signature) throws MBeanException, ReflectionException {
		// Annotated operations take precedence over the subclass hook but come after every
		// operation the base class handles.
		if(annotations.operations.containsKey(actionName)){
			return annotations.invoke(actionName, params, signature);
		}
		else {
			return internalInvoke(actionName, params, signature);
		}
	}
	
	/**
	 * Same as {@link #invoke(String, Object[], String[])}  to be implemented by the MBean
	 * with the application specific code
	 * 
	 * @param actionName the operation's name
	 * @param params
	 * @param signature
	 * @return
	 * @throws MBeanException
	 * @throws ReflectionException
	 */
	protected abstract Object internalInvoke(String actionName, Object[] params, String[] signature) throws MBeanException, ReflectionException;
}
