package com.syvirel.fwk.format.impl;

import com.syvirel.fwk.QuartetRuntimeException;
import com.syvirel.fwk.format.IDoubleParser;
import com.syvirel.fwk.types.impl.PluginValue;

import javolution.text.TypeFormat;

public class DoubleParser extends PluginValue implements IDoubleParser {

	/** serialVersionUID */
	private static final long serialVersionUID = -4844789629619439588L;

	/**
	 * {@link Long#MAX_VALUE} length: {@link Long#toString(long)}
	 */
	private static final int MAX_NUMBER_DIGITS_OF_LONG = Long.toString(Long.MAX_VALUE).length();

	@Override
	public Double parse(CharSequence s) throws QuartetRuntimeException {
		// Empty text gives null; parseDouble below has no such guard and throws on empty input.
		return s.length() > 0 ? Double.valueOf(getParsedDouble(s)) : null;
	}

	@Override
	public double parseDouble(CharSequence s) throws NumberFormatException {
		return getParsedDouble(s);
	}

	@Override
	public String description() {
		return "double field parser";
	}

	@Override
	public Object key() {
		return "double";
	}

	/**
	 * Returns the double corresponding to the specified {@link CharSequence}.
	 * Short sequences are parsed with Javolution, longer ones with the JDK parser.
	 * 
	 * @param s
	 *            the {@link CharSequence} representation of the double.
	 * @return the parsed double.
	 * @throws NumberFormatException
	 *             if this {@link CharSequence} does not contain a parsable double.
	 */
	public static double getParsedDouble(CharSequence s) {
		// Inputs of 18 characters or fewer use the Javolution parser; 19 or more use
		// Double.parseDouble.
		return s.length() < MAX_NUMBER_DIGITS_OF_LONG ? TypeFormat.parseDouble(s) : Double.parseDouble(s.toString());
	}
}
