package com.syvirel.fwk.contributions.impl;

import com.selsaren.logging.MessagesComposer;
import com.syvirel.fwk.contributions.IContribution;
import com.syvirel.fwk.contributions.IContributionProvider;
import com.syvirel.fwk.contributions.IExtendedPluginContribution;
import com.syvirel.fwk.contributions.IExtendedPluginValueContribution;
import com.syvirel.fwk.contributions.IPluginContribution;
import com.syvirel.fwk.contributions.IPluginValueContribution;
import com.syvirel.fwk.contributions.ITypeContribution;
import com.syvirel.fwk.types.IExtendedPluginValue;
import com.syvirel.fwk.types.IPluginValue;

import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Basic {@link IContributionProvider} implementation. Does not contribute
 * anything by default : used as a subclass to be overriden.
 * 
 * <p>The contribution tables are concurrent maps; the value contribution
 * lists are registered atomically with {@code putIfAbsent}.</p>
 *
 */
public class ContributionProvider implements IContributionProvider {

	/**
	 * serialVersionUID
	 */
	private static final long serialVersionUID = 2211937098020900170L;

	static final Logger logger = MessagesComposer.getLogger(ContributionProvider.class) ;

	/**
	 * The contributed value types.<br>
	 * Indexed by value type interfaces.
	 */
	protected ConcurrentMap<Class<?>, ITypeContribution> types ;
	
	/**
	 * The contributed components.<br>
	 * Indexed by component interfaces.
	 */
	protected ConcurrentMap<Class<?>, IPluginContribution> plugins ;
	
	/**
	 * The contributed component values. (list of contribution)<br>
	 * Indexed by component interfaces.
	 */
	protected ConcurrentMap<Class<?>, LinkedList<IPluginValueContribution>> pluginValues ;
	
	/**
	 * The contributed extended components.<br>
	 * Indexed by component interfaces.
	 */
	protected ConcurrentMap<Class<?>, IExtendedPluginContribution> extendedPlugins ;
	
	/**
	 * The contributed extended component values. (list of contribution)<br>
	 * Indexed by component interfaces.
	 */
	protected ConcurrentMap<Class<?>, LinkedList<IExtendedPluginValueContribution>> extendedPluginValues ;

	/**
	 * Constructor
	 */
	public ContributionProvider() {
		/** Thread safe */
		this.types = new ConcurrentHashMap<Class<?>, ITypeContribution>();
		this.plugins = new ConcurrentHashMap<Class<?>, IPluginContribution>();
		this.pluginValues = new ConcurrentHashMap<Class<?>, LinkedList<IPluginValueContribution>>();
		this.extendedPlugins = new ConcurrentHashMap<Class<?>, IExtendedPluginContribution>();
		this.extendedPluginValues = new ConcurrentHashMap<Class<?>, LinkedList<IExtendedPluginValueContribution>>();
	}
	
	/**
	 * To add contributions to the provider
	 * 
	 * @param contribution to be stored by the provider
	 */
	public void contribute(IContribution contribution) {
		// process type contribution
		if(contribution instanceof ITypeContribution) {
			/**
			 *  REPLACES THE PREVIOUS CONTRIBUTION ! Thread safe
			 */
			ITypeContribution previous = types.put(contribution.getInterface(), (ITypeContribution) contribution);
			if(previous != null) {
				logger.log(Level.INFO, "REPLACE_CONTRIB", new Object[] {previous, contribution});
			}
		}
		// process extended component contribution
		else if(contribution instanceof IExtendedPluginContribution) {
			/**
			 * REPLACES THE PREVIOUS CONTRIBUTION ! Thread safe
			 */
			IExtendedPluginContribution previous = extendedPlugins.put(contribution.getInterface(), (IExtendedPluginContribution) contribution);
			if(previous != null) {
				logger.log(Level.INFO, "REPLACE_CONTRIB", new Object[] {previous, contribution});
			}
		}
		// process basic component contribution
		else if(contribution instanceof IPluginContribution) {
			/**
			 * REPLACES THE PREVIOUS CONTRIBUTION ! Thread safe
			 */
			IPluginContribution previous = plugins.put(contribution.getInterface(), (IPluginContribution) contribution);
			if(previous != null) {
				logger.log(Level.INFO, "REPLACE_CONTRIB", new Object[] {previous, contribution});
			}
		}
		// process "extended" component value contribution
		else if(contribution instanceof IExtendedPluginValueContribution) {
			// registers the list atomically, then adds the contribution at its head
			LinkedList<IExtendedPluginValueContribution> list = extendedPluginValues.get(contribution.getInterface());
			if(list == null) {
				list = new LinkedList<IExtendedPluginValueContribution>();
				// If another thread registered a list between get and putIfAbsent, that list is
				// used so no contribution is lost.
				LinkedList<IExtendedPluginValueContribution> previous = extendedPluginValues.putIfAbsent(contribution.getInterface(), list);
				list = (previous != null) ? previous : list ;
			}
			// The LinkedList itself is not synchronized, so concurrent additions lock on it
			synchronized (list) {
				list.addFirst((IExtendedPluginValueContribution) contribution);
			}
		}
		// process basic component value contribution
		else if(contribution instanceof IPluginValueContribution) {
			// registers the list atomically, then adds the contribution at its head
			LinkedList<IPluginValueContribution> list = pluginValues.get(contribution.getInterface());
			if(list == null) {
				list = new LinkedList<IPluginValueContribution>();
				LinkedList<IPluginValueContribution> previous = pluginValues.putIfAbsent(contribution.getInterface(), list);
				list = (previous != null) ? previous : list ;
			}
			synchronized (list) {
				list.addFirst((IPluginValueContribution) contribution);
			}
		}
		// process unsupported contribution
		else {
			logger.log(Level.WARNING, "UNSUPPORTED_CONTRIB", contribution);
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public <T extends IExtendedPluginValue> IExtendedPluginContribution getExtendedPluginContribution(Class<T> intf) {
		return extendedPlugins.get(intf);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public <T extends IExtendedPluginValue> List<IExtendedPluginValueContribution> getExtendedPluginValueContributions(Class<T> intf) {
		// Returns the live internal list, or null when nothing was contributed for the interface.
		return extendedPluginValues.get(intf);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public <T extends IPluginValue> IPluginContribution getPluginContribution(Class<T> intf) {
		return plugins.get(intf);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public <T extends IPluginValue> List<IPluginValueContribution> getPluginValueContributions(Class<T> intf) {
		// Returns the live internal list, or null when no value was contributed for the interface.
		return pluginValues.get(intf);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public ITypeContribution getTypeContribution(Class<?> intf) {
		return types.get(intf);
	}

}
