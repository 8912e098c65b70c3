package com.selsaren.msg;

import java.util.Collection;
import java.util.List;

/**
 * <p> A <code>ISource</code> is responsible for forwarding incoming messages
 * sent to a topic to a {@link IMessageChannel} if the topic is being observed. </p>
 * 
 */
public interface ISource<I, E> {

	/**
	 * Returns the ISource identifier
	 * 
	 */
	String getName();

	/**
	 * Returns all Topic names, belonging to this ISource.
	 * 
	 */
	List<String> getTopics();

	/**
	 * Fetch data for the given topics.
	 * 
	 * @param channels
	 *            list of {@link IMessageChannel} being polled
	 */
	void fetch(final Collection<? extends IMessageChannel<I, E>> channels);

	/**
	 * <p>
	 * Returns a key that allows to unsubscribe from this topic.
	 * </p>
	 * <p>
	 * See {@link #fetch(Collection)} for more details about semantics of fetch
	 * after listening.
	 * </p>
	 * 
	 * @param source
	 *            where to send data triggered by channels listeners
	 * @return the corresponding {@link IListenerKey}
	 * 
	 */
	IListenerKey listen(final IMessageChannel<I, E> source);

}
