package com.syvirel.fwk.types;

import java.io.Serializable;

/**
 * {@link IExtendedPluginValue} is the most generalist interface for plugin values. 
 * They can be extended because the {@link #getType()} method specifies in which overloaded {@link IPlugin} 
 * they belong to so that values stored in a common attribute in higher definitions can be casted to the more precise interface at lower level.
 * 
 *
 */
public interface IExtendedPluginValue extends Serializable {
	
	
	
	/**
	 * The fully qualified class name or an interface in case this plugin extends
	 * another.
	 * 
	 *  @return The type of the interface the plugin inherits from. 
	 */
	public String getType();
	
	

}
