package com.syvirel.fwk.types.impl;

import com.selsaren.msg.IVariablePluginValue;
import com.syvirel.fwk.types.IPluginValue;

import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * {@link Plugin} implementation allowing parsing extended keys describing a variable,
 * through its registered {@link IVariablePluginValue} values.
 *
 * @param <T> the pluggable type
 */
public class VariablePlugin<T extends IPluginValue> extends Plugin<T> {
	private static final long serialVersionUID = 1L;

	/** Thread safe list of IVariablePluginValue */
	protected final List<IVariablePluginValue> variablePlugins = new CopyOnWriteArrayList<IVariablePluginValue>();

	/** Empty constructor */
	public VariablePlugin() {
		super();
	}

	/** Full constructor */
	public VariablePlugin(Class<T> intf) {
		super(intf);
	}

	@Override
	public T add(T type) {
		T previous = super.add(type);

		// If a value was replaced, it is dropped from the variable parser list as well, so stale
		// parsers are not left behind.
		if (previous instanceof IVariablePluginValue) {
			variablePlugins.remove(previous);
		}

		if (type instanceof IVariablePluginValue) {
			variablePlugins.add((IVariablePluginValue) type);
		}

		return previous;
	}

	@Override
	public T remove(T type) {
		if (type instanceof IVariablePluginValue) {
			variablePlugins.remove((IVariablePluginValue) type);
		}
		return super.remove(type);
	}

	@Override
	public T valueOf(Object... keys) {
		// Search for the Plugin value to parse
		T type = super.valueOf(keys);

		/*
		 * If a type is not found by its first key, attempt to find it with its lower case version.
		 */
		if (type == null) {
			// Retries with the English-locale lowercase form of the key, but only when lowercasing
			// actually changes the key.
			String key = keys[0].toString();
			String keyToLower = key.toLowerCase(Locale.ENGLISH);
			if (!key.equals(keyToLower)) {
				type = super.valueOf(keyToLower);
			}
		}

		if (type == null) {
			// Retrieve the key from the object array
			String key = keys[0].toString();

			for (IVariablePluginValue variablePlugin : variablePlugins) {
				try {
					// Parsers are tried in registration order. A parser that throws is skipped.
					type = (T) variablePlugin.parseKey(key);
				} catch (Exception e) {
					continue;
				} finally {
					// The finally block also runs when parseKey has thrown, but type then still
					// holds the previous null result.
					if (type != null) {
						// Add the new object to the plugin reference set
						T previous = add(type);
						if (previous != null)
							type = previous;
						break;
					}
				}
			}
		}

		return type;
	}
}
