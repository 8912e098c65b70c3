package com.syvirel.fwk;

import com.syvirel.fwk.types.IExtendedPluginValue;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * \ingroup Quartet
 * Annotation to assign specific meta data to Extended Plug-in Value type interfaces, i.e. interfaces extending
 * {@link IExtendedPluginValue}.
 * 
 * <p>
 * Plug-ins MUST be uniquely identified by a key in the system, typically the concatenation of the <tt>schema:name</tt>
 * pair.
 * 
 * @see IExtendedPluginValue
 * @see QuartetExtendedPlugin
 * 
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
public @interface QuartetExtendedPluginValue {

	/**
	 * @return the key of the plug-in.
	 * 		   The schema is typically the current package.
	 */
    String key();

    /**
	 * @return the Extended Plug-in type interface the annotated interface implements.
	 */
	Class<? extends IExtendedPluginValue> intf();

}
