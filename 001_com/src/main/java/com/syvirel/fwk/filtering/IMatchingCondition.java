package com.syvirel.fwk.filtering;

import com.syvirel.fwk.types.IExtendedPluginValue;

/**
 * Condition that evaluates matching of a field content against a targeted field content <br>
 * A matching condition needs a "targeted field accessor" which gives access to the targeted field
 * A matching condition needs a "matching parameter" from which equality or not with the targeted field content will be evaluated
 *
 */
public interface IMatchingCondition extends ICondition, IExtendedPluginValue {
	
	/** Equals key */
	public static final String EQUAL = "EQUAL";
	
	/** Greater key */
	public static final String GREATER = "GREATER";
	
	/** Greater or equal key */
	public static final String GREATEREQUAL = "GREATEREQUAL";
	
	/** Lower key */
	public static final String LOWER = "LOWER";
	
	/** Lower or equal key */
	public static final String LOWEREQUAL = "LOWEREQUAL";
	
	/** * wildcard key */
	public static final String LIKE = "LIKE";
	
	/** IN key, used for Object[], Iterable */
	public static final String IN = "IN";
	
	/**
	 * @return the matching parameter of this condition
	 */
	public Object getMatchingParameter();
		
}
