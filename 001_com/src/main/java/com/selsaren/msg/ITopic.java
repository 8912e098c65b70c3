package com.selsaren.msg;

/**
 * Interface defining an entity that produces messages.
 */
public interface ITopic {

	/** Returns the topic name */
	String getName();

}
