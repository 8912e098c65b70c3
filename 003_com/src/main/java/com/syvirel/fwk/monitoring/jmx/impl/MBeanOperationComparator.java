/*
 * Sorts JMX operation descriptions by name, then sorts overloads by how many parameters they take.
 */
package com.syvirel.fwk.monitoring.jmx.impl;

import java.util.Comparator;

import javax.management.MBeanOperationInfo;

/**
 * Orders operations by name, then by number of parameters.
 */
public class MBeanOperationComparator implements Comparator<MBeanOperationInfo> {

	@Override
	public int compare(MBeanOperationInfo o1, MBeanOperationInfo o2) {
		int byName = o1.getName().compareTo(o2.getName());
		// For example, reset() comes before reset(String), and the same name with the same count
		// compares equal.
		return byName != 0 ? byName : Integer.compare(o1.getSignature().length, o2.getSignature().length);
	}
}
