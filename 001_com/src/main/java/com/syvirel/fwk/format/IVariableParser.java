package com.syvirel.fwk.format;

import com.selsaren.msg.IVariablePluginValue;

/**
 * Specialized {@link IParser} to be used with {@link IVariablePluginEntry} mechanism<br>
 * Subclasses should also implements {@link IParser} since these ones are needed for analyst requests<br>
 * 
 */
public interface IVariableParser<T> extends IVariablePluginValue, IParser<T> {
	
	// Marker interface
}
