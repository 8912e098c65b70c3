package com.syvirel.fwk.filtering.impl;

/**
 * <p>
 * A {@link ICondition} that checks for equality between objects.
 * </p>
 * 
 */
public class EqualCondition extends MatchingCondition {

	/**
	 * Serial UID
	 */
	private static final long serialVersionUID = -146942399835315546L;

	/**
	 * @param matchingParameter the reference the inputs are compared to
	 */
	public EqualCondition(Object matchingParameter) {
		super(matchingParameter);
	}

	/**
	 * <p>
	 * Test an object against the {@link MatchingCondition#matchingParameter} reference. This
	 * test uses the {@link Object#equals(Object)} method.
	 * </p>
	 */
	@Override
	public boolean evaluate(Object input) {
		// Reference equality first makes a null parameter match a null input, and guards against
		// calling equals on null.
		return  matchingParameter == input || input !=null && input.equals(matchingParameter);
	}

	@Override
	public String getType() { return "EQUAL";} 
}
