package com.syvirel.fwk.serialization;

import java.util.Map;
import java.util.Properties;

import com.syvirel.fwk.format.IParser;

/** A caller's class, bound to XML by the intros file Order.xml. */
public class Order {

	String id;

	Map<String, Integer> quantities;

	Properties options;

	/**
	 * Written as its interface and key, then read back as the same instance.
	 */
	IParser<?> parser;
}
