package com.syvirel.fwk.contributions.impl;

import com.selsaren.logging.MessagesComposer;
import com.syvirel.fwk.QuartetException;
import com.syvirel.fwk.contributions.IContributionProvider;
import com.syvirel.fwk.contributions.IExtendedPluginContribution;
import com.syvirel.fwk.contributions.IExtendedPluginValueContribution;
import com.syvirel.fwk.contributions.IPluginContribution;
import com.syvirel.fwk.contributions.IPluginValueContribution;
import com.syvirel.fwk.contributions.ITypeContribution;
import com.syvirel.fwk.types.IExtendedPlugin;
import com.syvirel.fwk.types.IExtendedPluginValue;
import com.syvirel.fwk.types.IPlugin;
import com.syvirel.fwk.types.IPluginValue;
import com.syvirel.fwk.types.impl.ExtendedPlugin;
import com.syvirel.fwk.types.impl.Plugin;

import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Supplies default type, plugin and extended plugin contributions by deriving implementation class
 * names from the interface name; it never supplies value contributions.
 */
public class DefaultContributionProvider implements IContributionProvider {

	/** serialVersionUID */
	private static final long serialVersionUID = 2211937098020900170L;

	/** Class Logger */
	final static Logger logger = MessagesComposer.getLogger(DefaultContributionProvider.class);

	/** ClassLoader that instantiated this DefaultContributionProvider */
	protected final ClassLoader instanciatingClassLoader = Thread.currentThread().getContextClassLoader();

	/**
	 * Resolves the class loader used to load the classes
	 * @return the class loader
	 */
	protected ClassLoader getClassLoader() {
		return this.instanciatingClassLoader;
	}

	@Override
	public ITypeContribution getTypeContribution(Class<?> intf ) {

		try {
			// For an interface named a.b.IFoo this first tries a.b.impl.DefaultFoo and then
			// a.b.impl.Foo.
			Class<?> impl = guessImplementationClass(intf);

			String desc = "Default Type for " + intf;

			ITypeContribution c = new TypeContribution(intf, impl, desc);

			return c;
		} catch( ClassNotFoundException e ) {
			// A missing implementation is logged as a warning and reported to the caller as null
			// rather than thrown.
			logger.log( Level.WARNING, "IMPL_CLASS_NOT_FOUND", intf);
		}
		return null;
	}

	@Override
	public <T extends IPluginValue> IPluginContribution getPluginContribution( Class<T> intf ) {

		// Never null from guessPluginClass, which falls back to Plugin, so the warning branch
		// below is not reached through it.
		Class<?> impl = guessPluginClass(intf);

		if(  impl != null )
		{
			String desc = "Default Plugin for " + intf;
			IPluginContribution c  = new PluginContribution(intf, impl, desc);
			return c;
		}
		else
			logger.log( Level.WARNING, "PLUGIN_IMPL_CLASS_NOT_FOUND", intf);

		return null;
	}

	@Override
	public <T extends IExtendedPluginValue> IExtendedPluginContribution getExtendedPluginContribution( Class<T> intf ) {

		// Never null from guessExtendedPluginClass, which falls back to ExtendedPlugin.
		Class<?> impl = guessExtendedPluginClass(intf);

		if(  impl != null )
		{
			String desc = "Default Plugin for " + intf;
			IExtendedPluginContribution c  = new ExtendedPluginContribution(intf, impl, desc);
			return c;
		}
		else
			logger.log( Level.WARNING, "EXT_PLUGIN_IMPL_CLASS_NOT_FOUND", intf);

		return null;
	}

	@Override
	public <T extends IPluginValue> List<IPluginValueContribution> getPluginValueContributions( Class<T> intf )
	{
		// Always null, not an empty list; callers must check for null.
		return null;
	}

	@Override
	public <T extends IExtendedPluginValue> List<IExtendedPluginValueContribution> getExtendedPluginValueContributions( Class<T> intf )
	{
		// Always null, not an empty list; callers must check for null.
		return null;
	}

	/**
	 * Return the default implementation class of the given element class. The "Default"-prefixed
	 * class in the <tt>impl</tt> sub-package is tried first, then the plain name.
	 * @param <T> value type
	 * @param intf the interface class
	 * @return the guessed class
	 * @throws ClassNotFoundException if no implementation class has been found
	 */
	@SuppressWarnings("unchecked")
	protected <T> Class<T> guessImplementationClass(Class<T> intf) throws ClassNotFoundException {

		try {
			String intName = intf.getName();
			int i  = intName.lastIndexOf('.');
			// substring(i+2) drops the dot and the first letter of the simple name, assuming an
			// "I" prefix: com.x.IFoo gives com.x.impl.DefaultFoo. A class in the default package
			// makes i equal -1 and subSequence throws.
			String defaultName = intName.subSequence(0, i) + ".impl.Default" + intName.substring(i+2);
			Class<T> implClass = (Class<T>) getClassLoader().loadClass(defaultName);
			return implClass;
		} catch (ClassNotFoundException e) {
			// No "Default" implementation. Try the simple name
			String intName = intf.getName();
			int i  = intName.lastIndexOf('.');
			// The ClassNotFoundException from this second attempt propagates to the caller.
			String defaultName = intName.subSequence(0, i) + ".impl." + intName.substring(i+2);
			Class<T> implClass = (Class<T>) getClassLoader().loadClass(defaultName);
			return implClass;
		}
	}


	/**
	 * Return the default implementation class of the given plugin interface
	 * @param <T> plugin type
	 * @param intf the plugin interface
	 * @return the plugin implementation class
	 */
	@SuppressWarnings("unchecked")
	protected <T extends IPluginValue> Class<IPlugin<T>> guessPluginClass(Class<T> intf) {

		Class pluginClass = null;

		String intName = intf.getName();
		int i  = intName.lastIndexOf('.');
		// com.x.IFoo gives com.x.impl.Foo; the "Plugin"-suffixed name com.x.impl.FooPlugin is
		// tried next.
		String newName = intName.subSequence(0, i) + ".impl." + intName.substring(i+2);

		try {
			pluginClass = getClassLoader().loadClass(newName);

			// A loaded class that is not an IPlugin is treated like a missing one, moving on to
			// the next candidate.
			if(! IPlugin.class.isAssignableFrom(pluginClass) )
				throw new QuartetException();

		} catch( Exception e ) {
			try {
				pluginClass = getClassLoader().loadClass(newName+"Plugin");

				if(! IPlugin.class.isAssignableFrom(pluginClass) )
					throw new QuartetException();

			} catch( Exception ee ) {
				// Any failure of both candidates, including load errors, falls back to the generic
				// Plugin class.
				pluginClass = Plugin.class;
			}
		}

		return pluginClass;
	}

	/**
	 * Return the default implementation class of the given extended plugin interface
	 * @param <T> extended plugin type
	 * @param intf the extended plugin interface
	 * @return the extended plugin implementation class
	 */
	@SuppressWarnings("unchecked")
	protected <T extends IExtendedPluginValue> Class<IExtendedPlugin<T>> guessExtendedPluginClass(Class<T> intf) {

		Class pluginClass = null;

		String intName = intf.getName();
		int i  = intName.lastIndexOf('.');
		// com.x.IFoo gives com.x.impl.Foo, then com.x.impl.FooExtendedPlugin.
		String newName = intName.subSequence(0, i) + ".impl." + intName.substring(i+2);

		try {
			pluginClass = getClassLoader().loadClass(newName);

			if(! IExtendedPlugin.class.isAssignableFrom(pluginClass) )
				throw new QuartetException();

		} catch( Exception e ) {
			try {
				pluginClass = getClassLoader().loadClass(newName+"ExtendedPlugin");

				if(! IExtendedPlugin.class.isAssignableFrom(pluginClass) )
					throw new QuartetException();

			} catch( Exception ee ) {
				// Any failure of both candidates falls back to the generic ExtendedPlugin class.
				pluginClass = ExtendedPlugin.class;
			}
		}

		return pluginClass;
	}
}
