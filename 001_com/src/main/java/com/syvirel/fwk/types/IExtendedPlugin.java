package com.syvirel.fwk.types;

/**
*
* {@link IExtendedPlugin} are a special type of plugin which offer the possibility to add values after definition of the plugin.
 *
 *
 * @param <V> Type of {@link IFactoryValue}
 */
public interface IExtendedPlugin<V> extends IPlugin<IFactoryValue<V>> {


	/**
	 * This method lets you add a new value after definition of {@link IExtendedPlugin}.
	 * @param key A key of the new value.
	 * @param description Description of the new value.
	 * @param valueClass Expected return class of the {@link IFactoryValue} in this {@link IExtendedPlugin}.
	 */
	public <T extends V> void add(String key, String description, Class<T> valueClass);

}
