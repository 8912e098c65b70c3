package com.syvirel.fwk.serialization;

import com.syvirel.fwk.QuartetException;

/**
 * Thrown when an object cannot be serialized or deserialized.
 */
public class SerializerException extends QuartetException {

	/** serialVersionUID */
	private static final long serialVersionUID = 1L;

	/**
	 * @param msg the message
	 * @param cause the cause
	 */
	public SerializerException(String msg, Throwable cause) {
		super(msg, cause);
	}

	/**
	 * @param bundle the resource bundle of the message
	 * @param messageKey the key of the message in the bundle
	 * @param parameters the parameters of the message
	 */
	public SerializerException(String bundle, String messageKey, Object[] parameters) {
		// Takes an Object[] rather than varargs, so callers build the array themselves. It is
		// passed unchanged to the varargs constructor of QuartetException.
		super(bundle, messageKey, parameters);
	}

	/**
	 * @param cause the cause
	 * @param bundle the resource bundle of the message
	 * @param messageKey the key of the message in the bundle
	 * @param parameters the parameters of the message
	 */
	public SerializerException(Throwable cause, String bundle, String messageKey, Object[] parameters) {
		// Cause first, as in QuartetException. The message is formed from the bundle at
		// construction.
		super(cause, bundle, messageKey, parameters);
	}
}
