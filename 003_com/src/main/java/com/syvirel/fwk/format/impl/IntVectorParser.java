package com.syvirel.fwk.format.impl;

import javolution.text.TypeFormat;

/**
 * This class is an implementation of the {@link IVariableParser} interface
 * which parses ints.
 * 
 *
 * 
 */
public class IntVectorParser extends AVectorParser<int[]> {
	
	/** Serial version UID */
	private static final long serialVersionUID = 3921763982850137980L;

	/**
	 * The int vector parser is registered under the key "int"; the one registered under "integer"
	 * also produces an int[] array.
	 */
	public IntVectorParser(Integer vectorSize, char delimiter) {
		super("int", vectorSize,  delimiter);
	}

	public IntVectorParser() {
		this(VARIABLE_LENGTH, getDefaultDelimiter());
	}
		
	@Override
	protected void fillVector(int[] vector, int index, CharSequence sequence) {
		// TypeFormat rejects text that is not a valid int, including blank elements, so an empty
		// element fails instead of giving zero.
		int value = TypeFormat.parseInt(sequence);
		vector[index] = value;
	}

	@Override
	protected int[] newVector(int vectorSize) {
		return new int[vectorSize];
	}

}
