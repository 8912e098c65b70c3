package com.syvirel.fwk.filtering;

import com.syvirel.fwk.QuartetRuntimeException;

/**
 * Thrown when a condition cannot be evaluated on its input.
 */
public class ConditionEvaluationException extends QuartetRuntimeException {

	/** serialVersionUID */
	private static final long serialVersionUID = 1L;

	/**
	 * @param cause the cause
	 * @param bundle the resource bundle of the message
	 * @param messageKey the key of the message in the bundle
	 * @param parameters the parameters of the message
	 */
	public ConditionEvaluationException(Throwable cause, String bundle, String messageKey, Object... parameters) {
		// The message comes from the key in the bundle, formed with the parameters; the cause is
		// kept.
		super(cause, bundle, messageKey, parameters);
	}
}
