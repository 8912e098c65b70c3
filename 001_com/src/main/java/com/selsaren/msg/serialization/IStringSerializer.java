package com.selsaren.msg.serialization;

import com.syvirel.fwk.serialization.SerializerException;
import com.syvirel.fwk.types.IPluginValue;

/**
 * Very simple interface to custom the way elements are serialized to a String
 *
 */
public interface IStringSerializer extends IPluginValue {

	/**
	 * Plug-in value producing a String form; failures surface as SerializerException.
	 */
	public String serialize(final Object object) throws SerializerException;
	
}
