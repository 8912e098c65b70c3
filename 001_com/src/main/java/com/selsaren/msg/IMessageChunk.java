package com.selsaren.msg;

/**
 * <p> Allows to send a partial message. </p>
 * 
 */
public interface IMessageChunk<E> {

	/**
	 * <p> Appends an event to the current chunk. </p>
	 * 
	 * <p> Events cannot be null and a publication will fail if the chunk
	 * contains one or several <code>null</code> events. </p>
	 * 
	 */
	boolean append(E event);

}
