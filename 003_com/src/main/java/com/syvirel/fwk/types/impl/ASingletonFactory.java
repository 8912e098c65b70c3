package com.syvirel.fwk.types.impl;

import com.syvirel.fwk.types.IFactory;
import com.syvirel.fwk.types.ISingletonFactory;

/**
 * A singleton factory is similar to a thread-safe lazy constructor:
 * only one instance is created and maintained by the factory. 
 * The implementation of the singleton is perhaps not fully optimal:
 * the instance create method assumes that the implementation of the
 * factory type will be consistent (that is child objects called during
 * creation will not be used during the creation of their parent).
 * 
 *
 * @param <T> Singleton type.
 */
public abstract class ASingletonFactory<T> implements ISingletonFactory<T> {

	/** Singleton instance. */
	protected volatile T INSTANCE;

	@SuppressWarnings("unchecked")
	public T create(Object...param) {
		T instance;
		// Double-checked locking: the volatile field makes an instance published inside the lock
		// visible to threads that read it outside.
		if((instance=INSTANCE)==null) {
			synchronized (this) {
				if((instance=INSTANCE)==null) {
					IFactory<? extends T> factory = getFactory();
					// With no underlying factory, null is returned and creation is tried again on
					// the next call.
					if(factory!=null) {
						INSTANCE = instance = (T)factory.create(param);
					}
				}
			}
		}
		return instance;
	}
	
	/**
	 * @return Underlying factory, that is the factory that will
	 * be used when the the instance is first created
	 */
	protected abstract IFactory<? extends T> getFactory();

	public long getInstantiationCount() {
		// Reports 1 once the instance exists, whatever the underlying factory counted.
		return INSTANCE!=null ? 1 : 0;
	}

}
