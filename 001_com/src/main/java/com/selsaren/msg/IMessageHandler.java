package com.selsaren.msg;

/**
 * <p> A message handler typically used to check a server' responsiveness when
 * events are sent. </p>
 * 
 */
public interface IMessageHandler<I> {

	/**
	 * <p> Called before the <code>IMessageSource</code> starts receiving a
	 * message. Typically when a source port is opening the task that will wait
	 * and process an incoming message. </p> 
	 * @param id
	 *            the identifier of the message that will be published
	 */
	void onMessageStarted(I id);

	/**
	 * <p> Called after the <code>IMessageSource</code> successfully published
	 * the message. Typically when a source port is closing the task after the
	 * message was received and processed successfully. </p> 
	 * 
	 * @param id
	 *            the identifier of the message that was successfully published
	 * @param info
	 *            the additional information about the message publication
	 */
	void onMessagePublished(I id, IPublicationInfo info);

	/**
	 * <p> Called if there was an error importing the message. </p>
	 * 
	 * @param id
	 *            the identifier of the message that was not published
	 * @param cause
	 *            the error that occurred while processing the message
	 */
	void onError(I id, Throwable cause);

}
