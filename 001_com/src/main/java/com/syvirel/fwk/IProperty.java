package com.syvirel.fwk;

import java.util.List;

/**
 * Simple interface to describe a Java bean property path (ex. field1.field2.field3) 
 * with getters and setters.
 *
 */
public interface IProperty extends IClone<IProperty> {

	/**
	 * @return the property user-friendly name
	 */
	public String getName();
	
	/**
	 * @return the property expression (ex: field1.field2.field3)
	 */
	public String getExpression();
	
	/**
	 * Get the raw value of the property from the specified object.
	 * 
	 * @param obj The object containing the property value
	 * @return The property value
	 */
	public Object getValue(Object obj);
	
	/**
	 * Set the raw value of the property in the specified object.
	 * 
	 * @param obj The object in which the property value must be set
	 * @param value The value of the property
	 * 
	 */
	public void setValue(Object obj, Object value);


	/**
	 * @return Property chain (root to leaf)
	 */
	public List<IProperty> getPropertyChain();
}
