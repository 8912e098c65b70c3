/*
 * Describes a contribution that carries a string key on top of what Contribution stores. The key
 * can be set at construction or later through setKey. toString shows the key together with the
 * implementation class.
 */
package com.syvirel.fwk.contributions.impl;

import com.syvirel.fwk.contributions.IExtendedPluginValueContribution;

public class ExtendedPluginValueContribution extends Contribution implements IExtendedPluginValueContribution {

	/** serialVersionUID */
	private static final long serialVersionUID = -6375810622415203488L;

	/**
	 * Stays null after the no-argument constructor until setKey is called.
	 */
	protected String key;

	public ExtendedPluginValueContribution() {
		super();
	}

	public ExtendedPluginValueContribution(Class<?> intf, Class<?> impl, String description, String key) {
		super(intf, impl, description);
		this.key = key;
	}

	@Override
	public ExtendedPluginValueContribution clone() {
		return (ExtendedPluginValueContribution) super.clone();
	}
	
	@Override
	public String getKey() {
		return key;
	}

	public void setKey(String k) {
		key = k;
	}

	@Override
	public String toString() {
		return "EPV Contribution [key="+key+", "+impl+"]";
	}

}
