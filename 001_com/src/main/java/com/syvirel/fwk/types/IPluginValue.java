package com.syvirel.fwk.types;

import java.io.Serializable;

/**
 * 
 * {@link IPluginValue} is the elementary object stored by default in an {@link IPlugin}.
 * 
 * 
 */
public interface IPluginValue extends Serializable{


	/**
	 * 
	 * @return The description of this {@link IPluginValue}
	 */
	public String description();
	
	/**
	 * 
	 * @return The key of this {@link IPluginValue}
	 */
	public Object key();


	/**
	 * 
	 * @return the plugin this value is registered in (may be null).
	 */
	public IPlugin getPlugin();


	/**
	 * Sets the plugin this value is registered in (may be null).
	 * @param plugin this value is registered in.
	 */
	public void setPlugin(IPlugin plugin);
}
