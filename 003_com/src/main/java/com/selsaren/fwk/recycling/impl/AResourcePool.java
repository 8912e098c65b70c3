package com.selsaren.fwk.recycling.impl;

import com.selsaren.fwk.recycling.IResourcePool;
import com.syvirel.fwk.types.IFactory;

import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * Thread safe abstract implementation of {@link IResourcePool}.
 */
public abstract class AResourcePool<R> implements IResourcePool<R> {

	/** Queue where we put our resources */
	protected final ConcurrentLinkedQueue<R> queue = new ConcurrentLinkedQueue<>();
	/** Resource factory, used to create new resources if the pool is empty */
	protected final IFactory<R> factory;
	/** The maximum size of the pool */
	protected final int targetSize;

	/**
	 * Constructor
	 * @param targetSize The size under which the {@link #release(Object)} function actually adds in the pool.
	 * @param factory The factory used to create resources when necessary.
	 */
	public AResourcePool(int targetSize, IFactory<R> factory) {
		this.targetSize = targetSize;
		this.factory = factory;
	}

	@Override
	public R acquire() {
		// poll() returns null on an empty queue, and a new resource is then created.
		R res = this.queue.poll();
		if (res == null) {
			res = this.factory.create();
		}
		return res;
	}

	@Override
	public void release(R resource) {
		// size() walks the queue, and the check and the offer are not atomic. Concurrent releases
		// can leave slightly more than targetSize resources pooled.
		if (this.queue.size() < this.targetSize) {
			this.queue.offer(resource);
		} else {
			this.discard(resource);
		}
	}
	
	/**
	 * Discard the resource when needed (pool is full).
	 * @param resource The resource.
	 */
	public abstract void discard(R resource);

}
