package com.selsaren.msg;

/**
 * <p>
 * A message that can be sent to a topic through a {@link IMessageChannel}. It
 * is composed of one or more events of type <code>E</code>. This class provides
 * a higher level interface to send a message. As opposed to
 * {@link IMessageChannel#sendMessage(Object, java.util.Collection)}, it does
 * not require the user to build a single object (e.g. a list) that contains all
 * the events of the message to send. Instead, the user may publish partial
 * blocks of events, and lets the implementation handle the details as to how
 * those blocks of data are actually communicated to the source in a
 * destination-specific way. This may prevent the user to build and store very
 * large structures in-memory, which is specially useful in the context of
 * remote publication.
 * </p>
 * <p>
 * For instance, if events are sent using TCP/IP, on could send them as soon as
 * a 'chunk' of data is completed, so there is no need to store everything
 * before sending.
 * </p>
 * <p>
 * For all the purposes, a message is <pre>side-effect free</pre> and the state
 * of a source is unchanged if the message does not get sent, or if the
 * publication failed.
 * </p>
 * 
 */
public interface IMessage<I, E> {

	/**
	 * Returns the publication identifier of this message.
	 */
	I getIdentifier();

	/**
	 * Provides an empty message chunk used to add contents to the current
	 * message. A message must end with an empty chunk to indicate
	 * end-of-transmission to the data source.
	 * 
	 * <p>
	 * Message chunks are useful in the context of remote communication to limit
	 * the amount of in-memory data. They may be sent remotely as soon as they
	 * are full.
	 * </p>
	 * 
	 */
	IMessageChunk<E> newChunk();

	/**
	 * Appends the chunk to the current message. If the chunk is not empty,
	 * publication may start or continue. If the chunk is empty, the message is
	 * publication may stop since no further messages will be appended.
	 * 
	 */
	void append(IMessageChunk<E> chunk);

	/**
	 * Called when an error occurs during the processing of a message. The
	 * message should not be appended anymore after this method was invoked.
	 * 
	 * @param cause
	 *            the exception that caused the failure. It is the
	 *            responsibility of the caller to prevent the cause from being
	 *            <code>null</code>, although implementations should check for
	 *            this scenario and throw a relevant exception.
	 */
	void onError(final Throwable cause);

	/**
	 * Called before publication.
	 */
	void onStarted();

	/**
	 * Called upon successful publication.
	 * 
	 * @param info
	 *            an information object describing some details about the
	 *            publication. For instance, it may contain statistics such as
	 *            the number of published events for instance, the publication
	 *            duration, etc.
	 */
	void onPublished(final IPublicationInfo info);

}
