package com.selsaren.msg.impl;

import com.selsaren.msg.IMessageHandler;
import com.selsaren.msg.IPublicationInfo;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Simple implementation of {@link IMessageHandler} that do nothing except logging. 
 *
 * @param <I> the type of the identifier
 */
public class LogMessageHandler<I> implements IMessageHandler<I> {

	/**
	 * The logger name comes from this class, so these messages can be configured separately from
	 * other output.
	 */
	private static final transient Logger LOGGER = Logger.getLogger(LogMessageHandler.class.getName());

    /** @see IMessageHandler#onMessageStarted(Object)  */
	@Override
    public void onMessageStarted(I identifier) {
    	LOGGER.log(Level.INFO, identifier + " message started");
    }

	/** @see IMessageHandler#onMessagePublished(Object, IPublicationInfo)  */
	@Override
    public void onMessagePublished(I identifier, IPublicationInfo info) {
    	// Publication is logged as finished; the publication info is not logged.
    	LOGGER.log(Level.INFO, identifier + " message finished");
    }

	/** @see IMessageHandler#onError(Object, Throwable) */
	@Override
    public void onError(I identifier, Throwable ex) {
    	// Only errors are logged at SEVERE and with the throwable attached; the other events are
    	// logged at INFO.
    	LOGGER.log(Level.SEVERE, "message " + identifier + " failed", ex);
    }

}
