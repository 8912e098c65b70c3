package com.syvirel.fwk.contributions;

/**
 * Contribution of one value of an extended plug-in, created by key.
 */
public interface IExtendedPluginValueContribution extends IContribution {

	/**
	 * @return the key of the value in its extended plug-in
	 */
	String getKey();
}
