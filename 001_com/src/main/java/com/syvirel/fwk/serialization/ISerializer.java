package com.syvirel.fwk.serialization;

import com.syvirel.fwk.types.IExtendedPluginValue;

import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.io.Serializable;
import java.io.Writer;

/**
 * Defines methods for serialisation and deserialization on top of frequently used technologies.
 * <br>This interface also extends {@link IExtendedPluginValue} to allow the ISerializers to be defined as plugins and retrieved from the session on need.
 */
public interface ISerializer extends Serializable, IExtendedPluginValue {

	// #####################################################################################
	// MANDATORY ACTION
	// #####################################################################################

	/**
	 * Default serialize method
	 * 

	 * @param serializableObj
	 *            the object to serialize
	 * @return a defined return depending on implementations
	 * @throws SerializerException
	 *             if an error occurs during the serialization process
	 */
	public Object serialize(Object serializableObj) throws SerializerException;

	/**
	 * Serializes an object in a Writer
	 * 

	 * @param serializableObj
	 *            the object to serialize
	 * @param writer
	 *            the Writer in which the result of the serialization process is
	 *            written.
	 * @throws SerializerException
	 *             if an error occurs during the serialization process
	 */
	public void serialize(Object serializableObj, Writer writer)
			throws SerializerException;

	/**
	 * Serializes an object in an OutputStream
	 * 

	 * @param serializableObj
	 *            the object to serialize
	 * @param outputStream
	 *            the OutputStream in which the result of the serialization
	 *            process is written.
	 * @throws SerializerException
	 *             if an error occurs during the serialization process
	 */
	public void serialize(Object serializableObj, OutputStream outputStream)
			throws SerializerException;


	/**
	 * Serializes an object in an existing Object. This method can be used e.g.,
	 * if the outcome is a collection.
	 * 

	 * @param serializableObj
	 *            the object to serialize
	 * @param objDest
	 *            the Object in which the result of the serialization process is
	 *            written. This object can be of any type depending on the used
	 *            technology.
	 * @throws SerializerException
	 *             if an error occurs during the serialization process
	 */
	public void serialize(Object serializableObj, Object objDest)
			throws SerializerException;

	// #####################################################################################
	// OPTIONAL ACTION
	// #####################################################################################

	/**
	 * Default deserialize method
	 * 

	 * @param serialized
	 *            the object to deserialize
	 * @return a defined return depending on implementations
	 * @throws SerializerException
	 *             if an error occurs during the deserialization process
	 */
	public Object deserialize(Reader serialized) throws SerializerException;

	/**
	 * Deserializes an InputStream to an object.
	 * 

	 * @param is
	 *            the InputStream to deserialize
	 * 
	 * @return the result is returned as an Object. In a typical scenario it
	 *         should be casted to an appropriate type.
	 * 
	 * @throws SerializerException
	 *             if an error occurs during the deserialization process
	 */
	public Object deserialize(InputStream is) throws SerializerException;

	/**
	 * Deserializes an object
	 * 

	 * @param obj
	 *            the object to deserialize
	 * @return the result is returned as an Object. In a typical scenario it
	 *         should be casted to an appropriate type.
	 * @throws SerializerException
	 *             if an error occurs during the deserialization process
	 */
	public Object deserialize(Object obj) throws SerializerException;

}
