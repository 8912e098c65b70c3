package com.syvirel.fwk.serialization;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.xml.bind.annotation.adapters.XmlAdapter;

/**
 * Base adapter turning a Map<String,String> into a StringEntryList and back, with the map type
 * chosen by the subclass's createEmptyMap. marshal copies entries in the map's own iteration
 * order; unmarshal fills a fresh map and rejects keys given twice.
 */
public abstract class StringMapAdapter extends XmlAdapter<StringEntryList, Map<String, String>> {

	/*-------------------------------------------------------------------------
	 * Public methods
	 *-------------------------------------------------------------------------*/

	@Override
	public StringEntryList marshal(Map<String, String> map) throws Exception {
		if (null == map)
			return null;
		else {
			// Presizing to map.size() fits every entry without regrowth; an empty map yields a
			// list with no entries.
			List<StringEntry> entries = new ArrayList<StringEntry>(map.size());
			for (Map.Entry<String, String> entry : map.entrySet())
				entries.add(new StringEntry(entry.getKey(), entry.getValue()));
			return new StringEntryList(entries);
		}
	}

	@Override
	public Map<String, String> unmarshal(StringEntryList entryList) throws Exception {
		if (null == entryList)
			return null;
		else {
			Map<String, String> map = createEmptyMap();
			// A list whose entries field is null gives an empty map, not null.
			if(entryList.entries != null){
				for (StringEntry entry : entryList.entries) {
					Object previous = map.put(entry.key,
							entry.value);
					// A repeat is caught only when the earlier value was non-null: a key first
					// given without a value attribute and then repeated with one is simply
					// overwritten, depending on whether the chosen map accepts null.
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
	protected abstract Map<String, String> createEmptyMap();
}
