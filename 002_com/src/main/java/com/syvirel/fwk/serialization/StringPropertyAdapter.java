package com.syvirel.fwk.serialization;

import com.syvirel.fwk.util.IStringProperty;
import com.syvirel.fwk.util.impl.StringProperty;

/**
 * Binds IStringProperty to StringProperty through InterfaceAdapter, which casts on marshal and
 * passes the value through on unmarshal.
 */
public class StringPropertyAdapter extends InterfaceAdapter<StringProperty, IStringProperty> {

}
