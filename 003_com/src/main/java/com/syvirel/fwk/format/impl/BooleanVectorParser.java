/*
 * Boolean specialisation of AVectorParser under the type name "boolean", supplying array creation
 * and per-element parsing.
 */
package com.syvirel.fwk.format.impl;

import javolution.text.TypeFormat;

public class BooleanVectorParser extends AVectorParser<boolean[]> {

	/** serialVersionUID */
	private static final long serialVersionUID = 3921763982850137980L;

	public BooleanVectorParser(final Integer vectorSize, final char delimiter) {
		super("boolean", vectorSize, delimiter);
	}

	public BooleanVectorParser() {
		// Uses a variable length and the base class default delimiter.
		this(VARIABLE_LENGTH, getDefaultDelimiter());
	}

	@Override
	protected void fillVector(boolean[] vector, int vectorIndex, CharSequence parsedValue) {
		// Each token is parsed with TypeFormat.parseBoolean and written at vectorIndex, which must
		// lie inside the array.
		final boolean value = TypeFormat.parseBoolean(parsedValue);
		vector[vectorIndex] = value;

	}

	@Override
	protected boolean[] newVector(int vectorSize) {
		return new boolean[vectorSize];
	}

}
