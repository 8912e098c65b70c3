package com.syvirel.fwk.contributions;

import com.syvirel.fwk.types.IExtendedPlugin;

/**
 * Contribution of the extended plug-in that holds the factories of an extended plug-in interface.
 */
public interface IExtendedPluginContribution extends IPluginContribution {

	/**
	 * Narrows the return type, so callers get an extended plug-in class without casting.
	 */
	@SuppressWarnings("rawtypes")
	@Override
	Class<? extends IExtendedPlugin> getImplementationClass();
}
