package com.syvirel.fwk.contributions.impl;

import com.syvirel.fwk.types.IPluginValue;
import com.syvirel.fwk.contributions.IPluginValueContribution;

/**
 * Contribution of one value of a plug-in.
 */
public class PluginValueContribution extends Contribution implements IPluginValueContribution {

	/** serialVersionUID */
	private static final long serialVersionUID = 1L;

	/**
	 * Serialization constructor.
	 */
	public PluginValueContribution() {
		super();
	}

	/**
	 * @param intf the contributed interface
	 * @param impl the implementation class
	 * @param description the description of the contributed component
	 */
	public PluginValueContribution(Class<?> intf, Class<?> impl, String description) {
		super(intf, impl, description);
	}

	/**
	 * @param intf the plug-in value interface
	 * @param impl the plug-in value class
	 */
	public PluginValueContribution(Class<?> intf, Class<?> impl) {
		// The description is built from the interface, for example "Plugin value for interface "
		// followed by its name.
		super(intf, impl, "Plugin value for " + intf);
	}

	@SuppressWarnings("unchecked")
	@Override
	public Class<? extends IPluginValue> getImplementationClass() {
		// An unchecked cast, not checked at run time. A class that is not a plug-in value fails
		// only where the result is used.
		return (Class<? extends IPluginValue>) impl;
	}

	@Override
	public String toString() {
		return "Plugin value Contribution [" + intf + ", " + impl + "]";
	}
}
