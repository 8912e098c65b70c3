/*
 * Fans each message out to a list of channels that all share one topic. newMessage creates one
 * message per underlying channel and wraps them, in channel order, in a CompositeMessage; newChunk
 * likewise wraps one chunk per message. append and send then pair items by position, so the
 * channel list must keep its order between these calls. Each lifecycle callback reaches every
 * underlying message first, then the composite's handler once.
 */
package com.selsaren.msg.impl;

import com.selsaren.msg.IMessage;
import com.selsaren.msg.IMessageChannel;
import com.selsaren.msg.IMessageChunk;
import com.selsaren.msg.IMessageHandler;
import com.selsaren.msg.IPublicationInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Message channel that forwards each message to several underlying channels.
 *
 * All underlying channels must share the same topic.
 *
 * @param <I> type of the identifier
 * @param <E> type of the elements to add to the message
 */
public class CompositeMessageChannel<I, E> extends AMessageChannel<I, E> {

	/** The underlying messages channels, one must fill each one */
	protected final List<? extends IMessageChannel<I, E>> channels;

	/**
	 * Constructor.
	 */
	public CompositeMessageChannel(List<? extends IMessageChannel<I, E>> channels) {
		// extractTopic runs before any field is set, so a null or empty list, or a topic mismatch,
		// fails construction outright.
		super(extractTopic(channels));
		this.channels = channels;
	}


	protected static String extractTopic(List<? extends IMessageChannel<?, ?>> channels) {
		if(channels == null || channels.isEmpty()) {
			throw new IllegalArgumentException("At least one underlying channel is required: " + channels);
		}

		// Topics are compared with Objects.equals, so a null topic passes when every channel has
		// it; for topics "a", "a", "b" the check throws at the third channel.
		String topic = channels.get(0).getTopic();
		for(IMessageChannel<?, ?> channel : channels) {
			if(!Objects.equals(topic, channel.getTopic())) {
				throw new IllegalArgumentException("Topics must be the same: " + topic + " != " + channel.getTopic());
			}
		}
		return topic;

	}

	@Override
	public <T extends I> IMessage<T, E> newMessage(T identifier) {
		// create a message on each underlying channel
		List<IMessage<T, E>> messages = new ArrayList<>(channels.size());
		for(IMessageChannel<I, E> channel : channels) {
			messages.add(channel.newMessage(identifier));
		}

		// The handler is captured now, so a later withMessageHandler call does not reach messages
		// already created.
		return new CompositeMessage<>(messages, messageHandler);
	}

	@Override
	@SuppressWarnings({"unchecked", "rawtypes"})
	public <T extends I> void send(IMessage<T, E> message) {
		List<? extends IMessageChannel<I, E>> channels = this.channels;
		int count = channels.size();
		for(int c = 0; c < count; ++c) {
			// Only a message built by this channel's newMessage fits these casts; its c-th inner
			// message was created by the c-th channel and goes back to it.
			channels.get(c).send((IMessage) ((CompositeMessage) message).messages.get(c));
		}
	}
	
	@Override
	public IMessageChannel<I, E> withMessageHandler(IMessageHandler<I> messageHandler) {
		super.withMessageHandler(messageHandler);
		
		// Also append the message handler to all underlying channels
		if(channels != null) {
			for(IMessageChannel<I, E> channel : channels) {
				channel.withMessageHandler(messageHandler);
			}
		}
		
		return this;
	}


	// Implementation

	protected static class CompositeMessage<I, T extends I, E> implements IMessage<T, E> {

		protected final List<IMessage<T, E>> messages;

		/** The message handler to be notified by any action on this message */
		protected final IMessageHandler<I> messageHandler;

		protected CompositeMessage(List<IMessage<T, E>> messages, IMessageHandler<I> messageHandler) {
			this.messages = messages;

			this.messageHandler = messageHandler;
		}

		@Override
		public T getIdentifier() {
			// Every inner message was created with the same identifier in newMessage, so reading
			// the first one is enough.
			return messages.get(0).getIdentifier();
		}

		@Override
		public IMessageChunk<E> newChunk() {
			List<IMessageChunk<E>> chunks = new ArrayList<>(messages.size());
			for(IMessage<? extends I, E> message : messages) {
				chunks.add(message.newChunk());
			}

			return new CompositeChunk<E>(chunks);
		}

		@SuppressWarnings("unchecked")
		@Override
		public void append(IMessageChunk<E> chunk) {
			List<IMessage<T, E>> messages = this.messages;
			int count = messages.size();
			for(int c = 0; c < count; ++c) {
				// Chunk c of the composite chunk was created by message c in newChunk, so the
				// pairing by index keeps each chunk with its own message.
				messages.get(c).append(((CompositeChunk<E>) chunk).chunks.get(c));
			}
		}

		@Override
		public void onError(Throwable e) {
			// propagate to the underlying messages
			for(IMessage<T, E> message : messages) {
				message.onError(e);
			}
			
			if(messageHandler != null) {
				// The handler hears of the error once, after all underlying messages have been
				// told.
				messageHandler.onError(getIdentifier(), e);
			}
		}

		@Override
		public void onStarted() {
			// propagate to the underlying messages
			for(IMessage<T, E> message : messages) {
				message.onStarted();
			}
			
			if(messageHandler != null) {
				messageHandler.onMessageStarted(getIdentifier());
			}
		}

		@Override
		public void onPublished(IPublicationInfo info) {
			for(IMessage<? extends I, E> message : messages) {
				message.onPublished(info);
			}
			
			if(messageHandler != null) {
				messageHandler.onMessagePublished(getIdentifier(), info);
			}
		}

		protected static class CompositeChunk<E> implements IMessageChunk<E> {

			/** The underlying chunks */
			protected final List<? extends IMessageChunk<E>> chunks;

			protected CompositeChunk(List<? extends IMessageChunk<E>> chunks) {
				super();
				this.chunks = chunks;
			}

			@Override
			public boolean append(E data) {
				List<? extends IMessageChunk<E>> chunks = this.chunks;
				int count = chunks.size();
				boolean accepted = false;
				for(int c = 0; c < count; ++c) {
					// The non-short-circuit OR hands the data to every chunk even after one
					// accepts; results false, true, false give true.
					accepted |= chunks.get(c).append(data);
				}
				return accepted;
			}
		}
	}




}
