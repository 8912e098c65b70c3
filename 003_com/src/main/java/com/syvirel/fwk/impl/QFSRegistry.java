/*
 * Lazily resolves type factories, plugins and extended plugins per interface from a contribution
 * provider and caches each in a concurrent map. On a cache miss, each getter asks the provider,
 * builds the object in full, then publishes it with putIfAbsent so racing threads end up sharing
 * whichever copy was stored first. Misses with no contribution return null and are not cached, so
 * later calls ask the provider again. getTypeFactory also records the implementation-to-interface
 * mapping read by getTypeInterface.
 */
package com.syvirel.fwk.impl;

import com.selsaren.logging.MessagesComposer;
import com.syvirel.fwk.IRegistry;
import com.syvirel.fwk.QuartetRuntimeException;
import com.syvirel.fwk.contributions.IContributionProvider;
import com.syvirel.fwk.contributions.IExtendedPluginContribution;
import com.syvirel.fwk.contributions.IExtendedPluginValueContribution;
import com.syvirel.fwk.contributions.IPluginContribution;
import com.syvirel.fwk.contributions.IPluginValueContribution;
import com.syvirel.fwk.contributions.ITypeContribution;
import com.syvirel.fwk.contributions.impl.ContributionProviderChain;
import com.syvirel.fwk.contributions.impl.DefaultContributionProvider;
import com.syvirel.fwk.types.IExtendedPlugin;
import com.syvirel.fwk.types.IExtendedPluginValue;
import com.syvirel.fwk.types.IFactory;
import com.syvirel.fwk.types.IFactoryValue;
import com.syvirel.fwk.types.IPlugin;
import com.syvirel.fwk.types.IPluginValue;
import com.syvirel.fwk.types.impl.Factory;
import com.syvirel.fwk.types.impl.FactoryValue;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.logging.Level;
import java.util.logging.Logger;

public class QFSRegistry implements IRegistry {

	private static final long serialVersionUID = -497822170574252445L;

    static final Logger logger = MessagesComposer.getLogger(BeanPropertyCompiler.class);


	/**
	 * Registry name
	 */
	protected String name = "Default Registry";

	/**
	 * Extension point provider
	 */
	protected IContributionProvider provider;

	/**
	 * Cache for type implementations
	 */
	protected ConcurrentMap<Class, IFactory> typeFactories;

	/**
	 * Cache for type interfaces
	 */
	protected ConcurrentMap<Class, Class> typeInterfaces;

	/**
	 * Cache for plugin implementations
	 */
	protected ConcurrentMap<Class, IPlugin> plugins;

	/**
	 * Cache for extended plugin implementations
	 */
	protected ConcurrentMap<Class, IExtendedPlugin> extendedPlugins;


	/**
	 * Creates an empty registry based on the default contribution provider
	 */
	public QFSRegistry() {
		// A null provider selects the DefaultContributionProvider alone.
		this(null);
	}

	/**
	 * Creates a registry whose default contribution provider is a priori
	 * {@link DefaultContributionProvider}. Contributions that are
	 * not provided by the default contribution provider must explicitely be
	 * provided by the input contribution provider.
	 *
	 * @param provider the contribution provider
	 */
	public QFSRegistry(IContributionProvider provider) {
		this.typeFactories = new ConcurrentHashMap<>();
		this.typeInterfaces = new ConcurrentHashMap<>();
		this.plugins = new ConcurrentHashMap<>();
		this.extendedPlugins = new ConcurrentHashMap<>();

		// A given provider is placed first in a ContributionProviderChain, with a
		// DefaultContributionProvider after it.
		if (provider == null) {
			this.provider = new DefaultContributionProvider();
		} else {
			this.provider =
				new ContributionProviderChain(
					provider,
					new DefaultContributionProvider()
				);
		}
	}

	public <T> IFactory<T> getTypeFactory(Class<T> intf) {

		IFactory<T> factory = typeFactories.get(intf);
		if (factory == null) {

			ITypeContribution c = provider.getTypeContribution(intf);
			if (c != null) {
				factory = new Factory<>(c.getImplementationClass());

				// If another thread stored a factory first, that one is returned and this one
				// dropped.
				IFactory previousFactory = typeFactories.putIfAbsent(intf, (IFactory) factory);
				factory = previousFactory != null ? previousFactory : factory;

				// Register the interface
				typeInterfaces.put(c.getImplementationClass(), intf);
			}

		}

		return factory;
	}

	/* (non-Javadoc)
	 * @see com.syvirel.fwk.IRegistry#create(java.lang.Class, java.lang.Object[])
	 */
	@Override
	public <T> T create(Class<T> intf, Object... initParams) {
		IFactory<T> factory = getTypeFactory(intf);

		// Reached when no type factory is cached and the provider has no type contribution for the
		// interface.
		if (factory == null) {
			throw new QuartetRuntimeException("Missing Type contribution for " + intf);
		}
		return factory.create(initParams);
	}

	@Override
	public <T extends IPluginValue> IPlugin<T> getPlugin(Class<T> intf) {
		try {

			IPlugin plugin = plugins.get(intf);
			if (plugin != null) {
				return plugin;
			}

			IPluginContribution c = provider.getPluginContribution(intf);
			if (c != null) {
				// Created through the implementation's no-argument constructor, then bound to its
				// interface before values are added.
				plugin = c.getImplementationClass().newInstance();
				plugin.setDefiningInterface(intf);
				List<IPluginValueContribution> values = provider.getPluginValueContributions(intf);
				if (values != null) {
					// Values are added from the last contribution to the first, so index 0 is
					// added last; when two share a key, add returns the earlier-added one and the
					// log reports it replaced, e.g. [A, B] logs B replaced by A.
					for (int i = values.size() - 1; i >= 0; i--) {
						IPluginValueContribution value = values.get(i);
						try {
							IPluginValue pv = value.getImplementationClass().newInstance();
							IPluginValue previous = plugin.add(pv);
							if (previous != null) {
								logger.log(Level.INFO, "In " + plugin + ", replaced " + previous + " by " + pv);
							}
						} catch (InstantiationException ie) {
							// Names the failing value contribution; an IllegalAccessException here
							// falls to the outer handler.
							throw new QuartetRuntimeException("Could not instantiate plugin value for " + value, ie);
						}

					}
				}

				// An empty plugin is only logged and is still cached and returned.
				if (plugin.keys().isEmpty()) {
					logger.log(Level.WARNING, "After initialization " + plugin + " does not contain any plugin value.");
				}

				// Published only once fully filled, so no thread sees a partly built plugin; a
				// losing racer's instance is discarded.
				IPlugin<T> previousPlugin = plugins.putIfAbsent(intf, plugin);
				plugin = previousPlugin != null ? previousPlugin : plugin;

				return plugin;
			}
			return null;

		} catch (IllegalAccessException e) {
			// Reflective and cast failures are all rethrown wrapped in QuartetRuntimeException.
			throw new QuartetRuntimeException(e);
		} catch (InstantiationException e) {
			throw new QuartetRuntimeException(e);
		} catch (ClassCastException e) {
			throw new QuartetRuntimeException(e);
		}
	}


	@Override
	public <T extends IExtendedPluginValue> IExtendedPlugin<T> getExtendedPlugin(Class<T> intf) {
		try {

			IExtendedPlugin plugin = extendedPlugins.get(intf);
			if (plugin != null) {
				return plugin;
			}

			IExtendedPluginContribution c = provider.getExtendedPluginContribution(intf);
			if (c != null) {
				plugin = c.getImplementationClass().newInstance();
				plugin.setDefiningInterface(intf);
				List<IExtendedPluginValueContribution> values = provider.getExtendedPluginValueContributions(intf);
				if (values != null) {
					// Same reverse order as in getPlugin, so the first contribution is added last.
					for (int i = values.size() - 1; i >= 0; i--) {
						IExtendedPluginValueContribution value = values.get(i);
						IFactoryValue<?> pv;
						// Contributions already implementing IFactoryValue are instantiated
						// directly; any other class is wrapped in a FactoryValue built from the
						// contribution's key, description and class.
						if (IFactoryValue.class.isAssignableFrom(value.getImplementationClass())) {
							pv = (IFactoryValue<?>) value.getImplementationClass().newInstance();
						} else {
							pv = new FactoryValue<T>(
								 value.getKey(),
								 value.getDescription(),
								 (Class<T>) value.getImplementationClass()
							);
						}
						IFactoryValue<?> previous = (IFactoryValue<?>) plugin.add(pv);
						if (previous != null) {
							logger.log(Level.INFO, "In " + plugin + ", replaced " + previous + " by " + pv);
						}
					}
				}

				if (plugin.keys().isEmpty()) {
					logger.log(Level.WARNING, "After initialization " + plugin + " does not contain any plugin value.");
				}

				// As in getPlugin, the first stored plugin wins a race.
				IExtendedPlugin<T> previousPlugin = extendedPlugins.putIfAbsent(intf, plugin);
				plugin = previousPlugin != null ? previousPlugin : plugin;

				return plugin;
			}
			return null;

		} catch (IllegalAccessException e) {
			throw new QuartetRuntimeException(e);
		} catch (InstantiationException e) {
			throw new QuartetRuntimeException(e);
		} catch (ClassCastException e) {
			throw new QuartetRuntimeException(e);
		}
	}


	public String getName() {
		return name;
	}

	/**
	 * Sets the registry name
	 *
	 * @param name the registry name
	 */
	public void setName(String name) {
		this.name = name;
	}

	/**
	 * Looks up by exact class and returns null until getTypeFactory has resolved an interface with
	 * this implementation.
	 */
	public Class<?> getTypeInterface(Class<?> impl) {
		return typeInterfaces.get(impl);
	}

}
