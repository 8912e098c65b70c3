package com.syvirel.fwk.types.impl;

import com.selsaren.logging.MessagesComposer;
import com.syvirel.fwk.QuartetRuntimeException;
import com.syvirel.fwk.Registry;
import com.syvirel.fwk.types.IExtendedPlugin;
import com.syvirel.fwk.types.IExtendedPluginValue;
import com.syvirel.fwk.types.IFactoryValue;
import com.syvirel.fwk.types.ITransfer;

import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * A {@link ExtendedPluginInjector} provides direct access to {@link ExtendedPlugin} instances,
 * and the injected fields.
 * 
 *
 */
public class ExtendedPluginInjector {
	
	/** Private logger */
	static final Logger logger = MessagesComposer.getLogger(ExtendedPluginInjector.class);
	
	/**
	 * This class should never be instantiated.
	 */
	public ExtendedPluginInjector() {
		// Only the static methods are meant for use; this constructor always throws.
		throw new UnsupportedOperationException("ExtendedPlugin injectors must be instantiated with their 'createInstance' factory method.");
	}
	
	/**
	 * Create an injector for an {@link ExtendedPlugin} implementation, for the given extension point
	 * interface and plugin type (plugin key).
	 * 
	 * @param <T> extension point type
	 * @param interfaceClass extension point interface class
	 * @param pluginType plugin type (factory type/key)
	 * @return An injector for this plugin
	 */
	@SuppressWarnings("unchecked")
	public static <T extends IExtendedPluginValue> ITransfer createInstance(Class<T> interfaceClass, String pluginType) {
		
		// Looked up by interface class; a null result is reported as an empty plugin below.
		IExtendedPlugin<T> plugin = Registry.getExtendedPlugin(interfaceClass);
		
		// Null or empty plugin
		if(plugin==null || plugin.keys()==null || plugin.keys().isEmpty()) {
			throw new QuartetRuntimeException("composer", "EXC_EMPTY_PLUGIN", interfaceClass);
		}

		Set<Object> keys = plugin.keys();
		
		// Empty plugin
		if(keys==null || keys.isEmpty()) {
			throw new QuartetRuntimeException("composer", "EXC_EMPTY_PLUGIN", interfaceClass);
		}
		
		// The plugin type is used as a single key, so it must equal the type the value was added
		// with.
		IFactoryValue<T> factoryValue = plugin.valueOf(pluginType);
		
		if(factoryValue==null)
			throw new QuartetRuntimeException("composer", "EXC_NO_FACTORY_FOUND", pluginType, interfaceClass, keys);
		
		// Injecting after instances were already created is allowed but logged with the number of
		// instances so far.
		if(factoryValue.getInstantiationCount()>0) {
			logger.log(Level.WARNING, "EXC_INJECT_EP_FACTORY_USED", new Object[]{pluginType, interfaceClass, factoryValue.getInstantiationCount()});
		}
		
		// This is the value's own transfer, which FactoryValue applies on each later create; it is
		// null when compilation failed.
		return factoryValue.getStateTransfer();		
	}
	
	/**
	 * Inject a value into a specific property of an {@link ExtendedPlugin} for a given extension point and plugin type.
	 * 
	 * @param <T> Extension point type
	 * @param <I> Injected object type
	 * @param interfaceClass extension point interface class
	 * @param pluginType plugin type (factory type/key)
	 * @param property name of the property to inject
	 * @param object injected object
	 */
	public static <T extends IExtendedPluginValue,I> void inject(Class<T> interfaceClass, String pluginType, String property, I object) {
		// The transfer looks up the setter from the property name.
		createInstance(interfaceClass, pluginType).inject(property, object);
	}
	
	/**
	 * Inject a value into an {@link ExtendedPlugin} for a given extension point and plugin type.
	 * The injection point will be inferred by the injector, using setter methods.
	 * 
	 * @param <T> Extension point type
	 * @param <I> Injected object type
	 * @param interfaceClass extension point interface class
	 * @param pluginType plugin type (factory type/key)
	 * @param object injected object
	 */
	public static <T extends IExtendedPluginValue,I> void inject(Class<T> interfaceClass, String pluginType, I object) {
		// The transfer infers the setter from the object's type.
		createInstance(interfaceClass, pluginType).inject(object);
	}
	
	
	
}
