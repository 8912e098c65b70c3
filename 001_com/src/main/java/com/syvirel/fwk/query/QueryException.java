package com.syvirel.fwk.query;

import com.syvirel.fwk.QuartetException;
import com.syvirel.fwk.util.MessageUtil;

/**
 * 
 * This exception is thrown when a processing error happen when executing a query.
 * 
 * 
 */
public class QueryException extends QuartetException {

	/**
	 * Reference to the query which has failed.
	 */
	private final IQuery<?> query;

	/**
	 * Constructor.
	 * @param query the failed query.
	 */
	public QueryException(IQuery<?> query) {
	    // The query is dereferenced before the field is set, so a null query throws
	    // NullPointerException here. The message is the query text alone.
	    super(query.toString());
	    this.query = query;
    }

	/**
	 * Constructor.
	 * @param query the failed query.
	 * @param message the error message.
	 */
	public QueryException(IQuery<?> query, String message) {
		// The convenience constructors below always append the query to the message, giving
		// "message : query".
		this(query, true, message);
	}

	/**
	 * Constructor.
	 * @param query the failed query.
	 * @param t the exception information.
	 */
	public QueryException(IQuery<?> query, Throwable t) {
		// With appendQueryToMessage true, the message is only the query text and the cause is kept
		// as given.
		this(query, true, t);
	}

	/**
	 * Constructor.
	 * @param query the failed query.
	 * @param message the error message.
	 * @param cause the exception information.
	 */
	public QueryException(IQuery<?> query, String message, Throwable cause) {
		this(query, true, message, cause);
	}

	/**
	 * Constructor.
	 * @param query the failed query.
	 * @param bundle the message bundle.
	 * @param messageKey the message key.
	 * @param parameters the parameters of the message.
	 */
	public QueryException(IQuery<?> query, String bundle, String messageKey, Object... parameters) {
		// The message is resolved from the bundle and key first, then " : " and the query are
		// appended.
		this(query,true, MessageUtil.formMessage(bundle, messageKey, parameters));
	}

	/**
	 * Constructor.
	 * @param query the failed query.
	 * @param exception the exception information.
	 * @param bundle the message bundle.
	 * @param messageKey the message key.
	 * @param parameters the parameters of the message.
	 */
	public QueryException(IQuery<?> query, Throwable exception, String bundle, String messageKey, Object... parameters) {
		this(query,true,
			MessageUtil.formMessage(bundle, messageKey, parameters),
			exception);
	}
	
	/**
	 * 
	 * @return the failed query.
	 */
	public IQuery<?> getQuery() {
		return query;
	}

	/**
	 * Constructor.
	 * @param query the failed query.
	 * @param appendQueryToMessage flag indicating whether the failed query is appended to the message.
	 * @param t the exception information.
	 */
	public QueryException(IQuery<?> query, boolean appendQueryToMessage, Throwable t) {
		// When the flag is false the message is the empty string, not null, and the query is still
		// dereferenced only if the flag is true.
		super(appendQueryToMessage?query.toString():"", t);
	    this.query = query;
    }

	/**
	 * Constructor.
	 * @param query the failed query.
	 * @param appendQueryToMessage flag indicating whether the failed query is appended to the message.
	 * @param message the error message.
	 */
	public QueryException(IQuery<?> query, boolean appendQueryToMessage, String message) {
		// The query is dereferenced only when the flag is true, so a null query is accepted when
		// the flag is false. A null message prints as "null : query".
		super(appendQueryToMessage?message + " : " + query.toString():message);
	    this.query = query;
    }


	/**
	 * Constructor.
	 * @param query the failed query.
	 * @param appendQueryToMessage flag indicating whether the failed query is appended to the message.
	 * @param message the error message.
	 * @param cause the exception information.
	 */
	public QueryException(IQuery<?> query, boolean appendQueryToMessage, String message, Throwable cause) {
		// This is the same message rule as the message-only form, with the cause attached.
		super(appendQueryToMessage?message + " : " + query.toString():message, cause);
	    this.query = query;
    }

	/**
	 * Constructor.
	 * @param query the failed query.
	 * @param appendQueryToMessage flag indicating whether the failed query is appended to the message.
	 * @param bundle the message bundle.
	 * @param messageKey the message key.
	 * @param parameters the parameters of the message.
	 */
	public QueryException(IQuery<?> query, boolean appendQueryToMessage, String bundle, String messageKey, Object... parameters) {
		// The bundle message is resolved before delegating, so any failure in the lookup happens
		// before the exception exists.
		this(query,appendQueryToMessage, MessageUtil.formMessage(bundle, messageKey, parameters));
	}

	/**
	 * Constructor.
	 * @param query the failed query.
	 * @param appendQueryToMessage flag indicating whether the failed query is appended to the message.
	 * @param exception the exception information.
	 * @param bundle the message bundle.
	 * @param messageKey the message key.
	 * @param parameters the parameters of the message.
	 */
	public QueryException(IQuery<?> query, boolean appendQueryToMessage, Throwable exception, String bundle, String messageKey, Object... parameters) {
		this(query,appendQueryToMessage,
			MessageUtil.formMessage(bundle, messageKey, parameters),
			exception);
	}


	/**
	 * Constructor id to be used for serialization
	 */
	private static final long serialVersionUID = -8373509476258807047L;

}
