package com.syvirel.fwk.format.impl;

import javolution.text.TypeFormat;

/**
 * This class is an implementation of the {@link IVariableParser} interface
 * which parses longs.
 * 
 *
 * 
 */
public class LongVectorParser extends AVectorParser<long[]> {
	
	/** Serial version UID */
	private static final long serialVersionUID = 84445654L;

	/** Constructor with array's size and a delimiter */
	public LongVectorParser(Integer vectorSize, Character delimiter) {
		// The key "long" is shared with the scalar LongParser; the two are told apart by their
		// plugin type.
		super("long", vectorSize, delimiter);
	}
	
	/** Constructor with array's size */
	public LongVectorParser(Integer vectorSize) {
		this(vectorSize, getDefaultDelimiter());
	}

	/** Constructor */
	public LongVectorParser() {
		this(VARIABLE_LENGTH, getDefaultDelimiter());
	}

	/** Constructor with a delimiter */
	public LongVectorParser(char delimiter) {
		this(VARIABLE_LENGTH, delimiter);
	}
		
	@Override
	protected void fillVector(long[] vector, int vectorIndex, CharSequence sequence) {
		// Each element is parsed as a 64-bit value, so text outside the long range is rejected
		// rather than wrapped.
		long value = TypeFormat.parseLong(sequence);
		vector[vectorIndex] = value;
	}

	@Override
	protected long[] newVector(int vectorSize) {
		return new long[vectorSize];
	}

}
