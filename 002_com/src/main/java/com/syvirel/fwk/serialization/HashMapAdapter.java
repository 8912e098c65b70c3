package com.syvirel.fwk.serialization;

import java.util.HashMap;
import java.util.Map;

/**
 * Supplies a HashMap as the map MapAdapter fills, so entry order is not kept.
 */
public class HashMapAdapter<K,V> extends MapAdapter<K, V> {

	@Override
	protected Map<K, V> createEmptyMap() {
		return new HashMap<K, V>();
	}

}
