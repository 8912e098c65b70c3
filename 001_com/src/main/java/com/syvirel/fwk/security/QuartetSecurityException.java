package com.syvirel.fwk.security;

import com.syvirel.fwk.QuartetException;

/**
 * Thrown when security details cannot be loaded or set.
 */
public class QuartetSecurityException extends QuartetException {

	/** serialVersionUID */
	private static final long serialVersionUID = 1L;

	/**
	 * @param msg the message
	 * @param cause the cause
	 */
	public QuartetSecurityException(String msg, Throwable cause) {
		// This is the only constructor, so a message and a cause are always passed; the cause may
		// be null.
		super(msg, cause);
	}
}
