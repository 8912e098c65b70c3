package com.syvirel.fwk;

import com.syvirel.fwk.types.IExtendedPluginValue;

/**
 * Property that may be created using a plug-in mechanism.
 *
 */
public interface ICustomProperty extends IProperty, IExtendedPluginValue {

}
