package com.syvirel.fwk.util;

import java.io.Serializable;

/**
 * Creates the mapped tuples of a list of keys.
 */
public interface IMappedTupleFactory extends Serializable {

	/**
	 * @return the number of keys
	 */
	int getKeyCount();

	/**
	 * @param key a key
	 * @return the position of the key, or -1 when there is no such key
	 */
	int getKeyPosition(Object key);

	/**
	 * @param position a position
	 * @return the key at the position
	 */
	String getKey(int position);

	/**
	 * @return a tuple whose values are all null
	 */
	IMappedTuple create();

	/**
	 * @param tuple the values, one for each key
	 * @return the tuple of the values
	 */
	IMappedTuple create(Object... tuple);
}
