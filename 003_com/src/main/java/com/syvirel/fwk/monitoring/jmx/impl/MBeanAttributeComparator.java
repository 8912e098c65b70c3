/*
 * Sorts JMX attribute descriptions by name alone.
 */
package com.syvirel.fwk.monitoring.jmx.impl;

import java.util.Comparator;

import javax.management.MBeanAttributeInfo;

/**
 * Orders attributes by name.
 */
public class MBeanAttributeComparator implements Comparator<MBeanAttributeInfo> {

	@Override
	public int compare(MBeanAttributeInfo a1, MBeanAttributeInfo a2) {
		// The order is case-sensitive, so "Size" sorts before "count".
		return a1.getName().compareTo(a2.getName());
	}
}
