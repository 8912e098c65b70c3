package com.syvirel.fwk.format.impl;

import javolution.text.TypeFormat;

/**
 * This class is an implementation of the {@link IVariableParser} interface
 * which parses integers.
 * 
 *
 * 
 */
public class IntegerVectorParser extends AVectorParser<int[]> {
	
	/** Serial version UID */
	private static final long serialVersionUID = 84445654L;

	/** Constructor with array's size and a delimiter */
	public IntegerVectorParser(Integer vectorSize, Character delimiter) {
		// This parser builds the same int[] array as the "int" vector parser but is registered
		// under "integer".
		super("integer", vectorSize, delimiter);
	}
	
	/** Constructor with array's size */
	public IntegerVectorParser(Integer vectorSize) {
		this(vectorSize, getDefaultDelimiter());
	}

	/** Constructor */
	public IntegerVectorParser() {
		this(VARIABLE_LENGTH, getDefaultDelimiter());
	}

	/** Constructor with a delimiter */
	public IntegerVectorParser(char delimiter) {
		this(VARIABLE_LENGTH, delimiter);
	}
		
	@Override
	protected void fillVector(int[] vector, int vectorIndex, CharSequence sequence) {
		// A single non-numeric or out-of-range element makes the whole vector fail.
		int value = TypeFormat.parseInt(sequence);
		vector[vectorIndex] = value;
	}

	@Override
	protected int[] newVector(int vectorSize) {
		return new int[vectorSize];
	}

}
