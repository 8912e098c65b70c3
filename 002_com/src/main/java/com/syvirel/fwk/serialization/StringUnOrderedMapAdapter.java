/*
 * Converts a Map<String,String> to a StringEntryCollection and back, following the same steps as
 * StringMapAdapter but through the collection type. Unlike that class it is concrete and defaults
 * to a HashMap, which subclasses may replace through createEmptyMap. A null argument yields null
 * in both directions, and repeated keys are rejected.
 */
package com.syvirel.fwk.serialization;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.bind.annotation.adapters.XmlAdapter;

public class StringUnOrderedMapAdapter extends XmlAdapter<StringEntryCollection, Map<String, String>> {

	/*-------------------------------------------------------------------------
	 * Public methods
	 *-------------------------------------------------------------------------*/

	@Override
	public StringEntryCollection marshal(Map<String, String> map) throws Exception {
		if (null == map)
			return null;
		else {
			// An ArrayList is used even though the target only needs a Collection, so the written
			// entries follow the map's iteration order, which for a HashMap is not defined.
			List<StringEntry> entries = new ArrayList<StringEntry>(map.size());
			for (Map.Entry<String, String> entry : map.entrySet())
				entries.add(new StringEntry(entry.getKey(), entry.getValue()));
			return new StringEntryCollection(entries);
		}
	}

	@Override
	public Map<String, String> unmarshal(StringEntryCollection entryCollection) throws Exception {
		if (null == entryCollection)
			return null;
		else {
			Map<String, String> map = createEmptyMap();
			// entries is the protected field of AStringEntryCollection, reachable because this
			// class is in the same package; if it is null, the result is an empty map.
			if(entryCollection.entries != null){
				for (StringEntry entry : entryCollection.entries) {
					Object previous = map.put(entry.key,
							entry.value);
					// As in StringMapAdapter, a duplicate is detected only when the earlier value
					// is non-null, because HashMap accepts null values and put then returns null.
					if (previous != null)
						throw new IllegalArgumentException(
								"An XML defined Map contains twice the same key '"
										+ entry.key
										+ "', with values '"
										+ previous
										+ "' and '"
										+ entry.value
										+ "'.");
				}
			}
			return map;
		}
	}

	/**
	 * Creates the empty Map object. Called each time a map is unmarshalled.
	 *
	 * @return a Map object in which map entries will be filled
	 */
	protected Map<String, String> createEmptyMap() {
		// Called once per unmarshal, so every result is a new map not shared with earlier calls.
		return new HashMap<String, String>();
	}

}
