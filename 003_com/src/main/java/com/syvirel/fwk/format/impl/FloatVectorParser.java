/*
 * Float specialisation of AVectorParser under the type name "float"; constructors fill in a
 * variable length or the default delimiter when omitted.
 */
package com.syvirel.fwk.format.impl;

import javolution.text.TypeFormat;

public class FloatVectorParser extends AVectorParser<float[]> {

	/** serialVersionUID */
	private static final long serialVersionUID = -1629749110749724894L;

	public FloatVectorParser(final Integer vectorSize, final char delimiter) {
		super("float", vectorSize, delimiter);
	}

	public FloatVectorParser(final Integer vectorSize) {
		this(vectorSize, getDefaultDelimiter());
	}

	public FloatVectorParser() {
		this(VARIABLE_LENGTH, getDefaultDelimiter());
	}

	public FloatVectorParser(char delimiter) {
		this(VARIABLE_LENGTH, delimiter);
	}

	@Override
	protected void fillVector(final float[] vector, final int vectorIndex, final CharSequence parsedValue) {
		// Each token is parsed by TypeFormat.parseFloat and stored at vectorIndex, which must be
		// within the array.
		final float value = TypeFormat.parseFloat(parsedValue);
		vector[vectorIndex] = value;
	}

	@Override
	protected float[] newVector(int vectorSize) {
		// A negative size makes array creation throw.
		return new float[vectorSize];
	}

}
