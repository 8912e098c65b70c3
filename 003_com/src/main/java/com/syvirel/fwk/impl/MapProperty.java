package com.syvirel.fwk.impl;

import java.util.Map;

/**
 * Implementation of a compiled property for Map objects. Ensures fast
 * handling of map objects.
 */
public final class MapProperty<M extends Map> extends CompiledProperty<M> {
	private static final long serialVersionUID = 70764793810368L;

	/**
	 * @param name Property name.
	 * @param key  Property key in the map.
	 * @param mapClass Type of the map.
	 */
	public MapProperty(String name, String key, Class<M> mapClass) {
		super(name, key, mapClass);
	}

	@Override
	public Object getValue(Object target) {
		@SuppressWarnings("rawtypes")
		Map m = (Map) target;

		// The expression passed as key at construction is the map key; the name is not used for
		// lookup.
		return m.get(expression);
	}

	@SuppressWarnings("unchecked")
	@Override
	public void setValue(Object target, Object value) {
		@SuppressWarnings("rawtypes")
		Map m = (Map) target;
		// Put may add a new entry, unlike the list properties, which only replace.
		m.put(expression, value);
	}

}
