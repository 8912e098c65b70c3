package com.syvirel.fwk.query;

/**
 * 
 * Thrown when a query has been specified but cannot be processed by a query engine.
 * 
 * 
 */
public class UnsupportedQueryException extends QueryException {
	
	/**
	 * Constructor.
	 * @param query the failed query.
	 */
	public UnsupportedQueryException(IQuery<?> query) {
	    // Every constructor keeps the parent's rule that, unless stated otherwise, the query text
	    // is appended to the message.
	    super(query);
    }
	
	/**
	 * Constructor.
	 * @param query the failed query.
	 * @param bundle the message bundle.
	 * @param messageKey the message key.
	 * @param parameters the parameters of the message.
	 */
	public UnsupportedQueryException(IQuery<?> query, String bundle, String messageKey, Object... parameters) {
		// The message is resolved from the bundle and key with the parameters, then " : " and the
		// query text are appended.
		super(query, bundle, messageKey, parameters);
	}

	/**
	 * Constructor.
	 * @param query the failed query.
	 * @param message the error message.
	 * @param cause the exception information.
	 */
	public UnsupportedQueryException(IQuery<?> query, String message, Throwable cause) {
		super(query, message, cause);
	}

	/**
	 * Constructor.
	 * @param query the failed query.
	 * @param message the error message.
	 */
	public UnsupportedQueryException(IQuery<?> query, String message) {
		super(query, message);
	}

	/**
	 * Constructor.
	 * @param query the failed query.
	 * @param exception the exception information.
	 * @param bundle the message bundle.
	 * @param messageKey the message key.
	 * @param parameters the parameters of the message.
	 */
	UnsupportedQueryException(IQuery<?> query, Throwable exception, String bundle, String messageKey, Object... parameters) {
		// This constructor is package-private, so only classes in this package can build this form
		// with a cause and bundle message.
		super(query, exception, bundle, messageKey, parameters);
	}

	/**
	 * Constructor id to be used for serialization
	 */
	private static final long serialVersionUID = -848703445636627587L;

}
