package com.syvirel.fwk.serialization;

import java.util.Map;
import java.util.TreeMap;

/**
 * Supplies a TreeMap, so entries are kept sorted by key and keys must be mutually comparable.
 */
public class TreeMapAdapter<K,V> extends MapAdapter<K, V> {

	@Override
	protected Map<K, V> createEmptyMap() {
		return new TreeMap<K, V>();
	}

}
