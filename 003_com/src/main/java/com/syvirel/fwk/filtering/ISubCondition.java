package com.syvirel.fwk.filtering;

/**
 * A condition evaluated on what an accessor reads from the input.
 */
public interface ISubCondition extends ICondition {

	/**
	 * @return the accessor that reads the value to evaluate
	 */
	IAccessor getAccessor();

	/**
	 * @return the condition evaluated on the value read
	 */
	ICondition getCondition();
}
