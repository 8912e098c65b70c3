package com.syvirel.fwk.types;

import java.io.Serializable;
import java.util.Collection;
import java.util.Set;

/**
 * 
 * Top interface for plugins storages, they are alimented 
 * between registration of sub plugins (managers) and registration methods of 
 * registrable objects (item2d).
 * 
 *
 */
public interface IPlugin<T extends IPluginValue> extends Serializable {


	/**
	 * A plugin can implement a defining interface to be registered with.
	 * @return the interface the values of this {@link IPlugin} implement.
	 */
	public Class<T> getDefiningInterface();
	
	/**
	 * Set the interface of the values of this {@link IPlugin} implement.
	 * @param definingInterface the interface the values of this {@link IPlugin} implement.
	 */
	public void setDefiningInterface(Class<T> definingInterface);
	
	
	
	/**
	 * Every value in an {@link IPlugin} has a key to be identified.
	 * @return the set of keys in this {@link IPlugin}
	 */
	public Set<Object> keys();


	/**
	 * This method gets through the {@link Collection} of values in the IPlugin.
	 * @return the collection for values
	 */
	public Collection<T> values();

	/**
	 * Retrieves a plugin supporting the input names.
	 * @param names the names of the supported plugin, you don't need to pass it to get the first value registered. 
	 * @return the plugin, null if no plugin implements the input names.
	 */
	public T valueOf(Object ... names);


	/**
	 * Checks if a plugin supporting the input names exists.
	 * @param names the names of the supported plugin, you don't need to pass it to get the first value registered. 
	 * @return true if a plugin implements the input names.
	 */
	public boolean isValid(Object ... names);

	/**
	 * Removes a value from this plugin, if present.
	 * @param value the value to remove
	 * @return the removed value
	 */
	public T remove(T value);
	
	/**
	 * Add a value to this plugin
	 * @param value the value to add
	 * @return the added value
	 */
	public T add(T value);
	
	/**
	 * Clears the {@link IPlugin}.
	 */
	public void clear();
	
	
}
