package com.syvirel.fwk.filtering.impl;

import com.selsaren.logging.MessagesComposer;
import com.syvirel.fwk.QuartetException;
import com.syvirel.fwk.filtering.IAccessor;
import com.syvirel.fwk.filtering.ICondition;
import com.syvirel.fwk.filtering.ISubCondition;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Implementation for {@link ISubCondition}. A SubCondition links a {@link ICondition} with an {@link IAccessor}. The conditions
 * evaluation will be performed on the output of the accessor, instead of the full object.
 *  
 * @see ICondition
 * @see ISubCondition
 * @see IAccessor
 *
 */
public class SubCondition implements ISubCondition  {

	/** serialVersionUID */
	private static final long serialVersionUID = -7449376206760460964L;
	
	/** Accessor */
	protected final IAccessor accessor;
	
	/** Condition */
	protected final ICondition condition;
	
	/** Logger */
    static final Logger logger = MessagesComposer.getLogger(SubCondition.class);
	
	/**
	 * Constructs a Sub Condition based on an accessor and a condition.
	 * 
	 * @param accessor the accessor
	 * @param condition the condition
	 */
	public SubCondition(IAccessor accessor, ICondition condition) {
		this.accessor = accessor;
		this.condition = condition;
	}

	/**
	 * Constructs a Sub Condition based on a fieldName and a condition.
	 * 
	 * @param fieldName name of the field to access
	 * @param condition the condition
	 */
	public SubCondition(String fieldName, ICondition condition) {
		this(new SingleAccessor(fieldName), condition);
	}

	/**
	 * Accesses the target object using the accessor and evaluate the condition if the access was successful.
	 * 
	 * @param target the target object of evaluation
	 * @return accessor.getValue(target) && condition.evaluate(value)
	 */
	@Override
	public boolean evaluate(Object target) {
		// A null accessor means the condition is evaluated on the whole target; a non-null one
		// narrows it to the accessed value first.
		if(accessor != null) {
			// if the value cannot be accessed, the worst result is sent back
			Object accessorResult;
			try {
				accessorResult = accessor.getValue(target);
			}
			catch(QuartetException e) {
				logger.log(Level.SEVERE, "EXC_ACCESSOR_FAILED", new Object[] { accessor, target});
				return false;
			}
			// The condition is never null-checked here or in hashCode/equals; a null condition
			// fails with a NullPointerException.
			return condition.evaluate(accessorResult);
		}
		return condition.evaluate(target);
	}

	@Override
	public IAccessor getAccessor() {
		return accessor;
	}

	@Override
	public ICondition getCondition() {
		return condition;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// Mirrors equals: a null accessor hashes as 0 so two accessor-less sub-conditions on equal
		// conditions collide as they must.
		result = prime * result + (accessor == null ? 0 : accessor.hashCode());
		result = prime * result + condition.hashCode();
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// Exact class comparison keeps equals symmetric with subclasses, which may add state of
		// their own.
		if (getClass() != obj.getClass())
			return false;
		SubCondition other = (SubCondition) obj;
		if (accessor == null ? other.accessor != null : !accessor.equals(other.accessor))
			return false;
		if (!condition.equals(other.condition))
			return false;
		return true;
	}

	@Override
	public String toString() {
		return "Sub{" + accessor + ", " + condition + "}";
	}


}
