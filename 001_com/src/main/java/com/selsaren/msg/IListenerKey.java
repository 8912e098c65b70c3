package com.selsaren.msg;

/**
 * Simple handler that allows to unsubscribe a message channel from its topic.
 * 
 */
public interface IListenerKey {
	/**
	 * Unsubscribes the channel that ISource#listen returned this key for.
	 */
	void cancel();
}
