package com.syvirel.fwk;

import com.syvirel.fwk.types.IPluginValue;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * \ingroup Quartet
 * Annotation to assign specific meta data to Plug-in Value type interfaces, i.e. interfaces extending
 * {@link IPluginValue}.
 * 
 * @see IPluginValue
 * @see QuartetPlugin
 * 
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
public @interface QuartetPluginValue {

	/**
	 * @return the interface of the plug-in (the immediate interface implemented by the type)
	 */
	Class<? extends IPluginValue> intf();

}
