package com.syvirel.fwk.format.impl;

import com.syvirel.fwk.QuartetRuntimeException;
import com.syvirel.fwk.format.IShortParser;
import com.syvirel.fwk.types.impl.PluginValue;

import javolution.text.TypeFormat;

/**
 * This class is an implementation of the {@link IShortParser} interface
 * which just converts a String into a Short.
 * 
 *
 * 
 */
public class ShortParser extends PluginValue implements IShortParser {

	/** Serial version UID */
	private static final long serialVersionUID = -4844789629619439588L;

	/** Default constructor */
	public ShortParser() {
		// Nothing
	}
	
	@Override
	public Short parse(CharSequence str) throws QuartetRuntimeException {
		// An empty sequence gives null. Values outside the 16-bit range are rejected by
		// TypeFormat.
		return str.length() > 0 ? TypeFormat.parseShort(str) : null;
	}

	public String description() {
		return "short field parser";
	}
	
	/**
	 * Unlike parse, an empty sequence is not turned into null here.
	 */
	public short parseShort(CharSequence str) throws QuartetRuntimeException {
		return TypeFormat.parseShort(str);
	}

	@Override
	public Object key() {
		return "short";
	}

}
