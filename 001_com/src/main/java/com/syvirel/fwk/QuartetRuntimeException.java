package com.syvirel.fwk;

import com.syvirel.fwk.util.MessageUtil;

/**
 * The unchecked exception of the Quartet framework. Its message is either given, or read from a
 * resource bundle by key and filled with parameters.
 */
public class QuartetRuntimeException extends RuntimeException {

	/** serialVersionUID */
	private static final long serialVersionUID = 1L;

	/**
	 * Constructor with no message.
	 */
	public QuartetRuntimeException() {
		super();
	}

	/**
	 * @param msg the message
	 */
	public QuartetRuntimeException(String msg) {
		super(msg);
	}

	/**
	 * @param msg the message
	 * @param cause the cause
	 */
	public QuartetRuntimeException(String msg, Throwable cause) {
		super(msg, cause);
	}

	/**
	 * @param cause the cause
	 */
	public QuartetRuntimeException(Throwable cause) {
		super(cause);
	}

	/**
	 * @param bundle the resource bundle of the message
	 * @param messageKey the key of the message in the bundle
	 * @param parameters the parameters of the message
	 */
	public QuartetRuntimeException(String bundle, String messageKey, Object... parameters) {
		// The message is formed once, at construction, from the bundle, key and parameters; later
		// calls to getMessage return that text unchanged.
		super(MessageUtil.formMessage(bundle, messageKey, parameters));
	}

	/**
	 * @param cause the cause
	 * @param bundle the resource bundle of the message
	 * @param messageKey the key of the message in the bundle
	 * @param parameters the parameters of the message
	 */
	public QuartetRuntimeException(Throwable cause, String bundle, String messageKey, Object... parameters) {
		// Same as above, with the cause kept. Two strings plus a null pick the (String, Throwable)
		// constructor instead, because Java tries non-varargs forms first.
		super(MessageUtil.formMessage(bundle, messageKey, parameters), cause);
	}
}
