package com.syvirel.fwk.serialization;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Supplies a LinkedHashMap as the map MapAdapter fills, so entries keep their insertion order.
 */
public class LinkedHashMapAdapter<K,V> extends MapAdapter<K, V> {

	@Override
	protected Map<K, V> createEmptyMap() {
		return new LinkedHashMap<K, V>();
	}

}
