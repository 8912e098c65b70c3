package com.syvirel.fwk.filtering.impl;

import com.syvirel.fwk.filtering.ConditionEvaluationException;

/**
 * <p>
 * A simple {@link MatchingCondition} for "greater-or-equal" comparisons.
 * </p>
 */
public class GreaterEqualCondition extends ComparisonMatchingCondition {

	/** serialVersionUID */
	private static final long serialVersionUID = -648207048153996064L;
	
	/**
	 * @param matchingParameter the value the inputs are compared to; <tt>null</tt> inputs are ignored
	 */
	public GreaterEqualCondition(Object matchingParameter) {
		super(matchingParameter);
	}
	
	/**
	 * @param ignoreNull <tt>true</tt> if <tt>null</tt> values should not be tested against the condition.
	 */
	public GreaterEqualCondition(Object matchingParameter, boolean ignoreNull) {
		super(matchingParameter, ignoreNull);
	}

	/**
	 * Whether the input is greater than or equal to the {@link #matchingParameter} of this condition. 
	 */
	@Override
	public boolean evaluate(Object input) throws ConditionEvaluationException {
		if (ignoreNull && null == input)
			return false;
		
		try {			
			// Parameter 5 with input 5 gives compareTo 0, so true; input 4 gives false.
			return comparableMatchingParameter.compareTo(input) <= 0;
		} catch (Exception e) {
			throw new ConditionEvaluationException(e, "composer", "EXC_FILTER_FAILED_COMPARISON",
					new Object[]{input, this});
		}
	}

	@Override
	public String getType() { return "GREATEREQUAL";}
	
}
