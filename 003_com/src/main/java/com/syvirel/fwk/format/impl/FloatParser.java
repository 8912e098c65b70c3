/*
 * Parses floats from character sequences with Javolution's TypeFormat, registered as a plugin
 * under "float".
 */
package com.syvirel.fwk.format.impl;

import com.syvirel.fwk.QuartetRuntimeException;
import com.syvirel.fwk.format.IFloatParser;
import com.syvirel.fwk.types.impl.PluginValue;

import javolution.text.TypeFormat;

public class FloatParser extends PluginValue implements IFloatParser {

	/** serialVersionUID */
	private static final long serialVersionUID = -4844789629619439588L;

	@Override
	public Float parse(CharSequence s) throws QuartetRuntimeException {
		// An empty sequence gives null, so blank fields read as missing; any other text goes to
		// TypeFormat.parseFloat.
		return s.length() > 0 ? Float.valueOf(TypeFormat.parseFloat(s)) : null;
	}

	@Override
	public float parseFloat(CharSequence s) throws NumberFormatException {
		// No empty check here, since a primitive float cannot carry a missing value.
		return TypeFormat.parseFloat(s);
	}

	@Override
	public String description() {
		return "float field parser";
	}

	@Override
	public Object key() {
		return "float";
	}

}
