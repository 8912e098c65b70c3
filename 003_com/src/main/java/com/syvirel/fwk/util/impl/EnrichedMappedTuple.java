/*
 * Presents a base tuple plus an extra value array as one tuple, whose positions run first through
 * the base (0 to enriched.size()-1) and then into the enrichment array. Keys are turned into
 * positions by the shared MappedTupleFactory. A position below the base size is read or written in
 * the base tuple; a higher one goes to the enrichment array at position minus base size. Neither
 * the base tuple nor the enrichment array is copied, so writes through this view land in both.
 * clone and values instead work on an independent merged array.
 */
package com.syvirel.fwk.util.impl;

import com.syvirel.fwk.util.IMappedTuple;
import com.syvirel.fwk.util.IMappedTupleEnricher;
import com.syvirel.fwk.util.IMappedTupleFactory;
import com.syvirel.fwk.util.MessageUtil;

import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

/**
 * {@link EnrichedMappedTuple} aggregates an {@link IMappedTuple} and additional fields, without copying
 * the base tuple. All alterations of the base fields of the {@link EnrichedMappedTuple} instance
 * are reported to the base tuple.
 *
 */
public class EnrichedMappedTuple implements IMappedTuple {

	private static final long serialVersionUID = 9022318583383545167L;
	
	/** Enriched tuple */
	protected final IMappedTuple enriched;
	
	/** Factory */
	protected final MappedTupleFactory factory;
	
	/** Enrichment */
	protected final Object[] enrichment;

	/**
	 * Constructor
	 * @param factory The factory for the contained tuple
	 * @param enriched The contained tuple
	 * @param enrichment The enrichment
	 */
	protected EnrichedMappedTuple(MappedTupleFactory factory, IMappedTuple enriched, Object[] enrichment) {
		// All three arguments must be non-null; the checks run before any field is assigned.
		if(enriched==null) {
			throw new NullPointerException(MessageUtil.formMessage("composer", "MAPPEDTUPLE_NULL_TUPPLE", new Object[0]));
		}
		if(enrichment==null) {
			throw new NullPointerException(MessageUtil.formMessage("composer", "MAPPEDTUPLE_NULL_TUPPLE", new Object[0]));
		}
		if(factory==null) {
			throw new NullPointerException(MessageUtil.formMessage("composer", "MAPPEDTUPLE_NULL_FACTORY", new Object[0]));
		}
		
		// The enrichment array is kept as given, so put, remove and clear on this tuple also
		// change the caller's array.
		this.enriched = enriched;
		this.enrichment = enrichment;
		this.factory = factory;
	}

	/* (non-Javadoc)
	 * @see com.syvirel.fwk.util.IMappedTuple#clone()
	 */
	@Override
	public MappedTuple clone() {
		// Result
		Object[] merged = merge();
		// merge copies the current values into a fresh array, so the returned MappedTuple shares
		// no storage with the base or the enrichment. Because it keeps the same factory, each key
		// maps to the same position.
		return new MappedTuple(factory, merged);
	}

	/* (non-Javadoc)
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("{");
		
		// Entries come from the HashSet built by entrySet, so they are written in that set's
		// order, not necessarily by position.
		for(Map.Entry<String, Object> entry :entrySet())
		{
			sb.append(entry.getKey()+"="+entry.getValue()+",");
		}
		
		// Drops the trailing comma, if any entry was written.
		if(sb.length() > 1) {
			sb.deleteCharAt(sb.length()-1);
		}
		sb.append("}\n");
		
		return sb.toString();
	}

	/**
	 * Used for implementation purpose
	 * @return An independent array holding the result
	 */
	protected Object[] merge() {
		// Example: a base of size 3 and an enrichment of 2 give an array of 5, with base values at
		// 0..2, enrichment[0] at 3 and enrichment[1] at 4.
		Object[] merged = new Object[size()];
		int limit = enriched.size();
		for(int k=0;k<limit;k++) {
			merged[k] = enriched.get(k);
		}
		int added = enrichment.length;
		for(int k=0;k<added;k++) {
			merged[limit+k] = enrichment[k];
		}
		return merged;
	}

	/* (non-Javadoc)
	 * @see java.util.Map#size()
	 */
	@Override
	public int size() {
		// The base size is read on each call, like the limit used to split positions in every
		// method below.
		return enriched.size() + enrichment.length;
	}

	/* (non-Javadoc)
	 * @see java.util.Map#isEmpty()
	 */
	@Override
	public boolean isEmpty() {
		return size()<=0;
	}

	/* (non-Javadoc)
	 * @see java.util.Map#containsKey(java.lang.Object)
	 */
	@Override
	public boolean containsKey(Object key) {
		// Answers from the factory, so a known key whose value is null still counts as present.
		return factory.containsKey(key);
	}

	/* (non-Javadoc)
	 * @see com.syvirel.fwk.util.IMappedTuple#containsValue(java.lang.Object)
	 */
	@Override
	public boolean containsValue(Object value) {
		if(enriched.containsValue(value)) {
			return true;
		}
		for(Object o : enrichment) {
			if(Objects.equals(value, o)) {
				return true;
			}
		}
		return false;
	}

	/* (non-Javadoc)
	 * @see java.util.Map#get(java.lang.Object)
	 */
	@Override
	public Object get(Object key) {
		int limit = enriched.size();
		// Example with a base of size 3: a key at factory position 4 reads enrichment[1], and
		// position 1 reads the base. An unknown key (negative position) yields null here, while
		// put, putIfAbsent and remove throw.
		int index = factory.getKeyPosition(key);
		if(index<0) {
			return null;
		}
		if(index>=limit) {
			return enrichment[index - limit];
		}
		else {
			return enriched.get(index);
		}
	}

	/* (non-Javadoc)
	 * @see com.syvirel.fwk.util.IMappedTuple#get(int)
	 */
	@Override
	public Object get(int position) {
		int limit = enriched.size();
		// A position at or beyond size() indexes past the enrichment array and throws
		// ArrayIndexOutOfBoundsException.
		if(position>=limit) {
			return enrichment[position - limit];
		}
		else {
			return enriched.get(position);
		}
	}

	/* (non-Javadoc)
	 * @see com.syvirel.fwk.util.IMappedTuple#put(int, java.lang.Object)
	 */
	@Override
	public Object put(int position, Object value) {
		int limit = enriched.size();
		if(position>=limit) {
			Object previous = enrichment[position - limit];
			enrichment[position - limit] = value;
			return previous;
		}
		else {
			return enriched.put(position, value);
		}
	}

	/* (non-Javadoc)
	 * @see com.syvirel.fwk.util.IMappedTuple#put(java.lang.String, java.lang.Object)
	 */
	@Override
	public Object put(String key, Object value) {
		int limit = enriched.size();
		int index = factory.getKeyPosition(key);
		if(index<0) {
			// The key set is fixed by the factory, so an unknown key cannot be added and raises
			// the factory's exception.
			throw factory.unkownKeyException(key);
		}
		else if(index>=limit) {
			Object previous = enrichment[index - limit];
			enrichment[index - limit] = value;
			return previous;
		}
		else {
			return enriched.put(index, value);
		}
	}

	/* (non-Javadoc)
	 * @see com.syvirel.fwk.util.IMappedTuple#putIfAbsent(java.lang.String, java.lang.Object)
	 */
	@Override
	public Object putIfAbsent(String key, Object value) {
		int limit = enriched.size();
		int index = factory.getKeyPosition(key);
		if(index<0) {
			throw factory.unkownKeyException(key);
		}
		else if(index>=limit) {
			Object previous = enrichment[index - limit];
			// Only a null value counts as absent. The previous value is returned in both cases, so
			// a non-null return means nothing was written.
			if(previous==null) {
				enrichment[index - limit] = value;
			}
			return previous;
		}
		else {
			Object previous = enriched.get(index);
			if(null == previous) {
				enriched.put(index, value);
			}
			return previous;
		}
	}

	/* (non-Javadoc)
	 * @see java.util.Map#remove(java.lang.Object)
	 */
	@Override
	public Object remove(Object key) {
		int limit = enriched.size();
		int index = factory.getKeyPosition(key);
		if(index<0) {
			throw factory.unkownKeyException(key);
		}
		else if(index>=limit) {
			Object previous = enrichment[index - limit];
			enrichment[index - limit] = null;
			return previous;
		}
		else {
			// The key stays in place: its position is set to null and the old value returned, with
			// base positions handled by the base tuple's put.
			return enriched.put(index, null);
		}
	}

	/* (non-Javadoc)
	 * @see java.util.Map#putAll(java.util.Map)
	 */
	@Override
	public void putAll(Map<? extends String, ? extends Object> map) {
		// Each entry goes through put(String, Object), so an unknown key throws after the earlier
		// entries have already been written.
		for(Map.Entry<? extends String, ? extends Object> entry : map.entrySet()) {
			put(entry.getKey(), entry.getValue());
		}
	}

	/* (non-Javadoc)
	 * @see java.util.Map#clear()
	 */
	@Override
	public void clear() {
		enriched.clear();
		// Enrichment values are nulled in place; the array length, and so its share of size(),
		// stays the same.
		Arrays.fill(enrichment, null);
	}

	/* (non-Javadoc)
	 * @see java.util.Map#keySet()
	 */
	@Override
	public Set<String> keySet() {
		// Reads the factory's index directly, so every tuple built from this factory reports the
		// same key set.
		return factory.index.keySet();
	}

	/* (non-Javadoc)
	 * @see java.util.Map#values()
	 */
	@Override
	public Collection<Object> values() {
		return Arrays.asList(merge());
	}

	/* (non-Javadoc)
	 * @see java.util.Map#entrySet()
	 */
	@Override
	public Set<java.util.Map.Entry<String, Object>> entrySet() {
		// Result
		int keyCount = factory.getKeyCount();
		// Each entry holds only a position and reads and writes through this tuple, so entries see
		// later changes and setValue writes into the base or the enrichment.
		Set<Map.Entry<String, Object>> entrySet = new HashSet<Map.Entry<String, Object>>(keyCount);
		for(int k = 0;k<keyCount;k++) {
			entrySet.add(new EnrichedMappedTupleEntry(k));
		}
		return entrySet;
	}

	/* (non-Javadoc)
	 * @see com.syvirel.fwk.util.IMappedTuple#getKeyCount()
	 */
	@Override
	public int getKeyCount() {
		return factory.getKeyCount();
	}

	/* (non-Javadoc)
	 * @see com.syvirel.fwk.util.IMappedTuple#getKey(int)
	 */
	@Override
	public String getKey(int position) {
		return factory.getKey(position);
	}

	/* (non-Javadoc)
	 * @see com.syvirel.fwk.util.IMappedTuple#getKeyPosition(java.lang.Object)
	 */
	@Override
	public int getKeyPosition(Object key) {
		return factory.getKeyPosition(key);
	}

	/* (non-Javadoc)
	 * @see com.syvirel.fwk.util.IMappedTuple#getFactory()
	 */
	@Override
	public IMappedTupleFactory getFactory() {
		return factory;
	}

	/* (non-Javadoc)
	 * @see com.syvirel.fwk.util.IMappedTuple#getEnricher(java.util.List)
	 */
	@Override
	public IMappedTupleEnricher getEnricher(List<String> additionalKeys) {
		return factory.getEnricher(additionalKeys);
	}

	/* (non-Javadoc)
	 * @see java.lang.Object#hashCode()
	 */
	@Override
	public int hashCode() {
		// The result is the base hash plus 31 times the enrichment hash. The enrichment term is
		// skipped when the array is empty, so an empty enrichment hashes exactly as the base
		// tuple.
		final int prime = 31;
		int result = 1;
		result = (enriched == null) ? 0 : enriched.hashCode();
		if(enrichment.length != 0) {
			result += prime * Arrays.hashCode(enrichment);			
		}
		return result;
	}

	/* (non-Javadoc)
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	@Override
	public boolean equals(Object o)
	{
		if(o == null)
			return false;

		// Any IMappedTuple with the same size and equal values at each position is equal, whatever
		// its class or keys.
		if(o instanceof IMappedTuple)
			return MappedTuple.equals(this, (IMappedTuple)o);

		return false;
	}

	/** Entry implementation */
	protected class EnrichedMappedTupleEntry implements java.util.Map.Entry<String, Object> 
	{
		protected final int index;

		protected EnrichedMappedTupleEntry(int index) {
			this.index = index;
		}

		@Override
		public String getKey() {
			return EnrichedMappedTuple.this.factory.getKey(index);
		}

		@Override
		public Object getValue() {
			// Goes through get(int), so the same split between base and enrichment applies.
			return EnrichedMappedTuple.this.get(index);
		}

		@Override
		public Object setValue(Object value) {
			return EnrichedMappedTuple.this.put(index, value);
		}
	}
}
