package com.syvirel.fwk.filtering.impl;

import com.syvirel.fwk.filtering.ICondition;
import com.syvirel.fwk.filtering.ILogicalCondition;

import java.util.Arrays;
import java.util.Collection;

/**
 * <p>
 * {@link ILogicalCondition Logical conditions} compose a collection a
 * conditions with logical operators. E.g. <b>C1 OR C2</b> ...
 * </p>
 * <p>
 * We assume hereafter that our conditions are using parameters named C1, C2, C3
 * ... So we use conjunct them with operations like :
 * </p>
 * <ul>
 * <li>Negation : <i>not C1</i></li>
 * <li>Disjunction : <i>C1 or C2</i></li>
 * <li>Conjunction : <i>C1 and C2</i></li>
 * </ul>
 * <p>
 * See also : {@link OrCondition},
 * {@link AndCondition} and {@link NotCondition}.
 * </p>
 * 
 * 
 * @see NotCondition
 * @see OrCondition
 * @see AndCondition
 */
public abstract class LogicalCondition extends ACondition implements ILogicalCondition {

	/** SerialUID */
	private static final long serialVersionUID = -5646540103568929355L;

	/** Contained conditions. */
	protected ICondition[] conditions;

	/**
	 * Empty constructor. The conditions of this
	 * ILogicalCondition can be setup from the {@link #setConditions(ICondition[])}
	 * accessor.
	 */
	public LogicalCondition() {}

	/**
	 * Main constructor.
	 * 
	 * @param conds
	 *            the contained non-null conditions
	 */
	public LogicalCondition(ICondition[] conds) {
		// Goes through the overridable setter, so subclasses such as NotCondition validate during
		// construction.
		setConditions(conds);
	}

	/**
	 * Constructor from a collection.
	 * 
	 * @param conds
	 *            the conditions of this logical condition
	 */
	public LogicalCondition(Collection<? extends ICondition> conds) {
		// Copies the collection into a new array; later changes to the collection are not seen.
		this(conds.toArray(new ICondition[conds.size()]));
	}

	/**
	 * Internal set.
	 * 
	 * @param conditions
	 *            conditions to set
	 */
	public void setConditions(ICondition[] conditions) {
		// The array is stored as given, not copied, so callers must not modify it afterwards.
		this.conditions = conditions;
	}

	public ICondition[] getConditions() {
		// Returns the internal array itself; changes through it alter this condition.
		return conditions;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// Order matters: AND(A,B) and AND(B,A) hash and compare as different.
		result = prime * result + Arrays.hashCode(conditions);
		result = prime * result + getType().hashCode();
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (obj instanceof LogicalCondition) {
			LogicalCondition other = (LogicalCondition) obj;
			// Equal only for the same type and the same conditions in the same order.
			if (getType().equals(other.getType()) && Arrays.equals(conditions, other.conditions))
				return true;
			else
				return false;
		}
		else return false;
	}

	@Override
	public String toString() {
		return getType() + " - " + Arrays.toString(conditions);
	}

}
