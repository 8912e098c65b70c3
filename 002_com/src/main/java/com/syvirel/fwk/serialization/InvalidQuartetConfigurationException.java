package com.syvirel.fwk.serialization;

/**
 * This exception class is thrown when a configuration process encounters a
 * problem with the configuration syntax
 */
public class InvalidQuartetConfigurationException extends Exception {

	private static final long serialVersionUID = -518321698190574458L;

	/**
	 * Used for configuration syntax or reading errors; the second constructor keeps the underlying
	 * cause.
	 */
	public InvalidQuartetConfigurationException (String message) {
		super(message);
	}
	
	public InvalidQuartetConfigurationException (String message, Throwable t) {
		super(message, t);
	}
}
