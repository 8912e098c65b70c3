/*
 * Parses booleans from character sequences with Javolution's TypeFormat and registers as a plugin
 * under the key "boolean".
 */
package com.syvirel.fwk.format.impl;

import com.syvirel.fwk.QuartetRuntimeException;
import com.syvirel.fwk.format.IBooleanParser;
import com.syvirel.fwk.types.impl.PluginValue;

import javolution.text.TypeFormat;

public class BooleanParser extends PluginValue implements IBooleanParser {

	/** serialVersionUID */
	private static final long serialVersionUID = -4844789629619439588L;

	@Override
	public Boolean parse(CharSequence s) throws QuartetRuntimeException {
		// Empty input yields null rather than a Boolean, so a blank field reads as absent; other
		// text goes to TypeFormat.parseBoolean.
		return s.length() > 0 ? Boolean.valueOf(TypeFormat.parseBoolean(s)) : null;
	}

	@Override
	public boolean parseBoolean(CharSequence s) throws NumberFormatException {
		// Unlike parse, an empty sequence is passed straight to TypeFormat.
		return TypeFormat.parseBoolean(s);
	}

	@Override
	public String description() {
		return "boolean field parser";
	}

	@Override
	public Object key() {
		return "boolean";
	}

}
