package com.syvirel.fwk.filtering.impl;

import com.syvirel.fwk.filtering.ConditionEvaluationException;

/**
 * <p>
 * A simple {@link MatchingCondition} for "greater" comparisons.
 * </p>
 */
public class GreaterCondition extends ComparisonMatchingCondition {

	/** Serial UID */
	private static final long serialVersionUID = -593444357418348264L;

	/**
	 * @param matchingParameter the value the inputs are compared to; <tt>null</tt> inputs are ignored
	 */
	public GreaterCondition(Object matchingParameter) {
		super(matchingParameter);
	}
	
	/**
	 * @param ignoreNull <tt>true</tt> if <tt>null</tt> values should not be tested against the condition.
	 */
	public GreaterCondition(Object matchingParameter, boolean ignoreNull) {
		super(matchingParameter, ignoreNull);
	}

	/**
	 * Whether the input is greater (strictly) than the {@link #matchingParameter} of this condition. 
	 */
	@Override
	public boolean evaluate(Object input) {
		// With ignoreNull false a null input reaches compareTo, and any exception there is
		// wrapped.
		if (ignoreNull && null == input)
			return false;
		
		try {
			// The parameter is on the left, so "input greater" means parameter.compareTo(input) is
			// negative: parameter 5, input 7 gives true.
			return comparableMatchingParameter.compareTo(input) < 0;
		} catch (Exception e) {
			throw new ConditionEvaluationException(e, "composer", "EXC_FILTER_FAILED_COMPARISON",
					new Object[]{input, this});
		}
	}

	@Override
	public String getType() { return "GREATER";}
	
}
