/*
 * Greeter whose text is built once in a constructor: "Hello, world" with no arguments, or "Hello
 * x" followed by the count for the Integer constructor.
 */
package com.syvirel.fwk.sample.impl;

import com.syvirel.fwk.sample.IGreeter;

public class DefaultGreeter implements IGreeter {

	private final String greeting;

	public DefaultGreeter() {
		this("Hello", "world");
	}

	public DefaultGreeter(String greeting, String name) {
		this.greeting = greeting + ", " + name;
	}

	public DefaultGreeter(Integer times) {
		this.greeting = "Hello x" + times;
	}

	@Override
	public String greet() {
		return greeting;
	}
}
