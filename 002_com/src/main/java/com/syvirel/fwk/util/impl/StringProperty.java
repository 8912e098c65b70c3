package com.syvirel.fwk.util.impl;

import com.syvirel.fwk.util.IStringProperty;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * A property whose key and value are strings, bound to XML as two attributes.
 */
@XmlType
@XmlAccessorType(XmlAccessType.FIELD)
public class StringProperty implements IStringProperty {

	/** serialVersionUID */
	private static final long serialVersionUID = 1L;

	/** The key */
	@XmlAttribute
	protected String key;

	/** The value */
	@XmlAttribute
	protected String value;

	/**
	 * Constructor for JAXB.
	 */
	public StringProperty() {
		// JAXB needs this no-argument constructor. Both attributes stay null when they are missing
		// from the XML.
		super();
	}

	/**
	 * @param key the key of the property
	 * @param value the value of the property
	 */
	public StringProperty(String key, String value) {
		// Nothing is checked; a null key or value is kept and written as no attribute.
		this.key = key;
		this.value = value;
	}

	@Override
	public String getKey() {
		return key;
	}

	@Override
	public String getValue() {
		return value;
	}
}
