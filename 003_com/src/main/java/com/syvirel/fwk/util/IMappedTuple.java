package com.syvirel.fwk.util;

import com.syvirel.fwk.IClone;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * A tuple read and written as a map with fixed keys, each at its position.
 */
public interface IMappedTuple extends Map<String, Object>, IClone<IMappedTuple>, Serializable {

	/**
	 * @return the number of keys
	 */
	int getKeyCount();

	/**
	 * @param position a position
	 * @return the key at the position
	 */
	String getKey(int position);

	/**
	 * @param key a key
	 * @return the position of the key, or -1 when the tuple has no such key
	 */
	int getKeyPosition(Object key);

	/**
	 * @param position a position
	 * @return the value at the position
	 */
	Object get(int position);

	/**
	 * @param position a position
	 * @param value the value to write at the position
	 * @return the previous value
	 */
	Object put(int position, Object value);

	/**
	 * @return the factory of this tuple
	 */
	IMappedTupleFactory getFactory();

	/**
	 * @param additionalKeys the keys to add
	 * @return the enricher that adds the keys to tuples of this tuple's keys
	 */
	IMappedTupleEnricher getEnricher(List<String> additionalKeys);
}
