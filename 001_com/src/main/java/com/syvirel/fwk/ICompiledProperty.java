package com.syvirel.fwk;

/**
 * Property that has been compiled for a specific target.
 * 
 * @param <T> Type of the target object
 */
public interface ICompiledProperty<T> extends IProperty {
	
	/**
	 * @return The type of the target object to which this compiled property can be safely applied.
	 */
	public Class<T> getTargetClass();
	
}
