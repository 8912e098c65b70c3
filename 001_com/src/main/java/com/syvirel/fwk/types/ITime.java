package com.syvirel.fwk.types;

import java.io.Serializable;

/**
 * Interface for classes whose instances hold a time value that can be retrieved
 * thanks to the method {@link #getTime()} of this interface. Optionnaly a
 * Serialized version can be provided, these versions could be used to serialize
 * and to deserialize the {@link ITime} using an {@link IMarshaller} taken from
 * the {@link IMarshallerRegistry} needing of course the ability to read bytes
 * of the proper format.
 * 
 * 
 */
public interface ITime extends Serializable {

	/**
	 * 
	 * @return the time defined by this object
	 */
	long getTime();
}
