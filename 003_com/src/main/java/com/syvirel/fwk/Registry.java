package com.syvirel.fwk;

import com.selsaren.logging.MessagesComposer;
import com.syvirel.fwk.contributions.IContributionProvider;
import com.syvirel.fwk.impl.QFSRegistry;
import com.syvirel.fwk.types.IExtendedPlugin;
import com.syvirel.fwk.types.IExtendedPluginValue;
import com.syvirel.fwk.types.IFactoryValue;
import com.syvirel.fwk.types.IPlugin;
import com.syvirel.fwk.types.IPluginValue;

import java.util.logging.Logger;

/**
 * Wrapper of the {@link IRegistry} interface
 * 
 * 
 */
public final class Registry {

	static final Logger logger = MessagesComposer.getLogger(Registry.class) ;

	/**
	 * Registry singleton
	 */
	protected static volatile IRegistry registry = null ;

	/**
	 * Compose an object
	 * 
	 * @param interfaceClass {@link IPluginValue} sub-interface
	 * @param initParams initialisation parameters
	 * @return the instantiated object
	 */
	public static <T> T create (Class<T> interfaceClass, Object... initParams) {
		return getRegistry().create(interfaceClass, initParams);
	}

	/**
	 * Retrieves a type {@link IPlugin}.
	 * 
	 * @param <T> a {@link IPluginValue} subtype.
	 * 
	 * @param interfaceClass the {@link IPluginValue} subtype.
	 * @return the associated {@link IPlugin}.
	 */
	public static <T extends IPluginValue> IPlugin<T> getPlugin(Class<T> interfaceClass) {
		return getRegistry().getPlugin(interfaceClass) ;
	}
	
	/**
	 * Retrieve an {@link IExtendedPlugin}.
	 * 
	 * @param <T> an extended subtype
	 * 
	 * @param interfaceClass an subtype of {@link IExtendedPluginValue}.
	 * @return the associated {@link IExtendedPlugin}.
	 */
	public static <T extends IExtendedPluginValue> IExtendedPlugin<T> getExtendedPlugin(Class<T> interfaceClass) {
		return getRegistry().getExtendedPlugin(interfaceClass);
	}
	
	/**
	 * Create an extended plug-in value
	 * 
	 * @param <T> a subtype of {@link IExtendedPluginValue}.
	 * 
	 * @param interfaceClass
	 *            an subtype of {@link IExtendedPluginValue}.
	 * @param pluginKey
	 *            the extended plug-in key
	 * @param args
	 *            the constructor's arguments list
	 * @return the new instance
	 */
	public static <T extends IExtendedPluginValue> T createExtendedPluginValue(Class<T> interfaceClass, Object pluginKey, Object ... args) {
		IExtendedPlugin<T> plugin = getExtendedPlugin(interfaceClass);

		// Fails fast on a missing or keyless plug-in so the error names the interface, not a null
		// dereference later.
		if (plugin == null || plugin.keys() == null || plugin.keys().isEmpty()) {
			throw new QuartetRuntimeException("composer",
					"EXC_EMPTY_PLUGIN",
					interfaceClass);
		}

		// A key not registered in the plug-in yields null here; the error that follows lists the
		// keys that are valid.
		IFactoryValue<T> factoryValue = plugin.valueOf(pluginKey);

		if (factoryValue == null) {
			throw new QuartetRuntimeException("composer",
					"EXC_NO_FACTORY_FOUND", pluginKey, interfaceClass, plugin.keys());
		}

		return factoryValue.create(args);
	}

	/**
	 * Get the registry singleton, create it if needs be.
	 * 
	 * @return the registry singleton.
	 */
	public static IRegistry getRegistry() {
		// Lazy double-checked creation: the unsynchronized read skips the lock once the registry
		// exists, and the second check inside the lock stops two threads from both creating one.
		// The field is volatile, so the unlocked first read sees a fully built registry.
		if (registry == null) {
			synchronized(Registry.class) {
				if (registry == null)
					registry = new QFSRegistry();
			}
		}
		return registry ;
	}

	/**
	 * Sets the contribution provider to be used by this registry. Reset the
	 * registry. Calling this method without previously calling
	 * {@link #getRegistry()} initializes the registry with the specified
	 * {@link IContributionProvider}.
	 * 
	 * @param provider
	 *            the contribution provider to be used by this registry
	 * @see IRegistry
	 * @see IContributionProvider
	 */
	public static synchronized void setContributionProvider(final IContributionProvider provider) {
		// A null provider still resets the registry, using the default QFSRegistry constructor
		// instead of keeping the old one.
		if(null == provider) {
			registry = new QFSRegistry();
		} else {
			registry = new QFSRegistry(provider);
		}
	}
	
}
