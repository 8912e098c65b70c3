package com.selsaren.msg;

/**
 * An entry of a key/value source: a key and its value.
 *
 * @param <V> the value type
 */
public class KeyValueEntry<V> {

	/** The key */
	protected final String key;

	/** The value */
	protected final V value;

	/**
	 * @param key the key
	 * @param value the value
	 */
	public KeyValueEntry(String key, V value) {
		this.key = key;
		this.value = value;
	}

	/**
	 * @return the key
	 */
	public String getKey() {
		return key;
	}

	/**
	 * @return the value
	 */
	public V getValue() {
		return value;
	}

	@Override
	public String toString() {
		// A null key or value prints as "null". For example, key "a" with value 3 gives "a=3".
		return key + "=" + value;
	}
}
