/*
 * JAXB type storing one key and value as XML attributes; the no-argument constructor lets JAXB
 * create it.
 */
package com.syvirel.fwk.serialization;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

@XmlType
public class StringEntry {

	@XmlAttribute
	protected String key;
	@XmlAttribute
	protected String value;

	public StringEntry() {
		super();
	}

	public StringEntry(String key, String value) {
		super();
		this.key = key;
		this.value = value;
	}

}
