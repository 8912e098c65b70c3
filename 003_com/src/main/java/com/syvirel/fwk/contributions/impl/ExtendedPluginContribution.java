package com.syvirel.fwk.contributions.impl;

import com.syvirel.fwk.types.IExtendedPlugin;
import com.syvirel.fwk.contributions.IExtendedPluginContribution;

/**
 * Contribution of the extended plug-in of an extended plug-in interface.
 */
public class ExtendedPluginContribution extends PluginContribution implements IExtendedPluginContribution {

	/** serialVersionUID */
	private static final long serialVersionUID = 1L;

	/**
	 * Serialization constructor.
	 */
	public ExtendedPluginContribution() {
		// For deserialization only; the fields inherited from Contribution stay unset until they
		// are read in.
		super();
	}

	/**
	 * @param intf the contributed interface
	 * @param impl the implementation class
	 * @param description the description of the contributed component
	 */
	public ExtendedPluginContribution(Class<?> intf, Class<?> impl, String description) {
		super(intf, impl, description);
	}

	@SuppressWarnings({ "rawtypes", "unchecked" })
	@Override
	public Class<? extends IExtendedPlugin> getImplementationClass() {
		// An unchecked cast that erasure does not check at run time. A class that is not an
		// extended plug-in fails only where the result is used.
		return (Class<? extends IExtendedPlugin>) impl;
	}

	@Override
	public String toString() {
		return "Extended Plugin Contribution [" + intf + ", " + impl + "]";
	}
}
