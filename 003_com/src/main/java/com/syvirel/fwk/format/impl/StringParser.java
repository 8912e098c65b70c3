package com.syvirel.fwk.format.impl;

import com.syvirel.fwk.QuartetRuntimeException;
import com.syvirel.fwk.format.IParser;
import com.syvirel.fwk.types.impl.PluginValue;

/**
 * This class is an implementation of the {@link IParser} interface
 * which just converts a String into a String.
 * 
 *
 * 
 */
public class StringParser extends PluginValue implements IParser<String> {
	
	/** Serial version UID */
	private static final long serialVersionUID = -4844789629619439588L;

	/** Default constructor */
	public StringParser() {
		// Nothing
	}
	
	@Override
	public String parse(CharSequence str) throws QuartetRuntimeException {
		// An empty sequence becomes null, not "", so an empty field and a missing field both read
		// as null.
		return str.length() > 0 ? str.toString() : null;
	}

	public String description() {
		return "string field parser";
	}
	

	@Override
	public Object key() {
		return "string";
	}

}
