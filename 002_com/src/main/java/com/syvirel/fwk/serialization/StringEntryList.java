/*
 * List of StringEntry items written as repeated "entry" elements; StringMapAdapter reads and
 * builds the entries field directly, from within the package.
 */
package com.syvirel.fwk.serialization;

import java.util.List;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * 
 * Generic entry list implementation for maps
 *
 */
@XmlType
public class StringEntryList {

	@XmlElement(name = "entry")
	protected List<StringEntry> entries;

	public StringEntryList() {
		super();
	}

	public StringEntryList(List<StringEntry> entries) {
		super();
		this.entries = entries;
	}

}
