package com.syvirel.fwk.contributions;

import com.syvirel.fwk.types.IExtendedPluginValue;
import com.syvirel.fwk.types.IPluginValue;

import java.io.Serializable;
import java.util.List;

/**
 * Provides the registry with the contributions for an interface.
 */
public interface IContributionProvider extends Serializable {

	/**
	 * @param intf the type interface
	 * @return the type contribution, or null
	 */
	ITypeContribution getTypeContribution(Class<?> intf);

	/**
	 * @param <T> the plug-in value type
	 * @param intf the plug-in value interface
	 * @return the plug-in contribution, or null
	 */
	<T extends IPluginValue> IPluginContribution getPluginContribution(Class<T> intf);

	/**
	 * @param <T> the plug-in value type
	 * @param intf the plug-in value interface
	 * @return the plug-in value contributions, or null
	 */
	<T extends IPluginValue> List<IPluginValueContribution> getPluginValueContributions(Class<T> intf);

	/**
	 * @param <T> the extended plug-in value type
	 * @param intf the extended plug-in value interface
	 * @return the extended plug-in contribution, or null
	 */
	<T extends IExtendedPluginValue> IExtendedPluginContribution getExtendedPluginContribution(Class<T> intf);

	/**
	 * @param <T> the extended plug-in value type
	 * @param intf the extended plug-in value interface
	 * @return the extended plug-in value contributions, or null
	 */
	<T extends IExtendedPluginValue> List<IExtendedPluginValueContribution> getExtendedPluginValueContributions(Class<T> intf);
}
