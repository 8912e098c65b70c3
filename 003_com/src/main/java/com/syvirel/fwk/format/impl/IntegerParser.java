package com.syvirel.fwk.format.impl;

import com.syvirel.fwk.QuartetRuntimeException;
import com.syvirel.fwk.format.IIntegerParser;
import com.syvirel.fwk.types.impl.PluginValue;

import javolution.text.TypeFormat;

/**
 * This class is an implementation of the {@link IIntegerParser} interface
 * which just converts a String into a Integer.
 * 
 *
 * 
 */
public class IntegerParser extends PluginValue implements IIntegerParser {
	
	/** Serial version UID */
	private static final long serialVersionUID = -4844789629619439588L;

	/** Default constructor */
	public IntegerParser() {
		// Nothing
	}
	
	@Override
	public Integer parse(CharSequence str) throws QuartetRuntimeException {
		// An empty sequence gives null rather than zero, so a missing field stays distinguishable
		// from 0. Passing null for str throws.
		return str.length() > 0 ? TypeFormat.parseInt(str) : null;
	}

	public String description() {
		return "integer field parser";
	}
	
	/**
	 * Unlike parse, an empty sequence is not mapped to null here; it is handed to TypeFormat,
	 * which rejects it.
	 */
	public int parseInt(CharSequence str) throws QuartetRuntimeException {
		return TypeFormat.parseInt(str);
	}

	@Override
	public Object key() {
		return "integer";
	}

}
