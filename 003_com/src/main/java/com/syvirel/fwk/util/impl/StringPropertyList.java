package com.syvirel.fwk.util.impl;

import com.syvirel.fwk.util.IStringProperty;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Properties;

/**
 * A simple utility that enable serialization of {@link Properties} as a list of {@link StringProperty}.
 */
public class StringPropertyList implements Serializable {
	
	/** UID. */
	private static final long serialVersionUID = -8112176411926526622L;

	/**
	 * A list of {@link StringProperty}, a simple {@link Map.Entry}<String, String> clone
	 */
	protected List<StringProperty> properties;

	/**
	 * Creates an empty property list with no default values.
	 */
	public StringPropertyList() {
		properties = new ArrayList<>();
	}

	/**
	 * List constructor
	 * @param properties a list of properties; <code>null</code> is acceptable: an empty list will be created.
	 */
	public StringPropertyList(List<StringProperty> properties) {
		// A null argument is replaced, but the setter accepts null, after which addAll and
		// asJavaProperties fail.
		this.properties = properties==null?new ArrayList<StringProperty>():properties;
	}
	
	/**
	 * @return the list of properties held in that instance.
	 */
	public List<StringProperty> getProperties() {
		return properties;
	}

	/**
	 * Setter
	 * @param properties
	 */
	public void setProperties(List<StringProperty> properties) {
		this.properties = properties;
	}
	
	/**
	 * Adds all the entries of the provided {@link Properties} to this list.
	 * @param properties
	 */
	public void addAll(Properties properties) {
		// Keys and values are cast to String, so a non-string entry throws ClassCastException.
		for(Map.Entry<?, ?> entry : properties.entrySet())
			this.properties.add(new StringProperty((String)entry.getKey(), (String)entry.getValue()));
	}
	
	public void addAll(Map<?,?> entries) {
		for(Map.Entry<?, ?> entry : entries.entrySet())
			properties.add(new StringProperty((String)entry.getKey(), (String)entry.getValue()));
	}
	
	public Properties asJavaProperties() {
		return asJavaProperties(getProperties());
	}

	public static Properties asJavaProperties(List<? extends IStringProperty> list) {
		Properties props = new Properties();
		for(IStringProperty property : list) {
			// Properties.setProperty rejects null keys or values, so every entry must hold both.
			props.setProperty(property.getKey(), property.getValue());
		}
		return props;
	}


}
