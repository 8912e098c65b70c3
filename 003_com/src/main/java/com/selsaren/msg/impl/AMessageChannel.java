package com.selsaren.msg.impl;

import com.selsaren.msg.IMessage;
import com.selsaren.msg.IMessageChannel;
import com.selsaren.msg.IMessageChunk;
import com.selsaren.msg.IMessageHandler;

import java.util.Collection;

/**
 * Base class for all message channels
 * @param <I> type of the identifier
 * @param <E> type of the elements to add to the message
 */
public abstract class AMessageChannel<I, E> implements IMessageChannel<I, E> {

	/**  the topic */
	protected final String topic;

	/** the message handler */
	protected IMessageHandler<I> messageHandler;

	/**
	 * Construct a channel for the specified topic
	 * @param topic channel topic
	 */
	public AMessageChannel(String topic) {
		this.topic = topic;
	}

	/* (non-Javadoc)
	 * @see com.selsaren.msg.IMessageChannel#getTopic()
	 */
	@Override
	public String getTopic() {
		return topic;
	}

	/**
	 * Creates a message for the identifier, fills a single chunk with the elements and sends it.
	 * @param identifier message identifier
	 * @param elements elements to put in the message
	 */
	public <T extends I> void sendMessage(T identifier, Collection<? extends E> elements) {

		// Create the message
		IMessage<T, E> message = newMessage(identifier);

		// Create a chunk
		IMessageChunk<E> chunk = message.newChunk();

		// Fill with elements
		for(E element : elements) {
			// The return value of append is ignored, so an element the chunk does not accept is
			// dropped without notice.
			chunk.append(element);
		}
		message.append(chunk);

		// Send
		send(message);
	}

	@Override
	public IMessageChannel<I, E> withMessageHandler(IMessageHandler<I> messageHandler) {
		// Only the reference is stored; it is not applied to messages that were already created.
		this.messageHandler = messageHandler;
		return this;
	}

}
