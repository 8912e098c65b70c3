package com.syvirel.fwk.query;

/**
 * 
 * An object extending IContinuousQueryListener is able to receive notifications through its {@link #viewUpdated(IContinuousQueryUpdate)} method when a continuous query is updated.
 * 
 * 
 *
 * @param <R> Type of result of the query
 * @param <U> Type of update sent about the query.
 */
public interface IContinuousQueryListener<R, U extends IContinuousQueryUpdate<R>> {

	/**
	 * This method is called when the continuous query is registered
	 * @param continuousQuery the continuous query.
	 */
	default void registration(IContinuousQuery<? extends R, ? extends U> continuousQuery) {

	}

	/**
	 * This method is called when the continuous query is deregistered.
	 * @param continuousQuery the continuous query.
	 */
	default void deregistration(IContinuousQuery<? extends R, ? extends U> continuousQuery) {

	}

	/**
	 * This method is called when the continuous query is reset
	 * @param continuousQuery the continuous query.
	 */
	default void reset(IContinuouslyQueryable queryable,
	        boolean topologyChanged,
	        IContinuousQuery<? extends R, ? extends U> continuousQuery) {
		// By default a reset is handled like a deregistration, so a listener that overrides only
		// deregistration also reacts to resets. Override this method to keep the listener attached
		// across a reset, for example when the topology has changed.
		deregistration(continuousQuery);
	}

	/**
	 * Method called when the view is updated.
	 * @param update the updated view.
	 */
	void viewUpdated(U update);
}
