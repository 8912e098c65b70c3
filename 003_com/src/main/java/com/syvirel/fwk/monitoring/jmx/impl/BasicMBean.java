package com.syvirel.fwk.monitoring.jmx.impl;

import javax.management.AttributeNotFoundException;
import javax.management.MBeanException;
import javax.management.ReflectionException;

/**
 * A basic implementation of {@link ADynamicMonitoring} that exposes no attribute values.
 *
 */
public class BasicMBean<Type> extends ADynamicMonitoring<Type> {

	/**
     * Construct an MBean wrapper from an object having a full name. The MBean is not linked to an 
     * MBeanServer. In order to be registered to one, it need to be registered as a child of a registered
     * MBean or via the {@link #register(MBeanServer)} method.
     * 
     * @param name The MBean name.
     * @param parent The MBean parent. Can be null.
     * @param underlying The underlying object.
     */
	public BasicMBean(String name, ADynamicMonitoring<?> parent, Type underlying) {
		super(name, parent, underlying);		
	}

	/**
	 * Always returns null, so every attribute read gives null.
	 */
	@Override
	protected synchronized Object doGetAttribute(String attribute)
			throws AttributeNotFoundException, MBeanException,
			ReflectionException {
		// No attribute value is exposed
		return null;
	}

	@Override
	protected Object doInvoke(String actionName, Object[] params,
			String[] signature) throws MBeanException, ReflectionException {
		// Every operation reports success and does nothing else.
		return "operation executed successfully";
	}
}
