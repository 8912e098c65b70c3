package com.selsaren.msg.serialization.impl;

import com.google.gson.Gson;
import com.selsaren.msg.serialization.IStringSerializer;
import com.syvirel.fwk.serialization.SerializerException;
import com.syvirel.fwk.types.impl.PluginValue;

/**
 * Serializes an object into JSON quoted for a CSV log line: each double quote is doubled.
 */
public class JsonLogSerializer extends PluginValue implements IStringSerializer {

	/** serialVersionUID */
	private static final long serialVersionUID = 1L;

	/** The key of this serializer */
	public static final String PLUGIN_KEY = "JsonLogSerializer";

	/** The JSON writer, thread-safe and shared, so a deserialized serializer has it too */
	protected static final Gson GSON = new Gson();

	@Override
	public String serialize(Object object) throws SerializerException {
		try {
			// Doubling the quotes lets the JSON sit inside a double-quoted CSV field. For example,
			// {"a":1} becomes {""a"":1}.
			return GSON.toJson(object).replace("\"", "\"\"");
		} catch (RuntimeException e) {
			// Gson failures are unchecked; they are turned into the checked SerializerException
			// that callers handle.
			throw new SerializerException("Could not serialize " + object + " into JSON", e);
		}
	}

	@Override
	public String description() {
		return "JSON serializer for log lines";
	}

	@Override
	public Object key() {
		return PLUGIN_KEY;
	}
}
