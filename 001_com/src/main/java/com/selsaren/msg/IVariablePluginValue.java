package com.selsaren.msg;

import com.syvirel.fwk.types.IPluginValue;

/**
 * Base interface for plug-in value defined w/ a dynamic key
 * 
 * <p>
 * 
 * @see com.syvirel.biz.pivot.cfg.IPluginUtil
 * @see IPlugin
 * @see IPluginValue
 * @see IDtoBuilder
 */
public interface IVariablePluginValue extends IPluginValue {

	/**
	 * Parse a key to persist/retrieve this {@link IVariablePluginValue}
	 * 
	 */
	IVariablePluginValue parseKey(String expression);

}
