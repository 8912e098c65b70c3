package com.syvirel.fwk;

import java.io.Serializable;

/**
 * Names and definition of a property.
 *
 */
public interface IPropertyInfo extends Serializable {

	/**
	 * @return the user-friendly name of the property
	 */
	public String getName();
	
	/**
	 * @return the property expression
	 */
	public String getExpression();

	/**
	 * @return the plugin key used to create the property
	 */
	public String getPluginKey();

}
