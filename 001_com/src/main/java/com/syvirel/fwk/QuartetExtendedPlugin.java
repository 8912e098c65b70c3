package com.syvirel.fwk;

import com.syvirel.fwk.types.IExtendedPluginValue;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * \ingroup Quartet
 * Annotation to assign specific meta data to Extended Plugin type interfaces, i.e. interfaces extending
 * {@link IExtendedPlugin}.
 * 
 * @see IExtendedPlugin
 * @see QuartetExtendedPluginValue
 * 
 */

@Documented
@Retention(RetentionPolicy.RUNTIME)
public @interface QuartetExtendedPlugin {

	/**
	 * @return short description of the plug-in
	 */
	String description();
	
	/**
	 * @return the Value interface for this plug-in type,
	 *         which is an interface extending \a IExtendedPluginValue.
	 */
	Class<? extends IExtendedPluginValue> intf();

}
