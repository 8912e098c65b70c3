package com.syvirel.fwk.contributions;

/**
 * Contribution of the implementation of a type, which the registry creates through a factory.
 */
public interface ITypeContribution extends IContribution {

	/**
	 * A raw Class: a type may be implemented by any class, so there is no bound to narrow to.
	 */
	@SuppressWarnings("rawtypes")
	@Override
	Class getImplementationClass();
}
