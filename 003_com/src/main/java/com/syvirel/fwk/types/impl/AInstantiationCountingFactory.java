package com.syvirel.fwk.types.impl;

import com.syvirel.fwk.QuartetRuntimeException;
import com.syvirel.fwk.types.IFactory;

import java.util.Arrays;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Adapter for abstract factories, implementing instantiation counting.
 * 
 *
 * @param <T>
 *            Type of returned object
 */
public abstract class AInstantiationCountingFactory<T> implements IFactory<T> {

    /** Number of successful instantiations. */
    private final AtomicLong instantiationCount = new AtomicLong(0L);
    
    @Override
    public final T create(Object... param) {
        Exception lastException = null;
        // If the creation is successful, increment the call count,
        // regardless of what part of the creation fails/succeeds (e.g. state transfers).
        try {
            return createInCount(param);
        } catch(Exception e) {
            lastException = e;
        } finally {
            // Counted only when createInCount returned normally; an Exception from it leaves the
            // count unchanged.
            if (lastException == null) {
                instantiationCount.incrementAndGet(); 
            }
        }
        
        // Framework exceptions pass through unchanged; any other exception is wrapped with this
        // factory class and the parameters.
        if (lastException!=null && lastException instanceof QuartetRuntimeException) {
            throw (QuartetRuntimeException)lastException;
        } else {
            throw new QuartetRuntimeException(lastException, "composer", "TYPE_INST_ERR", this.getClass(), Arrays.asList(param));
        }
    }
    
    /**
     * Method to be defined by subclasses. Will be called by the {@link #create(Object...)} final method,
     * and the call count increased on success (i.e. not an exception is thrown).
     */
    protected abstract T createInCount(Object... param);
    
    /**
     * Counts successful create calls only, not attempts.
     */
    public final long getInstantiationCount() { return instantiationCount.get(); }
    
}
