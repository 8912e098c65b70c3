package com.syvirel.fwk;

import com.syvirel.fwk.types.IExtendedPlugin;
import com.syvirel.fwk.types.IExtendedPluginValue;
import com.syvirel.fwk.types.IFactory;
import com.syvirel.fwk.types.IPlugin;
import com.syvirel.fwk.types.IPluginValue;

import java.io.Serializable;

/**
 * \ingroup Quartet
 * Interface to represent a registry.
 * A registry holds all the \e plug-ins and the individual factories for the \a Quartet types.
 * 
 * A registry can be, for instance, asked to create objects of a given registered type.
 * 
 * @see com.syvirel.fwk.QuartetExtendedPlugin
 * @see com.syvirel.fwk.QuartetPlugin
 * @see com.syvirel.fwk.QuartetType
 * @see IExtendedPlugin
 * @see IPlugin
 * @see IFactory
 * 
 */
public interface IRegistry extends Serializable {
	/**
	 * @return the name. Useful when serializing registry references.
	 */
	public String getName();
	
	/**
	 * Set the name of this registry. Used when serializing 
	 * 
	 * @param name
	 */
	public void setName(final String name);
	
	/**
	 * Creates a new object of the given \a clazz type.
	 * 
	 * @param clazz the class to instantiate (returning type is the assignable type)
	 * @param args the constructor arguments.
	 * @return the new object instance.
	 * @throws NoSuchElementException if there's no object type corresponding to \a clazz or if there is 
	 *         no plug-in type corresponding to the superclass of \a clazz.
	 * @throws QuartetRuntimeException if the creation of a new object with the given arguments fails :
	 *         this may happen if the selected constructor is ambiguous or if the arguments are not of 
	 *         the correct type.
	 */
	public <T> T create(Class<T> clazz, Object...args);

    /**
     * Returns the \a IPlugin whose type interface is \a pluginInterface.
     * If there is no \a IPlugin for this type, a \a NoSuchElementException is thrown.
     * @throws NoSuchElementException if there's no plug-in corresponding to this type.
     */
    <T extends IPluginValue> IPlugin<T> getPlugin(Class<T> pluginInterface);

    /**
     * Returns the \a IExtendedPlugin whose type interface is \a pluginInterface.
     * If there is no \a IExtendedPlugin for this type, a \a NoSuchElementException is thrown.
	 * @throws NoSuchElementException if there's no plug-in corresponding to this type.
     */
    <T extends IExtendedPluginValue> IExtendedPlugin<T> getExtendedPlugin(Class<T> pluginInterface);
    
    /**
     * Returns the individual \a IFactory for the type \a typeInterface.
     * If there is no \a IFactory registered for this type, a \a NoSuchElementException is thrown.
     * @throws NoSuchElementException if there's no \a IFactory corresponding to the required type.
     */
    <T> IFactory<T> getTypeFactory(Class<T> typeInterface);
    
    /**
     * Returns the type interface for the implementation type \a implClass.
     * If there is no entry for this type, a \a NoSuchElementException is thrown.
     * @throws NoSuchElementException if there's no entry corresponding to the required type.
     */
    Class<?> getTypeInterface(Class<?> implClass);
}
