package com.syvirel.fwk.filtering.impl;

import com.syvirel.fwk.QuartetRuntimeException;
import com.syvirel.fwk.filtering.ICondition;

import java.util.Collection;

/**
 * <p>
 * Logical negation (NOT) of a single condition :
 * <i>"NOT(ICondition1)"</i>. The duty-parade of this logical condition is :
 * <ol>
 * <li>The "NOT" logical operator</li>
 * <li>One empty constructor to be able to use this condition as a bean.</li>
 * <li>One constructor with an array of {@link ICondition conditions}</li>
 * <li>A way to store effectively the conditions involved in this logical
 * condition. See the parent class {@link LogicalCondition}.</li>
 * </ol>
 * </p>
 * 
 * 
 */
public class NotCondition extends LogicalCondition {

	/** SerialUID */
	private static final long serialVersionUID = 3745546845816974162L;

	/**
	 * Empty constructor.
	 */
	public NotCondition() {}

	/**
	 * Constructor from a single condition. Internally this condition construct a
	 * one element array.
	 * 
	 * @param condition
	 *            condition to wrap
	 */
	public NotCondition(ICondition condition) {
		// A null argument still gives a one-element array, so the check passes but evaluate will
		// then throw.
		this(new ICondition[] { condition });
	}

	/**
	 * Constructor.
	 * 
	 * @param conds
	 *            a condition. The ILogicalExpression takes an array of
	 *            conditions, but our negation deals only with a single
	 *            condition at once. So the array must contain exactly one
	 *            element.
	 */
	public NotCondition(ICondition[] conds) {
		super(conds);
		// Also runs from setConditions during super, so the check here repeats it.
		checkSingleCondition();
	}

	/**
	 * Constructor from a collection.
	 * 
	 * @param conds
	 *            the conditions of this logical condition
	 */
	public NotCondition(Collection<? extends ICondition> conds) {
		super(conds);
		checkSingleCondition();
	}

	@Override
	public void setConditions(ICondition[] conditions) {
		super.setConditions(conditions);
		// A null array would throw NullPointerException in the check rather than the framework
		// exception.
		checkSingleCondition();
	}

	/**
	 * We evaluate the condition (single element) but negate the truth
	 */
	@Override
	public boolean evaluate(Object o) {
		// Safe to index 0 only because every setter and constructor path checks for exactly one
		// condition, except the empty constructor.
		return !conditions[0].evaluate(o);
	}

	/**
	 * Throws an exception if there is not a single contained condition.
	 */
	protected void checkSingleCondition() {
		// Applies to zero conditions as well as two or more.
		if (conditions.length != 1) {
			throw new QuartetRuntimeException("composer", "EXC_NOT_SINGLE_CONDITION", new Object[0]);
		}
	}

	@Override
	public String getType() { return "NOT";}

}
