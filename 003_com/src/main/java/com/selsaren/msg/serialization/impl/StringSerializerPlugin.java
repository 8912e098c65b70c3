package com.selsaren.msg.serialization.impl;

import com.selsaren.msg.serialization.IStringSerializer;
import com.syvirel.fwk.types.impl.Plugin;

/**
 * The plug-in of the string serializers, found by the registry for {@link IStringSerializer}.
 */
public class StringSerializerPlugin extends Plugin<IStringSerializer> {

	/** serialVersionUID */
	private static final long serialVersionUID = 1L;

	/**
	 * Registers the string serializers.
	 */
	public StringSerializerPlugin() {
		// This plug-in holds only the JSON log serializer.
		add(new JsonLogSerializer());
	}
}
