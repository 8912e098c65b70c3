package com.syvirel.fwk.types.impl;

import com.syvirel.fwk.types.IPlugin;
import com.syvirel.fwk.types.IPluginValue;

import java.util.Arrays;

/**
 * {@link PluginValue} is a simple {@link IPluginValue} implementation, manipulating a single key
 * and having equality defined based on this key. The {@link IPluginValue#key()} method
 * must be implemented in sub-classes.
 * Protected field {@link PluginValue#plugin} provides a reference to the {@link IPlugin} instance
 * that holds this {@link PluginValue} if any.
 * 
 * <p>
 * Each implementation must be {@link java.io.Serializable}, when no other serialization scheme is
 * defined, subclasses must be {@link java.io.Serializable} too.
 * </p>
 * 
 */
public abstract class PluginValue implements IPluginValue {
	private static final long serialVersionUID = -1089223214759295886L;

	/** back reference to the holding plugin, not serialized */
	protected transient IPlugin<IPluginValue> plugin;

	/** the stored name */
	// TODO Why not a value if name is defined by a key?
	protected String name = null;

	/** Constructor */
	public PluginValue() {
	}

	public PluginValue(String name) {
		this.name = name;
	}
	
	/**
	 * Returns the Plugin to which this instance is bound
	 * 
	 * @return the Plugin to which this instance is bound
	 */
	public IPlugin getPlugin() {
		return plugin;
	}

	/**
	 * Inject a back reference to the plugin.
	 * 
	 * @see com.syvirel.fwk.types.IPluginValue#setPlugin(com.syvirel.fwk.types.IPlugin)
	 * @param plugin
	 *            the {@link Plugin} instance that holds this instance in its value list
	 */
	@Override
	public void setPlugin(IPlugin plugin) {
		this.plugin = plugin;
	}

	/**
	 * @return Returns the name.
	 */
	public String getName() {
		return name;
	}

	/**
	 * @param name
	 *            The name to set.
	 */
	public void setName(String name) {
		this.name = name;
	}

	@Override
	public boolean equals(Object other) {
		if (this == other) {
			return true;
		}
		// Equality requires the exact same runtime class, so two subclasses with equal keys are
		// never equal.
		if (other == null || !this.getClass().equals(other.getClass())) {
			return false;
		}

		IPluginValue lightPluginValue = (IPluginValue) other;

		if (key() != null) {
			// Array keys are compared element by element, nested arrays included, because arrays
			// themselves only compare by identity.
			if (key() instanceof Object[]) {
				// An array key never equals a non-array key, even if the elements would match.
				if (!(lightPluginValue.key() instanceof Object[])) {
					return false;
				}
				return Arrays.deepEquals((Object[]) key(), (Object[]) lightPluginValue.key());
			}
			return key().equals(lightPluginValue.key());
		}

		// A null key equals only another null key of the same class.
		return lightPluginValue.key() == null;
	}

	@Override
	public int hashCode() {
		// Must stay consistent with equals: array keys hash by deep content, and a null key hashes
		// to 0.
		if (key() instanceof Object[]) {
			return Arrays.deepHashCode((Object[]) key());
		}
		return key() == null ? 0 : key().hashCode();
	}
	
	@Override
	public String toString() {
		return "Plugin Value " + "(key=" + key() + ", " + this.getClass() + ")";
	}
}
