package com.selsaren.msg.serialization;

/**
 * Factory creating {@link ISerializer} instances, to be injected wherever
 * serialization and deserialization are performed.
 * 
 */
public interface ISerializerFactory {

	/**
	 * Builds the ISerializer handed to code that serializes or deserializes.
	 */
	public ISerializer createSerializer();

}
