package com.selsaren.fwk.cache.impl;

import java.util.function.Supplier;

/**
 * Simplified version of {@link TTLCache} allowing to cache 1 object that will be recomputed from time to time
 * by a supplier.
 * Calls to {@link #get()} will be thus replaced by a call to the underlying cache {@link TTLCache#get(Object)}
 * with the constant {@link #SINGLE_KEY} key.
 * <br>If needed, {@link TTLCache#getOrNull(Object)} and {@link TTLCache#getOrElse(Object, Object)} can be replicated
 * similarly.
 */
public class SingleValueTTLCache<V> {
    /**
     * This is the only key ever used, so the underlying cache holds at most one entry.
     */
    protected static final String SINGLE_KEY = "k";

    protected final TTLCache<String, V> underlying;

    public SingleValueTTLCache(Supplier<V> cacheMissValueSupplier, long timeToLive) {
        // The key given to the function is ignored. timeToLive is in milliseconds, and
        // NO_EXPIRATION keeps the first computed value until it is invalidated.
        underlying = new TTLCache<>(k -> cacheMissValueSupplier.get(), timeToLive);
    }

    /**
     * Return the cached value, retrieving it again with the supplier if necessary (see {@link TTLCache#get(Object)}).
     * @return The cached value.
     */
    public V get() {
        return underlying.get(SINGLE_KEY);
    }

    /**
     * See {@link TTLCache#invalidate(Object)}
     */
    public void invalidate() {
        underlying.invalidate(SINGLE_KEY);
    }

    /**
     * See {@link TTLCache#clear()}
     */
    public void clear() {
        underlying.clear();
    }

}
