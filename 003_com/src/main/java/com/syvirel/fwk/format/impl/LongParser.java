package com.syvirel.fwk.format.impl;

import com.syvirel.fwk.QuartetRuntimeException;
import com.syvirel.fwk.format.ILongParser;
import com.syvirel.fwk.types.impl.PluginValue;

import javolution.text.TypeFormat;

/**
 * This class is an implementation of the {@link ILongParser} interface
 * which just converts a String into a Long.
 * 
 *
 * 
 */
public class LongParser extends PluginValue implements ILongParser {
	
	/** Serial version UID */
	private static final long serialVersionUID = -4844789629619439588L;

	/** Default constructor */
	public LongParser() {
		// Nothing
	}
	
	@Override
	public Long parse(CharSequence str) throws QuartetRuntimeException {
		// An empty sequence yields null, keeping an absent value separate from 0L.
		return str.length() > 0 ? TypeFormat.parseLong(str) : null;
	}

	public String description() {
		return "long field parser";
	}
	
	/**
	 * This gives a primitive result with no null mapping, so the caller must not pass an empty
	 * sequence.
	 */
	public long parseLong(CharSequence str) throws QuartetRuntimeException {
		return TypeFormat.parseLong(str);
	}

	@Override
	public Object key() {
		return "long";
	}

}
