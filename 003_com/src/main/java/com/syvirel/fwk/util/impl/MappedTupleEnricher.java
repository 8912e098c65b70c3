package com.syvirel.fwk.util.impl;

import com.syvirel.fwk.util.IMappedTuple;
import com.syvirel.fwk.util.IMappedTupleEnricher;
import com.syvirel.fwk.util.IMappedTupleFactory;

import java.util.Arrays;
import java.util.List;

/**
 * An {@link IMappedTupleEnricher} that appends enrichment keys to the keys of an original factory
 * and builds enriched tuples from an original tuple and the enrichment values.
 */
public class MappedTupleEnricher implements IMappedTupleEnricher {

	private static final long serialVersionUID = -262981259673743691L;

	/**
	 * The tuple factory produced by that enricher. Creates enriched tuples.
	 */
	protected final MappedTupleFactory factory;
	
	/**
	 * The enrichment keys provided in the constructor.
	 */
	protected final List<String> configuredEnrichmentKeys;
	
	/**
	 * The enrichment keys that we were able to add to the factory key (omitting the ones
	 * that already existed, which is why this value might be different than {@link #configuredEnrichmentKeys}).
	 */
	protected final List<String> enrichmentKeys;
	
	/**
	 * The size of {@link #enrichmentKeys}.
	 */
	protected final int enrichmentKeyCount;
	
	/**
	 * Builds an enricher whose factory holds the keys of the original factory
	 * followed by the enrichment keys not already present in it.
	 * 
	 * @param original the factory of the tuples to enrich
	 * @param configuredEnrichmentKeys the keys to add
	 */
	protected MappedTupleEnricher(IMappedTupleFactory original, List<String> configuredEnrichmentKeys) {
		// The combined array is sized for every configured key and trimmed later if some were
		// already present in the original factory.
		int originalKeyCount = original.getKeyCount();
		int enrichmentKeyCount = configuredEnrichmentKeys.size();
		
		String[] allKeys = new String[originalKeyCount + enrichmentKeyCount];
		for(int k=0; k < originalKeyCount; k++) {
			allKeys[k] = original.getKey(k);
		}
		
		int actualEnrichmentCount = 0;
		for(int k=0; k < enrichmentKeyCount; k++) {
			String enrichmentKey = configuredEnrichmentKeys.get(k);
			// A key already known to the original factory is skipped, so it keeps its original
			// position and the factory never sees a duplicate; e.g. original [a, b] with
			// configured [b, c] gives [a, b, c] and one enrichment key.
			if (original.getKeyPosition(enrichmentKey) < 0) { // This is a new key, it will be added.
				// Enrichment keys land right after the original keys, in configured order, so
				// enrichment value i maps to position originalKeyCount + i.
				allKeys[originalKeyCount+(actualEnrichmentCount++)] = configuredEnrichmentKeys.get(k);
			}
		}
		
		List<String> enrichKeys;
		// Only when keys were skipped is a new list built; otherwise the configured list itself is
		// kept, so both getters then return the same instance.
		if(actualEnrichmentCount != enrichmentKeyCount) {
			// We need to resize the array
			allKeys = Arrays.copyOf(allKeys,originalKeyCount+actualEnrichmentCount);
			enrichKeys = Arrays.asList(Arrays.copyOfRange(allKeys, originalKeyCount, allKeys.length));
		} else {
			enrichKeys = configuredEnrichmentKeys;
		}
		
		this.factory = new MappedTupleFactory(allKeys);
		this.enrichmentKeys = enrichKeys;
		this.configuredEnrichmentKeys = configuredEnrichmentKeys;
		this.enrichmentKeyCount = actualEnrichmentCount;
	}
	
	public List<String> getEnrichmentKeys() {
		return this.enrichmentKeys;
	}

	public List<String> getConfiguredEnrichmentKeys() {
		return this.configuredEnrichmentKeys;
	}

	public IMappedTuple enrich(IMappedTuple original, Object... enrichment) {
		// Values must match the keys actually added, not the configured ones, since duplicates
		// were dropped.
		if(this.enrichmentKeyCount != enrichment.length) {
			throw new IllegalArgumentException("The size fo the enrichment data (" + enrichment.length + ") must be equal to " + this.enrichmentKeyCount);
		}
		return new EnrichedMappedTuple(this.factory,original,enrichment);
	}
	
	public IMappedTuple prepare(IMappedTuple original) {
		// Enrichment slots start as nulls, to be filled later.
		return new EnrichedMappedTuple(this.factory,original,new Object[this.enrichmentKeyCount]);
	}

	public IMappedTuple enrich(IMappedTuple original, List<?> enrichment) {
		if(this.enrichmentKeyCount != enrichment.size()) {
			throw new IllegalArgumentException("The size fo the enrichment data (" + enrichment.size() + ") must be equal to " + this.enrichmentKeyCount);
		}
		// The list is copied to an array, so later changes to it do not reach the tuple.
		return new EnrichedMappedTuple(this.factory,original,enrichment.toArray());
	}
}
