package com.syvirel.fwk.filtering.impl;

import com.syvirel.fwk.filtering.ConditionEvaluationException;

/**
 * <p>
 * A simple {@link MatchingCondition} for "lower" comparisons.
 * </p>
 * 
 */
public class LowerCondition extends ComparisonMatchingCondition {

	/** serialVersionUID */
	private static final long serialVersionUID = 4049624424702558065L;

	/**
	 * @param matchingParameter the value the inputs are compared to; <tt>null</tt> inputs are ignored
	 */
	public LowerCondition(Object matchingParameter) {
		super(matchingParameter);
	}
	
	/**
	 * @param ignoreNull <tt>true</tt> if <tt>null</tt> values should not be tested against the condition.
	 */
	public LowerCondition(Object matchingParameter, boolean ignoreNull) {
		super(matchingParameter, ignoreNull);
	}

	/**
	 * Whether the input is lower (strictly) than the {@link #matchingParameter} of this condition. 
	 */
	@Override
	public boolean evaluate(Object input) {
		if (ignoreNull && null == input)
			return false;
		
		try {
			return comparableMatchingParameter.compareTo(input) > 0;
		} catch (Exception e) {
			throw new ConditionEvaluationException(e, "composer", "EXC_FILTER_FAILED_COMPARISON",
					new Object[]{input, this});
		}
	}

	@Override
	public String getType() { return "LOWER";}
}
