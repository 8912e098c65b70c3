package com.selsaren.msg;

import java.util.Collection;

/**
 * <p>
 * <code>IMessageChannel</code> allow to send message to one or several topics
 * (aka input ports) of a configured <code>IMessageSource</code>.
 * </p>
 * <p>
 * Instances of this interface are usually not created directly. Instead one
 * should go through the API exposed by subclasses of domain specific
 * {@link ISource}.
 * </p>
 *
 * @param <I>
 *            Type of identifier the channel will use when sending messages
 * @param <E>
 *            Type of content the channel will provide during content
 *            transmission
 */
public interface IMessageChannel<I, E> {

	/**
	 * Returns the topic of the {@link IMessageChannel}.
	 */
	String getTopic();

	/**
	 * Creates a new {@link IMessage} that can be sent later. If the source port
	 * node is down, the publication will fail as soon as the client starts
	 * sending data.
	 * </p>
	 * <p>
	 * If the source port node is up but the topic/channel cannot be found,
	 * however, it is the {@link ISource} responsibility to inform the user of
	 * the failure. Again, such information can be obtained either by looking
	 * whether the exception thrown when a message is published, or when an
	 * {@link IMessageHandler} is registered to receive error events from the
	 * topic.
	 * </p>
	 * <p>
	 * This method may be used to send a message as a set of partial chunks of
	 * data, as opposed to one single collection of objects holding all the
	 * data. This is particularly useful in distributed mode where data may be
	 * transferred through a socket connection for instance. A message is
	 * associated to one particular identifier, which may be used later to
	 * retrieve past message. Note that it may be possible to send an empty
	 * message, consisting of one empty chunk, without setting-up a new
	 * connection. The {@link ISource} may decide if and when the channel should
	 * really startup the data publication (e.g. when the first chunk is
	 * received, wait until the user told he's done, etc).
	 * </p>
	 * 
	 * @param id
	 *            identifier of the message, may be used to correct its content
	 *            afterward
	 */
	<T extends I> IMessage<T, E> newMessage(final T id);

	/**
	 * <p>
	 * Sends a new message to the topic handled by the <code>ISource</code>
	 * associated to this channel.
	 * <p>
	 * <p>
	 * If the source port node is down, the publication will fail. However, if
	 * the source port node is up but the topic/channel cannot be found, it is
	 * also the {@link ISource} responsibility to inform the end-user.
	 * </p>
	 * <p>
	 * This method behaves exactly like the combination of a
	 * {@link #newMessage(Object)} with a single
	 * {@link IMessage#append(IMessageChunk)} call.
	 * </p>
	 * 
	 * @param identifier
	 *            the identifier of the message.
	 * @param events
	 *            the list of events composing the message. The method does not
	 *            alter the collection in any manner so implementers should
	 *            adapt if their implementation requires to store it.
	 */
	<T extends I> void sendMessage(final T identifier, final Collection<? extends E> events);

	/**
	 * Sends an already defined message. This method behaves exactly like the
	 * combination of {@link #newMessage(Object)} with
	 * {@link IMessage#append(IMessageChunk)} method.
	 * @param message
	 */
	<T extends I> void send(IMessage<T, E> message);

	/**
	 * Allows to register a handler to receive notifications when a input port
	 * starts receiving a message and the result of the reception.
	 * 
	 * @param messageHandler
	 *            the variable {@link IMessageHandler} to be registered on this
	 *            channel
	 * @return a new channel routing the message with an encapsulated handler
	 */
	IMessageChannel<I, E> withMessageHandler(final IMessageHandler<I> messageHandler);

}
