/*
 * Binds IPropertyInfo to PropertyInfo through InterfaceAdapter's plain cast and pass-through.
 */
package com.syvirel.fwk.serialization;

import com.syvirel.fwk.IPropertyInfo;
import com.syvirel.fwk.impl.PropertyInfo;

public class PropertyInfoXmlAdapter extends InterfaceAdapter<PropertyInfo, IPropertyInfo> {

}
