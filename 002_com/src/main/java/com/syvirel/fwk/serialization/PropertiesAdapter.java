/*
 * Converts java.util.Properties to a StringPropertyList of StringProperty key/value items for XML,
 * and back. marshal copies every entry, and unmarshal rebuilds a Properties, rejecting entries
 * with a null key or value and keys given twice. A null argument yields null in both directions.
 */
package com.syvirel.fwk.serialization;

import com.syvirel.fwk.util.IStringProperty;
import com.syvirel.fwk.util.impl.StringProperty;
import com.syvirel.fwk.util.impl.StringPropertyList;
import com.sun.xml.txw2.IllegalAnnotationException;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import javax.xml.bind.annotation.adapters.XmlAdapter;

public class PropertiesAdapter extends XmlAdapter<StringPropertyList, Properties> {

	/*-------------------------------------------------------------------------
	 * Public methods
	 *-------------------------------------------------------------------------*/

	@Override
	public StringPropertyList marshal(Properties map) throws Exception {
		if (null == map)
			return null;
		else {
			List<StringProperty> entries = new ArrayList<StringProperty>(map.size());
			// Both casts throw ClassCastException if a non-String key or value was stored through
			// the Map methods of Properties; iteration order is whatever the Properties table
			// yields.
			for (Map.Entry<Object, Object> entry : map.entrySet())
				entries.add(new StringProperty((String) entry.getKey(), (String) entry.getValue()));
			return new StringPropertyList(entries);
		}
	}

	@Override
	public Properties unmarshal(StringPropertyList entryList) {
		if (null == entryList)
			return null;
		else {
			Properties map = new Properties();
			// A list whose properties are null unmarshals to an empty Properties rather than null.
			if(entryList.getProperties() != null){
				for(IStringProperty entry : entryList.getProperties()){
					// Properties is Hashtable-based and would reject a null key or value with a
					// NullPointerException anyway; this check fails first, with a message naming
					// both parts.
					if(entry.getKey() == null || entry.getValue() == null)
						throw new IllegalAnnotationException("A property must have a non-null key and a non-null value. Key= "+entry.getKey()+", value= "+entry.getValue());
					Object previous = map.put(entry.getKey(),
							entry.getValue());
					// put returns the value formerly stored under the key, and since nulls are
					// rejected above, a non-null result always means a repeat: entries a=1 then
					// a=2 fail with values '1' and '2'.
					if (previous != null)
						throw new IllegalArgumentException(
								"An XML defined Map contains twice the same key '"
										+ entry.getKey()
										+ "', with values '"
										+ previous
										+ "' and '"
										+ entry.getValue()
										+ "'.");
				}
			}
			return map;
		}
	}

}
