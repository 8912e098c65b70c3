package com.syvirel.fwk.filtering.impl;

import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * <p>
 * A {@link ICondition} that checks whether an object belongs to a set of values.
 * </p>
 * 
 */
public class InCondition extends MatchingCondition {

	/** SerialUID */
	private static final long serialVersionUID = -6859412878493185358L;
	
	/** internal collection containing the distinct values */
	protected Set<Object> domain;
	
	/**
	 * @param values possible values
	 */
	public InCondition(Object... values) {
		// The cast forces the single-Object constructor, so the varargs array is treated as one
		// array value and split into the set.
		this((Object) values);
	}
	/**
	 * @param value possible value, or array or collection of possible values
	 */
	public InCondition(Object value) {
		super();
		// Called after super() so the domain is built through the overridden setter.
		setMatchingParameter(value);
	}
	@Override
	public void setMatchingParameter(Object matchingParameter) {
		// Array or collection case : put the values into a set
		if( matchingParameter instanceof Object[] ) {
			Object[] values = (Object[]) matchingParameter;
			// Duplicate values collapse; for example {1, 1, 2} gives a domain of two elements.
			domain = new HashSet<Object>( values.length );
			for( int i = 0; i < values.length; i++ ) {
				domain.add(values[i]);
			}
		}
		else if( matchingParameter instanceof Collection ) {
			domain = new HashSet<Object>( (Collection<?>) matchingParameter );
		}
		else { // Single value : singleton set
			// Immutable one-element set; a null parameter yields a set containing null, so only
			// null inputs match.
			domain = Collections.singleton(matchingParameter);
		}
		// The stored matching parameter is the set itself, so equals and hashCode compare domains,
		// not the original array or collection.
		super.setMatchingParameter(domain);
	}
	
	/**
	 * Test an object against the {@link MatchingCondition#matchingParameter} reference. This
	 * test uses the {@link Set#contains(Object)} method. 
	 */
	@Override
	public boolean evaluate(Object input) {
		// A null input matches only when null is in the domain.
		return domain.contains(input);
	}

	@Override
	public String getType() { return "IN";}

}
