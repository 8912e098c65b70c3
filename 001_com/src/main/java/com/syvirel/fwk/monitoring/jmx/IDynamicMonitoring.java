package com.syvirel.fwk.monitoring.jmx;

import java.util.List;

import javax.management.DynamicMBean;
import javax.management.MBeanServer;
import javax.management.ObjectName;

/**
 * 
 * {@link IDynamicMonitoring} defines properties of an MBean object 
 * of which attributes can change dynamically.
 * 
 * 
 */
public interface IDynamicMonitoring<Type> extends DynamicMBean {
	
	/**
	 * 
	 * @return Underlying object being monitored
	 */
	public Type getUnderlying();
	
	/**
	 * 
	 * @return The children of this node in the monitoring tree
	 */
	public List<? extends IDynamicMonitoring<?>> getChildren();
	
	/**
	 * 
	 * @return The name of this monitored node
	 */
	public String getName();
	
	/**
	 * 
	 * @return The JMX object name of the monitored {@link Type}
	 */
	public ObjectName getObjectName();
	
	/**
	 * Depth in the monitoring tree
	 * @return The depth below the tree root
	 */
	public int getDepth();
	
	/**
	 * Register this and all children in the provided {@link MBeanServer}
	 * @param server the MBean server in which register the local nodes 
	 */
	public void register(MBeanServer server);
	
	/**
	 * Unregister this and all children from their {@link MBeanServer} (if any)
	 */
	public void unregister();
	
}
