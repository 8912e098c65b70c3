package com.selsaren.msg.serialization;

import java.nio.ByteBuffer;

/**
 * Serialization util able to serialize any kind of object into a raw byte array.
 * The serializer can be configured with class to increase its performance.
 * 
 */
public interface ISerializer {

	/**
	 * Register class
	 * 
	 * @param classesToRegister
	 */
	public void registerClass(final Object... classesToRegister);

	/** Serialize object */
	public byte[] serialize(final Object content) throws Exception;

	/** Serialize an object to a byte buffer */
	public ByteBuffer serializeToBB(final Object o);

	/** Deserialize a byte array to an object */
	public Object deserialize(final byte[] serialized) throws Exception;

	/** Deserialize a byte buffer to an object */
	public Object deserializeFromBB(final ByteBuffer bb);

}
