package com.syvirel.fwk;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * \ingroup Quartet
 * Annotation to assign specific meta data to <i>Quartet</i> type interfaces.
 * 
 * @see IPluginValue
 * 
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
public @interface QuartetType {

	/**
	 * @return short description of the Quartet type
	 */
	String description();
	
	/**
	 * @return the nearest \e ancestor that is a Quartet type. 
	 * 
	 * The ancestor <b>does not</b> need to be the immediate superclass type. 
	 */
	Class<?> intf();
	
}
