package com.syvirel.fwk.filtering.impl;

import com.syvirel.fwk.filtering.ICondition;

import java.util.Collection;

/**
 * <p>
 * Logical conjunction between a set of conditions : <i>"ICondition1 AND
 * ICondition2"</i>. The duty-parade of this logical condition is :
 * <ol>
 * <li>The "AND" logical operator</li>
 * <li>One constructor with an array of {@link ICondition conditions}</li>
 * <li>One constructor with a collection of {@link ICondition conditions}</li>
 * <li>A way to store effectively the conditions involved in this logical
 * condition. See the parent class {@link LogicalCondition}</li>
 * </ol>
 * </p>
 */
public class AndCondition extends LogicalCondition {

	/** SerailVersionUID */
	private static final long serialVersionUID = 8899011504036213748L;

	/**
	 * Constructor
	 * 
	 * @param conds
	 *            the non-null conjuncted conditions
	 */
	public AndCondition(ICondition[] conds) {
		super(conds);
	}

	/**
	 * Constructor
	 * 
	 * @param conds
	 *            the conditions of this logical condition
	 */
	public AndCondition(Collection<? extends ICondition> conds) {
		super(conds);
	}

	/**
	 * logical conjunction
	 * 
	 * @param o
	 *            the object to check against
	 */
	@Override
	public boolean evaluate(Object o) {
		// Stops at the first false condition, so later conditions are not evaluated; an empty
		// array evaluates to true.
		for (int i = 0; i < conditions.length; i++) {
			if (!conditions[i].evaluate(o))
				return false;
		}
		// Reached only when every condition held, or when there are none.
		return true;
	}

	/**
	 * @return "AND"
	 */
	@Override
	public String getType() {
		return "AND";
	}

}
