package com.syvirel.fwk.contributions;

import com.syvirel.fwk.types.IPluginValue;

/**
 * Contribution of one value of a plug-in.
 */
public interface IPluginValueContribution extends IContribution {

	/**
	 * Narrows the return type, so callers get a plug-in value class without casting.
	 */
	@Override
	Class<? extends IPluginValue> getImplementationClass();
}
