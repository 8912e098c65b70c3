package com.syvirel.fwk.filtering.impl;

import com.syvirel.fwk.util.MessageUtil;

/**
 * <p>
 * A {@link ComparisonMatchingCondition} is a specialized {@link MatchingCondition}.
 * <p>
 * The target is risen up to be {@link Comparable} instead of {@link Object}.
 * This way we have accurate methods to check comparison.
 */
public abstract class ComparisonMatchingCondition extends MatchingCondition {
	
	/** serialVersionUID */
	private static final long serialVersionUID = 3441356894679053272L;
	
	/** Typed alternative to the {@link MatchingCondition#matchingParameter} field. */
	protected Comparable<Object> comparableMatchingParameter;

	/** False if we want {@link #evaluate(Object)} to test input being <tt>null</tt>. */
	protected boolean ignoreNull;
	
	/**
	 * Empty constructor -> ignore <tt>null</tt> values
	 */
	public ComparisonMatchingCondition() {
		super();
		// Null inputs are ignored by default, so comparison subclasses return false for them.
		this.ignoreNull = true;
	}

	/**
	 * @param matchingParameter the parameter that this {@link MatchingCondition} will contain
	 */
	public ComparisonMatchingCondition(Object matchingParameter) {
		super(matchingParameter);
		this.ignoreNull = true;
	}
	
	/**
	 * @param matchingParameter the parameter that this {@link MatchingCondition} will contain
	 * @param ignoreNull <tt>true</tt> if <tt>null</tt> values should not be tested against the condition.
	 */
	public ComparisonMatchingCondition(Object matchingParameter, boolean ignoreNull) {
		super(matchingParameter);
		this.ignoreNull = ignoreNull;
	}
	
	/**
	 * @param matchingParameter the parameter that this {@link ComparisonMatchingCondition} will contain.
	 */
	@Override
	public void setMatchingParameter(Object matchingParameter) {
		// A null parameter also fails this check, since null is not an instance of anything; the
		// message names the condition type and the rejected value.
		if( !(matchingParameter instanceof Comparable) )
		{
			String msg = MessageUtil.formMessage("composer", "EXC_FILTER_NOT_COMPARABLE",
					new Object[]{getType(), matchingParameter});
			throw new IllegalArgumentException( msg );
		}
		this.matchingParameter = matchingParameter;
		// Cached so subclasses can call compareTo without casting on each evaluation; kept in step
		// with matchingParameter.
		this.comparableMatchingParameter = (Comparable<Object>) matchingParameter;
	}
}
