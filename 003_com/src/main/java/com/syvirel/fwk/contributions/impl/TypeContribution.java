package com.syvirel.fwk.contributions.impl;

import com.syvirel.fwk.contributions.ITypeContribution;

/**
 * Contribution of the implementation of a type.
 */
public class TypeContribution extends Contribution implements ITypeContribution {

	/** serialVersionUID */
	private static final long serialVersionUID = 1L;

	/**
	 * Serialization constructor.
	 */
	public TypeContribution() {
		// Kept for deserializers, which call it and then restore the interface, implementation and
		// description.
		super();
	}

	/**
	 * @param intf the contributed interface
	 * @param impl the implementation class
	 * @param description the description of the contributed component
	 */
	public TypeContribution(Class<?> intf, Class<?> impl, String description) {
		super(intf, impl, description);
	}

	@SuppressWarnings("rawtypes")
	@Override
	public Class getImplementationClass() {
		// The raw type matches the interface's signature; the value is the class given as impl to
		// the constructor.
		return impl;
	}

	@Override
	public String toString() {
		return "Type Contribution [" + intf + ", " + impl + "]";
	}
}
