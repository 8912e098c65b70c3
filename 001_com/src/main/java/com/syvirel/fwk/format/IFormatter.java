package com.syvirel.fwk.format;

import com.syvirel.fwk.types.IExtendedPluginValue;

/**
 *
 * Interface for a formatter, ie its instances format objects of a given type into an associated string representation<br>
 * The creation of a formatter is not intended to be done by users but only by other components of the framework (in order to used them during the formatting of high level objects)<br>
 * The standard creation pattern of a formatter is done with help of the {@link IFormatterRegistry} and has the following way :<br>
 * IFormatter formatter = IQuartetRegistry.getObjectFactory(Formatter).createCaster("double#pattern=0.00"); <br>
 * In this example, user wants to create a Formatter which formats java.lang.Double to a such representation :<br>
 * 123.456 => 123.46 <br>
 * The Formatter keys are in the form : <br>
 * 		- "what" if we needn't be parameterized, e.g : Integer, Double,... <br>
 * 		- "what"#"parameter" key=value;... if we need parameters e.g : double#pattern=0.00
 * As description above, the quartet registry is accessed using ServiceLoader concept, which uses reflection, hence the Formatter is threadsafe <br>
 * 
 * @see IFormatterRegistry
 */
public interface IFormatter extends IExtendedPluginValue {
	
	/**
	 * Format a source represented by an Object into it String representation
	 * @param object the object to format
	 * @return the string representation of the object
	 */
	public String format(Object object);


}
