package com.syvirel.fwk.contributions;

import com.syvirel.fwk.types.IPlugin;

/**
 * Contribution of the plug-in that holds the values of a plug-in interface.
 */
public interface IPluginContribution extends IContribution {

	/**
	 * Narrows the return type, so callers get a plug-in class without casting.
	 */
	@SuppressWarnings("rawtypes")
	@Override
	Class<? extends IPlugin> getImplementationClass();
}
