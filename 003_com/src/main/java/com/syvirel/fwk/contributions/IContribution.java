package com.syvirel.fwk.contributions;

import java.io.Serializable;

/**
 * A contribution to the registry: an interface and the class that implements it.
 */
public interface IContribution extends Serializable, Cloneable {

	/**
	 * @return the contributed interface
	 */
	Class<?> getInterface();

	/**
	 * @return the implementation class
	 */
	Class<?> getImplementationClass();

	/**
	 * @return the description of the contributed component
	 */
	String getDescription();
}
