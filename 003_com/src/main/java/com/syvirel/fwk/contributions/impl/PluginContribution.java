package com.syvirel.fwk.contributions.impl;

import com.syvirel.fwk.types.IPlugin;
import com.syvirel.fwk.contributions.IPluginContribution;

/**
 * Contribution of the plug-in of a plug-in interface.
 */
public class PluginContribution extends Contribution implements IPluginContribution {

	/** serialVersionUID */
	private static final long serialVersionUID = 1L;

	/**
	 * Serialization constructor.
	 */
	public PluginContribution() {
		// For deserialization only; the fields inherited from Contribution stay unset until they
		// are read in.
		super();
	}

	/**
	 * @param intf the contributed interface
	 * @param impl the implementation class
	 * @param description the description of the contributed component
	 */
	public PluginContribution(Class<?> intf, Class<?> impl, String description) {
		super(intf, impl, description);
	}

	@SuppressWarnings({ "rawtypes", "unchecked" })
	@Override
	public Class<? extends IPlugin> getImplementationClass() {
		// An unchecked cast, not checked at run time. A class that is not a plug-in fails only
		// where the result is used.
		return (Class<? extends IPlugin>) impl;
	}

	@Override
	public String toString() {
		return "Plugin Contribution [" + intf + ", " + impl + "]";
	}
}
