package com.selsaren.fwk.recycling;

/**
 * A pool of resources that are acquired, then released for reuse.
 *
 * @param <R> the resource type
 */
public interface IResourcePool<R> {

	/**
	 * @return a pooled resource, or a new one when the pool is empty
	 */
	R acquire();

	/**
	 * Gives a resource back to the pool.
	 *
	 * @param resource the resource
	 */
	void release(R resource);
}
