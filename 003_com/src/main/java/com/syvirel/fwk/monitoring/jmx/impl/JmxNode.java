package com.syvirel.fwk.monitoring.jmx.impl;

import com.selsaren.jmx.JmxChildren;

import java.util.Map;

/**
 * The group node published for a map among the children of an annotated MBean: its children are
 * the entries of the map.
 */
public class JmxNode {

	/** The children, by name */
	protected final Map<String, ?> children;

	/**
	 * @param children the children, by name
	 */
	@SuppressWarnings("unchecked")
	public JmxNode(Map<?, ?> children) {
		// Only the reference is cast; the map's keys are not checked to be strings.
		this.children = (Map<String, ?>) children;
	}

	/**
	 * @return the children, by name
	 */
	@JmxChildren
	public Map<String, ?> getChildren() {
		return children;
	}
}
