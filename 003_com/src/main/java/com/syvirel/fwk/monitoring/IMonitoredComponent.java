package com.syvirel.fwk.monitoring;

import com.syvirel.fwk.IProperty;

import java.util.List;
import java.util.Map;

/**
 * A component published over JMX with its statistics, attributes, operations and children.
 */
public interface IMonitoredComponent {

	/**
	 * @return the statistics of the component, or null
	 */
	IStatistics getStatistics();

	/**
	 * @return the attributes of the component, read through their properties, or null
	 */
	List<IProperty> getAvailableAttributes();

	/**
	 * @return the operations of the component, or null
	 */
	List<IOperationInfo> getAvailableOperations();

	/**
	 * @return the monitored children of the component by name, or null
	 */
	Map<String, ? extends IMonitoredComponent> getMonitoredChildren();
}
