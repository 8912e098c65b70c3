/*
 * Abstract base holding key/value StringEntry items, which JAXB writes as repeated "entry"
 * elements.
 */
package com.syvirel.fwk.serialization;

import java.util.Collection;

import javax.xml.bind.annotation.XmlElement;

public abstract class AStringEntryCollection {

	@XmlElement(name = "entry")
	protected Collection<StringEntry> entries;

	public AStringEntryCollection() {
		super();
	}

	public AStringEntryCollection(Collection<StringEntry> entries) {
		super();
		this.entries = entries;
	}
}
