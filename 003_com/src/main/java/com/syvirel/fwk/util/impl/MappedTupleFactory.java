package com.syvirel.fwk.util.impl;

import com.syvirel.fwk.QuartetRuntimeException;
import com.syvirel.fwk.util.IMappedTuple;
import com.syvirel.fwk.util.IMappedTupleEnricher;
import com.syvirel.fwk.util.IMappedTupleFactory;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

/**
 * Default implementation of {@link IMappedTupleFactory}. Its <em>mapped tuples</em>
 * are {@link MappedTuple}. Use the {@link #getEnricher(List)} method to obtain
 * {@link IMappedTupleEnricher mapped tuple enrichers}.
 */
public class MappedTupleFactory implements IMappedTupleFactory {

	/** UID */
	private static final long serialVersionUID = -566442305467132904L;

	/** Index mapping. */
	protected final Map<String, Integer> index;

	/** The keys, in position order. */
	protected final List<String> keys;
	
	/** The cache for {@link IMappedTupleEnricher mapped tuple enrichers}. */
	protected transient EnricherCache cache = new EnricherCache();
	
	/**
	 * Constructor.
	 * 
	 * @param keys the keys, used as is (not copied).
	 */
	public MappedTupleFactory(List<String> keys) {
		super();
		this.keys = keys;
		this.index = createIndex(this.keys);
	}
	
	/**
	 * Constructor.
	 * 
	 * @param keys the key array. Internally converted to a list (backed by the array).
	 */
	public MappedTupleFactory(String... keys) {
		super();
		this.keys = Arrays.asList(keys);
		this.index = createIndex(this.keys);
	}

	/**
	 * Creates the index from the keys.
	 * @param keys must not change after!
	 * @return the map from each key to its position.
	 */
	protected Map<String, Integer> createIndex(List<String> keys) {
		int keyCount = keys.size();
		Map<String, Integer> index = new HashMap<>(keyCount);
		// Walking backwards makes the reported duplicate the earliest position of the key that is
		// repeated later; any duplicate aborts construction.
		for (int i = keyCount - 1; i >= 0; i--) {
			Integer previous = index.put(keys.get(i), i);
			if (previous != null) {
				throw new IllegalArgumentException("Key cannot be defined twice in the factory: " + keys.get(i));
			}
		}
		return index;
	}

	@Override
	public int getKeyCount() {
		return this.keys.size();
	}

	@Override
	public int getKeyPosition(Object key) {
		Integer position = this.index.get(key);
		// Unknown keys map to -1; MappedTupleEnricher relies on a negative result to detect new
		// keys.
		return position == null ? -1 : position.intValue();
	}

	@Override
	public String getKey(int position) {
		return this.keys.get(position);
	}
	
	public boolean containsKey(Object key) {
		return this.index.containsKey(key);
	}

	@Override
	public MappedTuple create() {
		return new MappedTuple(this, new Object[getKeyCount()]);
	}

	@Override
	public MappedTuple create(Object... tuple) {
		if (tuple.length != this.keys.size()) {
			throw new IllegalArgumentException("Tuple size must be equal to the mapped key count.");
		}
		return new MappedTuple(this, tuple);
	}

	public IMappedTuple create(List<?> data) {
		if (data.size() != this.keys.size()) {
			throw new IllegalArgumentException("Tuple size must be equal to the mapped key count.");
		}
		return new MappedTuple(this, data.toArray());
	}
	
	/**
	 * Creates an exception for a unknown key request.
	 * @param key to write in the exception.
	 * @return The created exception (NOT thrown).
	 */
	protected QuartetRuntimeException unkownKeyException(Object key) {
		StringBuilder builder = new StringBuilder("Key does not exist in the mapped tuple index: ").append(key).append("\n");
		builder.append("Supported keys are [");
		// Keys are listed in hash map order, not position order.
		Iterator<String> keyIterator = this.index.keySet().iterator();
		while (keyIterator.hasNext()) {
			String indexedKey = keyIterator.next();
			builder.append(indexedKey);
			if (keyIterator.hasNext()) {
				builder.append(", ");
			}
		}
		builder.append("]");
		return new QuartetRuntimeException(builder.toString());
	}

	public IMappedTupleEnricher getEnricher(List<String> additionalKeys) {
		// Enrichers are cached per key list and never evicted.
		return this.cache.get(additionalKeys);
	}

	/**
	 * Recreates the transient enricher cache on deserialization.
	 */
	private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
		in.defaultReadObject();
		cache = new EnricherCache();
	}

	/**
	 * Factory method available for extension of this class in order to build a {@link MappedTupleEnricher} for this factory.
	 * @param additionalKeys the keys of the enrichment part.
	 * @return the created {@link IMappedTupleEnricher}
	 */
	protected IMappedTupleEnricher createEnricher(List<String> additionalKeys) {
		return new MappedTupleEnricher(this, additionalKeys);
	}
	
	/** Holds {@link IMappedTupleEnricher enrichers}. */
	protected class EnricherCache {
		
		/** This cache can be extended but has no evictions. */
		final ConcurrentMap<List<String>, CacheEntry> cache = new ConcurrentHashMap<>();
		
		/**
		 * The key list is not final: it is replaced by the latest caller's list so the identity
		 * check in get can hit again for that caller.
		 */
		protected class CacheEntry {
			List<String> configuredEnrichmentKeys;
			final IMappedTupleEnricher enricher;
			
			public CacheEntry(List<String> configuredEnrichmentKeys, IMappedTupleEnricher enricher) {
				super();
				this.configuredEnrichmentKeys = configuredEnrichmentKeys;
				this.enricher = enricher;
			}
		}
		
		/**
		 * Starts with a null key list, so only a null argument would match before any enricher is
		 * made.
		 */
		CacheEntry current = new CacheEntry(null,null);
		
		/**
		 * Gets the {@link IMappedTupleEnricher enricher} for the given enrichment keys, creating it if needed.
		 * 
		 * @param configuredEnrichmentKeys the keys to add to those of this factory.
		 * 
		 * @return the corresponding {@link IMappedTupleEnricher enricher}.
		 */
		IMappedTupleEnricher get(List<String> configuredEnrichmentKeys) {
			// Reference comparison on purpose: a cheap check that skips hashing the list when the
			// same list instance is passed again. The entry is read once, as another thread may
			// replace it.
			CacheEntry last = current;
			if (last.configuredEnrichmentKeys == configuredEnrichmentKeys) {
				// Generally this last requested enricher is the one to send again (count of enrichers is often one).
				return last.enricher;
			}
			
			CacheEntry entry = this.cache.get(configuredEnrichmentKeys);
			if(entry == null) {
				// Two threads may build an enricher for the same keys; putIfAbsent keeps the first
				// one and the other is dropped.
				IMappedTupleEnricher enricher = createEnricher(configuredEnrichmentKeys);
				CacheEntry newEntry = new CacheEntry(configuredEnrichmentKeys, enricher);
				CacheEntry previous = this.cache.putIfAbsent(configuredEnrichmentKeys,newEntry);
				if(previous != null) {
					current = previous;
					return previous.enricher;
				}
				current = newEntry;
				return newEntry.enricher;
			}
			// An equal but distinct list was passed; storing it lets the identity shortcut hit on
			// the next call with this instance.
			entry.configuredEnrichmentKeys = configuredEnrichmentKeys;
			current = entry;
			return entry.enricher;
		}
	}
}
