package com.syvirel.fwk.filtering.impl;

import com.selsaren.logging.MessagesComposer;
import com.syvirel.fwk.filtering.IMatchingCondition;

import java.util.logging.Logger;

/**
 * <p> 
 * A {@link MatchingCondition} is a condition with a constant given by the
 * facility {@link #matchingParameter}. <br/>
 * It's a very common situation where we need to evaluate equality/matching from
 * arbitrary targets against a given parameter. This is the way to do so in the
 * framework. <br/>
 * With comparable arguments, the more common ones are
 * {@link ComparisonMatchingCondition Comparison matching conditions} (LOWER,
 * GREATER, LOWER_EQUAL, GREATER_EQUAL). This is the better way to evaluate
 * filtering where target & input are comparable.
 * </p>
 * 
 * 
 * @see ComparisonMatchingCondition
 */
public abstract class MatchingCondition extends ACondition implements IMatchingCondition {

	/** INTERNAL SERIAL UID */
	private static final long serialVersionUID = -1943241690900538670L;

	/** Local logger. */
	final static Logger logger = MessagesComposer.getLogger(MatchingCondition.class);

	/** Stored matching parameter */
	protected Object matchingParameter;

	/**
	 * Empty constructor. The
	 * <b><tt>matchingParameter</tt></b> can be setup from the
	 * {@link #setMatchingParameter(Object)} accessor.
	 */
	public MatchingCondition() {}

	/**
	 * Main constructor
	 * 
	 * @param matchingParameter
	 *            the parameter that this {@link MatchingCondition} will contain
	 */
	public MatchingCondition(Object matchingParameter) {
		// Calls the overridable setter, so subclasses validate or convert the parameter during
		// construction.
		this.setMatchingParameter(matchingParameter);
	}

	/** Returns the value of the matching field */
	public Object getMatchingParameter() {
		return matchingParameter;
	}

	/** Internal setter */
	public void setMatchingParameter(Object matchingParameter) {
		this.matchingParameter = matchingParameter;
	}

	/* Generic methods needed by conditions */

	/**
	 * <p>
	 * To compute equality between {@link MatchingCondition}, default
	 * implementations uses two elements :
	 * <b><tt>matchingParameter</tt></b> and {@link #getType()}. Other parameters
	 * are either not usefull or unbeaningful to compute equality.
	 * </p>
	 * <p>
	 * In most case, we recommand to override this <tt>equals</tt> method in
	 * subclasses.
	 * </p>
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int hash = 1;
		hash = prime * hash + getType().hashCode();
		// Null parameter hashes as 0, consistent with equals treating two null parameters as
		// equal.
		hash = prime * hash + ((null != matchingParameter) ? matchingParameter.hashCode() : 0);
		return hash;
	}

	/**
	 * <p>
	 * To compute equality between {@link MatchingCondition}, default
	 * implementations uses two elements :
	 * <b><tt>matchingParameter</tt></b> and {@link #getType()}. Other parameters
	 * are either not usefull or unbeaningful to compute equality.
	 * </p>
	 * <p>
	 * In most case, we recommand to override this <tt>equals</tt> method in
	 * subclasses.
	 * </p>
	 */
	@Override
	public boolean equals(Object obj) {
		if (null == obj)
			return false;
		if (this == obj)
			return true;
		if (obj instanceof MatchingCondition) {
			MatchingCondition otherMC = (MatchingCondition) obj;
			// Two nulls are equal; otherwise equals of this parameter decides. Subclasses sharing
			// a type and parameter compare equal regardless of other fields such as ignoreNull.
			return getType().equals(otherMC.getType()) && (matchingParameter == otherMC.matchingParameter
					|| matchingParameter != null && matchingParameter.equals(otherMC.matchingParameter));
		}

		return false;
	}

	@Override
	public String toString() {
		return getType() + " - " + String.valueOf(matchingParameter);
	}
}
