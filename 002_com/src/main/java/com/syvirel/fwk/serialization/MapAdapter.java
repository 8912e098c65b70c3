package com.syvirel.fwk.serialization;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlAdapter;

/**
 * The generic twin of {@link StringMapAdapter}: subclasses choose the map type through
 * createEmptyMap; the rest of the conversion is shared.
 *
 * @param <K> the key type
 * @param <V> the value type
 */
public abstract class MapAdapter<K, V> extends XmlAdapter<MapAdapter.EntryList<K, V>, Map<K, V>> {

	@Override
	public EntryList<K, V> marshal(Map<K, V> map) throws Exception {
		// Null maps stay null, so no element is not the same as an empty element.
		if (null == map)
			return null;
		// Sized to the map; entries keep the map's iteration order.
		List<Entry<K, V>> entries = new ArrayList<Entry<K, V>>(map.size());
		for (Map.Entry<K, V> entry : map.entrySet())
			entries.add(new Entry<K, V>(entry.getKey(), entry.getValue()));
		return new EntryList<K, V>(entries);
	}

	@Override
	public Map<K, V> unmarshal(EntryList<K, V> entryList) throws Exception {
		// A missing element stays null, so null and an empty map survive a round trip as different
		// values.
		if (null == entryList)
			return null;
		// A new map on each call, so unmarshalled maps never share one instance.
		Map<K, V> map = createEmptyMap();
		// An element with no entry gives an empty map, not null.
		if (entryList.entries != null) {
			for (Entry<K, V> entry : entryList.entries) {
				// put returns the earlier value of the key. A repeated key is caught only when
				// that earlier value was not null; after a null value, the later entry replaces
				// it.
				V previous = map.put(entry.key, entry.value);
				if (previous != null)
					throw new IllegalArgumentException("An XML defined Map contains twice the same key '" + entry.key
							+ "', with values '" + previous + "' and '" + entry.value + "'.");
			}
		}
		return map;
	}

	/**
	 * Creates the empty Map object. Called each time a map is unmarshalled.
	 *
	 * @return a Map object in which map entries will be filled
	 */
	protected abstract Map<K, V> createEmptyMap();

	/**
	 * The XML form of a map entry.
	 *
	 * @param <K> the key type
	 * @param <V> the value type
	 */
	@XmlType(name = "mapEntry")
	public static class Entry<K, V> {

		/** The key */
		@XmlElement
		protected K key;

		/** The value */
		@XmlElement
		protected V value;

		/** Constructor for JAXB. */
		public Entry() {
			super();
		}

		/**
		 * @param key the key
		 * @param value the value
		 */
		public Entry(K key, V value) {
			this.key = key;
			this.value = value;
		}
	}

	/**
	 * The XML form of a map: its list of entries.
	 *
	 * @param <K> the key type
	 * @param <V> the value type
	 */
	@XmlType(name = "mapEntryList")
	public static class EntryList<K, V> {

		/** The entries */
		@XmlElement(name = "entry")
		protected List<Entry<K, V>> entries;

		/** Constructor for JAXB. */
		public EntryList() {
			super();
		}

		/**
		 * @param entries the entries
		 */
		public EntryList(List<Entry<K, V>> entries) {
			this.entries = entries;
		}
	}
}
