/*
 * Parses ints with Javolution's TypeFormat and registers as a plugin under the key "int".
 */
package com.syvirel.fwk.format.impl;

import com.syvirel.fwk.QuartetRuntimeException;
import com.syvirel.fwk.format.IIntegerParser;
import com.syvirel.fwk.types.impl.PluginValue;

import javolution.text.TypeFormat;

public class IntParser extends PluginValue implements IIntegerParser {

	/** serialVersionUID */
	private static final long serialVersionUID = -4844789629619439588L;

	@Override
	public Integer parse(final CharSequence s) throws QuartetRuntimeException {
		// Empty text yields null instead of an Integer, so a blank field reads as absent.
		return s.length() > 0 ? Integer.valueOf(TypeFormat.parseInt(s)) : null;
	}

	@Override
	public int parseInt(final CharSequence s) throws QuartetRuntimeException {
		// The primitive form has no null to return, so empty text is passed to TypeFormat
		// unchecked.
		return TypeFormat.parseInt(s);
	}

	@Override
	public String description() {
		return "int field parser";
	}

	@Override
	public Object key() {
		return "int";
	}

}
