package com.syvirel.fwk.monitoring.impl;

import com.syvirel.fwk.monitoring.IOperationInfo;

/**
 * The description of an operation of a monitored component.
 */
public class OperationInfo implements IOperationInfo {

	/** The name of the operation and of its method */
	protected final String name;

	/** The description */
	protected final String description;

	/** The types of the parameters */
	protected final Class<?>[] parametersType;

	/** The names of the parameters */
	protected final String[] parametersNames;

	/** The return type, or null */
	protected final Class<?> returnType;

	/**
	 * @param name the name of the operation and of its method
	 * @param description the description
	 * @param parametersType the types of the parameters
	 * @param parametersNames the names of the parameters
	 * @param returnType the return type, or null for none
	 */
	public OperationInfo(String name, String description, Class<?>[] parametersType, String[] parametersNames,
			Class<?> returnType) {
		this.name = name;
		this.description = description;
		// The arrays are stored as given and the getters return them, so a later change by the
		// caller shows here. The types must match the method's parameters in order for the
		// operation to be invoked.
		this.parametersType = parametersType;
		this.parametersNames = parametersNames;
		this.returnType = returnType;
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public Class<?>[] getParametersType() {
		return parametersType;
	}

	@Override
	public String[] getParametersNames() {
		return parametersNames;
	}

	@Override
	public String getDescription() {
		return description;
	}

	@Override
	public Class<?> getReturnType() {
		return returnType;
	}
}
