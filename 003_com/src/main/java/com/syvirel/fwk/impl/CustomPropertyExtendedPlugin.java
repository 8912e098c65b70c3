/*
 * Declares the ICustomProperty extended plugin; its constructor registers one default
 * implementation.
 */
package com.syvirel.fwk.impl;

import com.syvirel.fwk.ICustomProperty;
import com.syvirel.fwk.QuartetExtendedPlugin;
import com.syvirel.fwk.types.impl.ExtendedPlugin;

/**
 * Default implementation of an extended plugin for ICustomProperty
 */
@QuartetExtendedPlugin(intf = ICustomProperty.class, description = "")
public class CustomPropertyExtendedPlugin extends ExtendedPlugin<ICustomProperty> {

    /** serialVersionUID */
    private static final long serialVersionUID = -1031628487885866927L;

    /**
     * Constructor
     */
    public CustomPropertyExtendedPlugin() {
        // The key matches CustomProperty.PLUGIN_KEY, so getType() of created instances agrees with
        // this entry.
        add("DEFAULT", "Default custom property", CustomProperty.class);
    }

}
