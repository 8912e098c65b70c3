package com.syvirel.fwk.monitoring;

/**
 * The description of an operation of a monitored component, invoked on the public method of the
 * same name and parameter types.
 */
public interface IOperationInfo {

	/**
	 * @return the name of the operation and of its method
	 */
	String getName();

	/**
	 * @return the types of the parameters
	 */
	Class<?>[] getParametersType();

	/**
	 * @return the names of the parameters
	 */
	String[] getParametersNames();

	/**
	 * @return the description of the operation
	 */
	String getDescription();

	/**
	 * @return the return type, or null for none
	 */
	Class<?> getReturnType();
}
