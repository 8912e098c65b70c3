package com.selsaren.fwk.cache.impl;

import com.syvirel.fwk.IPair;
import com.syvirel.fwk.impl.Pair;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.atomic.AtomicReference;
import java.util.concurrent.atomic.LongAdder;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Predicate;

/**
 * Cache storing values by key, invalidating the values after some time and retrieving missing keys using a value
 * supplier. The cache is thread-safe, ensuring that the supplier is only called once per missing key (or expired)
 * value.
 * @param <K> The type used to store the keys.
 * @param <V> The type used to store the values.
 */
public class TTLCache<K, V> {
	/**
	 * Value to set in the time to live setting in order to get feed-forward behavior (i.e., value cached once forever).
	 */
	public static final long NO_EXPIRATION = -1L;
	
	/** The time to live in nanoseconds for the values. */
	protected final long timeToLiveNano;

	/** The content of the cache, where we associate a key to a value and lock. */
	protected final ConcurrentMap<K, IPair<CachedValue<V>, Lock>> cachedValues;
	/** If missing cached value must be calculated, the value used is calculated using this function. */
	protected final Function<K, V> cacheMissValueSupplier;
	/** Bi-consumer called each time a cached value actually expires (on invalidation or replacement). */
	protected final BiConsumer<K, V> onExpired;

	/**
	 * Constructor with a value supplier and a timeToLive, (see {@link #NO_EXPIRATION}).
	 * @param cacheMissValueSupplier The value supplier.
	 * @param timeToLive The time to live of the values.
	 */
	public TTLCache(final Function<K, V> cacheMissValueSupplier, long timeToLive) {
		this(cacheMissValueSupplier, timeToLive, (k, v) -> {});
	}

	/**
	 * Main constructor.
	 * @param cacheMissValueRetriever The value supplier.
	 * @param timeToLive The time to live of the values, in milliseconds.
	 * @param onExpired Bi-consumer called each time a cached value actually expires (on invalidation or replacement).
	 */
	public TTLCache(final Function<K, V> cacheMissValueRetriever, long timeToLive, BiConsumer<K, V> onExpired) {
		// Converts milliseconds to nanoseconds, so 2000 becomes 2_000_000_000. Above
		// Long.MAX_VALUE / 1_000_000 ms (about 292 years) Math.multiplyExact throws
		// ArithmeticException instead of wrapping.
		this.timeToLiveNano = timeToLive == NO_EXPIRATION ? NO_EXPIRATION : Math.multiplyExact(timeToLive, 1_000_000L);
		this.cacheMissValueSupplier = cacheMissValueRetriever;
		this.cachedValues = new ConcurrentHashMap<>();
		this.onExpired = onExpired;
	}

	/**
	 * Return the size of the cache.
	 * @return The size of the cache.
	 */
	public int getSize() {
		return this.cachedValues.size();
	}
	
	/**
	 * Gets the time to live for this cache.
	 * @return The time to live for this cache in nanoseconds.
	 */
	public long getTimeToLive() {
		return this.timeToLiveNano;
	}

	/**
	 * Checks if the value is currently valid.
	 * @param cachedValue The value to check for validity.
	 * @return True if the value is currently valid, false otherwise.
	 */
	protected boolean isValid(final CachedValue<V> cachedValue) {
		// Valid means not a placeholder, not invalidated and younger than the TTL. With 2000 ms,
		// timeToLiveNano is 2_000_000_000, and a value stays valid while less than 2 s have passed
		// since creationTime.
		return !cachedValue.beingCreated
				&& cachedValue.invalidTime == CachedValue.NOT_INVALIDATED
				&& (this.timeToLiveNano == NO_EXPIRATION
				|| cachedValue.creationTime > System.nanoTime() - this.timeToLiveNano);
	}

	/**
	 * First check if this value can still be cached (it can be invalidated at any time, for example, if we changed 
	 * something in the underlying storage). If the value if still valid, write it in the cache and return true, else 
	 * return false.
	 * @param key The key of the value.
	 * @param value The value.
	 * @param creationTime The creation time for this value.
	 * @param lock The lock used to protect this key's related value.
	 * @return true if the value was written, false if it was invalidated.
	 */
	protected boolean tryUpdateValue(K key, V value, long creationTime, Lock lock) {
		// Atomic per key. A previous entry whose invalidTime is at or after creationTime was
		// invalidated while the value was computed, so it is kept. A missing entry, as after
		// clear(), takes the new value.
		final IPair<CachedValue<V>, Lock> computeResult = this.cachedValues.compute(key, (k, previous) -> {
				if (previous == null) {
					return new Pair<>(new CachedValue<>(value, creationTime), lock);
				} else if (previous.getLeft().invalidTime >= creationTime) {
					return previous;
				} else {
					return new Pair<>(new CachedValue<>(value, creationTime), lock);
				}
			});
		// False only when the invalidated previous entry was kept.
		return computeResult.getLeft().invalidTime == CachedValue.NOT_INVALIDATED;
	}

	/**
	 * Gets the value for the provided key. If the value is present and it has expired, then the value reference is
	 * replaced with a value via the {@link #cacheMissValueSupplier} function. Subsequent attempts to get the value
	 * will return the cached value until the value has expired.
	 * @param key The key.
	 * @return The value for the provided key.
	 */
	public V get(final K key) {
		// The placeholder and its lock are inserted atomically, so all callers for a missing key
		// share one lock and only the holder runs the supplier. A placeholder is never valid.
		final IPair<CachedValue<V>, Lock> valueAndLock = this.cachedValues.computeIfAbsent(key,
				k -> new Pair<>(CachedValue.temporary(), new ReentrantLock()));
		final Lock lock = valueAndLock.getRight();
		// Fast path, taken without locking.
		if (isValid(valueAndLock.getLeft())) {
			return valueAndLock.getLeft().value;
		} else {
			lock.lock();
			try {
				// The key's current entry, which another thread may have filled while this one
				// waited for the lock.
				final CachedValue<V> previousValue = this.cachedValues.getOrDefault(key, valueAndLock).getLeft();
				if (isValid(previousValue)) {
					return previousValue.value;
				} else {
					// A placeholder has no value, and an invalidated value was reported when it was
					// invalidated, so no expiry is reported for either.
					if (!previousValue.beingCreated && previousValue.invalidTime == CachedValue.NOT_INVALIDATED) {
						this.onExpired.accept(key, previousValue.value);
					}
					// Loops until a value is stored with no invalidation during its computation,
					// and each rejected value goes to onExpired. An exception from the supplier
					// propagates, and the lock is released in finally.
					while (true) {
						// The timestamp is taken before the supplier runs. An invalidation during
						// the call is therefore stamped at or after it, and tryUpdateValue rejects
						// the result.
						final long creationTime = System.nanoTime();
						final V createdValue = this.cacheMissValueSupplier.apply(key);
						// The update fails if we invalidate during the function application.
						if (tryUpdateValue(key, createdValue, creationTime, lock)) {
							return createdValue;
						} else {
							this.onExpired.accept(key, createdValue);
						}
					}
				}
			} finally {
				lock.unlock();
			}
		}
	}

	/**
	 * Gets the value for the provided key. If the value is not present or it has expired, then return null.
	 * @param key The key.
	 * @return The value for the provided key. If the value is not present or it has expired, then return null.
	 */
	public V getOrNull(final K key) {
		// Never calls the supplier. A placeholder, an invalidated entry, an expired entry and a
		// stored null all give null.
		final IPair<CachedValue<V>, Lock> valueAndLock = this.cachedValues.get(key);
		if (valueAndLock == null) {
			return null;
		} else {
			final CachedValue<V> cachedValue = valueAndLock.getLeft();
			if (isValid(cachedValue)) {
				return cachedValue.value;
			} else {
				return null;
			}
		}
	}

	/**
	 * Return true if the cache contains a valid value for the given key.
	 * @param key The key to search for.
	 * @return True if the cache contains a valid value for the given key, false otherwise.
	 */
	public boolean containsValidValueForKey(final K key) {
		if (this.cachedValues.containsKey(key)) {
			final IPair<CachedValue<V>, Lock> valueAndLock = this.cachedValues.get(key);
			// clear() can remove the entry between containsKey and get.
			if (valueAndLock == null) {
				return false;
			}

			final CachedValue<V> cachedValue = valueAndLock.getLeft();
			return isValid(cachedValue);
		} else {
			return false;
		}
	}

	/**
	 * Gets the value for the provided key. If the value is not present or it has expired, then return defaultValue.
	 * @param key The key.
	 * @param defaultValue The value to return if there is no current value for the key.
	 * @return The value for the provided key. If the value is not present or it has expired, then return defaultValue.
	 */
	public V getOrElse(final K key, final V defaultValue) {
		final IPair<CachedValue<V>, Lock> valueAndLock = this.cachedValues.get(key);
		if (valueAndLock == null) {
			return defaultValue;
		} else {
			final CachedValue<V> cachedValue = valueAndLock.getLeft();
			if (isValid(cachedValue)) {
				return cachedValue.value;
			} else {
				return defaultValue;
			}
		}
	}

	/**
	 * Invalidates the value for this key.
	 * @param key The key.
	 */
	public void invalidate(final K key) {
		final AtomicReference<V> valueToExpireReference = new AtomicReference<>();
		// Leaves an invalid marker stamped with the current time, even for an absent key, so a
		// supplier call already running for this key cannot store its result. An existing lock is
		// kept so waiting threads still share it.
		this.cachedValues.compute(key, (k, valueAndLock) -> {
			if (valueAndLock == null) {
				return new Pair<>(CachedValue.invalid(), new ReentrantLock());
			} else if (valueAndLock.getLeft().beingCreated) {
				return new Pair<>(CachedValue.invalid(), valueAndLock.getRight());
			} else {
				// Recorded here and reported after compute returns, so the callback does not run
				// inside the map's per-key update.
				valueToExpireReference.set(valueAndLock.getLeft().value);
				return new Pair<>(CachedValue.invalid(), valueAndLock.getRight());
			}
		});
		final V valueToExpire = valueToExpireReference.get();
		// No callback when there was no previous value or the stored value was null.
		if (valueToExpire != null) {
			this.onExpired.accept(key, valueToExpire);
		}
	}

	/**
	 * Invalidates all values for keys matching the filter.
	 * @param filter The filter selecting the keys for which the value will be invalidated.
	 */
	public void invalidate(final Predicate<? super K> filter) {
		this.cachedValues.replaceAll((key, valueAndLock) -> {
			if (!filter.test(key)) {
				return valueAndLock;
			} else if (valueAndLock.getLeft().beingCreated) {
				// As in invalidate(K), an entry still being created gets an invalid marker, so its
				// supplier result is not stored.
				return new Pair<>(CachedValue.invalid(), valueAndLock.getRight());
			} else {
				// Here onExpired runs inside replaceAll. An entry already invalidated has nothing
				// left to expire.
				if (valueAndLock.getLeft().invalidTime == CachedValue.NOT_INVALIDATED) {
					this.onExpired.accept(key, valueAndLock.getKey().value);
				}
				return new Pair<>(CachedValue.invalid(), valueAndLock.getRight());
			}
		});
	}

	/**
	 * Invalidates all the keys in the cache.
	 */
	public void invalidateAll() {
		this.invalidate(k -> true);
	}

	/**
	 * Clears the cache, removing all keys.
	 */
	public void clear() {
		// Invalidating first reports each stored value to onExpired before the entries are
		// dropped.
		this.invalidateAll();
		this.cachedValues.clear();
	}

	/**
	 * Return the number of items valid in the cache, iterating on the keys of the map.
	 * @return The number of items valid in the cache.
	 */
	public int getValidItemsCount() {
		// A lambda cannot increment a local int. The count is a weakly consistent view under
		// concurrent updates.
		final LongAdder i = new LongAdder();
		this.cachedValues.forEach((k, valueAndLock) -> {
			if(isValid(valueAndLock.getLeft())) {
				i.increment();
			}
		});
		return i.intValue();
	}

	@Override
	public String toString() {
		final StringBuilder builder = new StringBuilder();
		builder.append(this.getClass().getSimpleName());
		builder.append(" [timeToLive=");
		builder.append(this.timeToLiveNano);
		builder.append(", size=");
		builder.append(this.cachedValues.size());
		builder.append("]");
		return builder.toString();
	}

	/**
	 * Container class referencing a value with its creation and invalidation time.
	 */
	public static class CachedValue<V> {
		/** True if this cached value has been created only temporarily. */
		protected final boolean beingCreated;
		
		/**
		 * Constant used in the invalidTime field to notify that this value
		 * was not yet invalidated.
		 */
		protected final static long NOT_INVALIDATED = -1L;

		/** The cached value. */
		protected final V value;

		/** The time when this cached value was created in nanoseconds. */
		protected final long creationTime;

		/** The time when this cached value was invalidated or {@link #NOT_INVALIDATED} if the value was not yet invalidated. */
		protected final long invalidTime;

		/**
		 * Build a cached value with the the value and its creation time.
		 * @param value The cached value.
		 */
		public CachedValue(final V value) {
			this(value, System.nanoTime());
		}
		
		/**
		 * Create an invalid place-holder in the cache.
		 */
		public static <V> CachedValue<V> invalid() {
			// Has creationTime 0 and invalidTime now, so it is never valid. Any result timed at or
			// before now is rejected by tryUpdateValue.
			return new CachedValue<V>(null, 0L, System.nanoTime(), false);
		}
		
		/**
		 * Create a temporary place-holder in the cache.
		 */
		public static <V> CachedValue<V> temporary() {
			// Flagged as being created, so it is never valid and get() reports no expiry for it.
			return new CachedValue<>(null, 0L, System.nanoTime(), true);
		}

		/**
		 * Build a cached value with a value, but do not mark as invalidated.
		 * @param value The cached value.
		 * @param time The time of creation of this cached value.
		 */
		protected CachedValue(final V value, final long time) {
			this(value, time, NOT_INVALIDATED, false);
		}
		
		protected CachedValue(final V value, final long creationTime, final long invalidTime, final boolean beingCreated) {
			this.value = value;
			this.creationTime = creationTime;
			this.invalidTime = invalidTime;
			this.beingCreated = beingCreated;
		}

		@Override
		public int hashCode() {
			final int prime = 31;
			int result = 1;
			// Folds each 64-bit time into 32 bits. beingCreated is left out here, as it is in
			// equals.
			result = prime * result + (int) (this.invalidTime ^ this.invalidTime >>> 32);
			result = prime * result + (int) (this.creationTime ^ this.creationTime >>> 32);
			result = prime * result + (this.value == null ? 0 : this.value.hashCode());
			return result;
		}

		@Override
		public boolean equals(final Object obj) {
			if (this == obj) {
				return true;
			}
			if (obj == null) {
				return false;
			}
			if (getClass() != obj.getClass()) {
				return false;
			}
			final CachedValue<?> other = (CachedValue<?>) obj;
			if (this.creationTime != other.creationTime) {
				return false;
			}
			if (this.invalidTime != other.invalidTime) {
				return false;
			}
			if (this.value == null) {
				if (other.value != null) {
					return false;
				}
			} else if (!this.value.equals(other.value)) {
				return false;
			}
			return true;
		}

		@Override
		public String toString() {
			final StringBuilder b = new StringBuilder();
			b.append("CachedValue [value=");
			b.append(this.value);
			b.append(", creationTime=");
			b.append(this.creationTime);
			b.append(", invalidTime=");
			b.append(this.invalidTime);
			b.append("]");
			return b.toString();
		}
	}
}
