package com.syvirel.fwk.format.impl;

/**
 * This class is an implementation of the {@link IVariableParser} interface
 * which parses Strings.
 * 
 *
 * 
 */
public class StringVectorParser extends AVectorParser<String[]> {
	
	/** Serial version UID */
	private static final long serialVersionUID = 84445654L;

	/** Constructor with array's size and a delimiter */
	public StringVectorParser(Integer vectorSize, Character delimiter) {
		// Each element is kept as raw text; no trimming or null mapping is done, unlike
		// StringParser.
		super("string", vectorSize, delimiter);
	}
	
	/** Constructor with array's size */
	public StringVectorParser(Integer vectorSize) {
		this(vectorSize, getDefaultDelimiter());
	}

	/** Constructor */
	public StringVectorParser() {
		this(VARIABLE_LENGTH, getDefaultDelimiter());
	}

	/** Constructor with a delimiter */
	public StringVectorParser(char delimiter) {
		this(VARIABLE_LENGTH, delimiter);
	}
		
	@Override
	protected void fillVector(String[] vector, int vectorIndex, CharSequence sequence) {
		// An empty element stays as "" instead of becoming null, so this differs from the scalar
		// StringParser.
		String value = sequence.toString();
		vector[vectorIndex] = value;
	}

	@Override
	protected String[] newVector(int vectorSize) {
		return new String[vectorSize];
	}

}
