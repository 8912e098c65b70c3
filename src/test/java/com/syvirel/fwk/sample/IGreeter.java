package com.syvirel.fwk.sample;

/** A type the registry creates through the naming rule: impl.DefaultGreeter. */
public interface IGreeter {

	/**
	 * The no-argument DefaultGreeter gives "Hello, world".
	 */
	String greet();
}
