package com.syvirel.fwk;

import com.syvirel.fwk.types.IPluginValue;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * \ingroup Quartet
 * Annotation to assign specific meta data to Plug-in type interfaces, i.e. interfaces
 * extending {@link IPlugin}.
 * 
 * @see IPlugin
 * @see IPluginValue
 * @see QuartetPluginValue
 * 
 */

@Documented
@Retention(RetentionPolicy.RUNTIME)
public @interface QuartetPlugin {

	/**
	 * @return short description of the plug-in
	 */
	String description();
	
	/**
	 * @return the Value interface for this plug-in type,
	 *         which is an interface extending IPluginValue.
	 */
	Class<? extends IPluginValue> intf();

}
