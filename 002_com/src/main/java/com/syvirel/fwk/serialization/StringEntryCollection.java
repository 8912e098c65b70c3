package com.syvirel.fwk.serialization;

import java.util.Collection;

import javax.xml.bind.annotation.XmlType;

/**
 * 
 * Entry list implementation for collections, e.g. List or Set
 *
 */
@XmlType
public class StringEntryCollection extends AStringEntryCollection {

	/**
	 * No-argument constructor for JAXB.
	 */
	public StringEntryCollection() {
		super();
	}

	public StringEntryCollection(Collection<StringEntry> entries) {
		super(entries);
	}


}
