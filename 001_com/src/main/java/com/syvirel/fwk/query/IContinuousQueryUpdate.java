package com.syvirel.fwk.query;

/**
 * 
 * Container object for a difference between two results to a {@link IContinuousQuery}.
 *
 * @param <R> Type of result.
 */
public interface IContinuousQueryUpdate<R>  {

	/**
	 * 
	 * @return the originating query.
	 */
	public IContinuousQuery<R, ?> getContinuousQuery();
	
	/**
	 * What has caused this update? 
	 * @return the event causing the update.
	 */
	public Object getEvent();
	
	
	/**
	 * @return the part of the result which has been added. 
	 */
	public R getAdded();
	
	/**
	 * @return the part of the result which has been removed. 
	 */
	public R getRemoved();
	
}
