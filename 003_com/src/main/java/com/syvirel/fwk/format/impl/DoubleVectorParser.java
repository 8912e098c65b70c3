/*
 * Double specialisation of AVectorParser under the type name "double", parsing each element with
 * DoubleParser's routine.
 */
package com.syvirel.fwk.format.impl;

public class DoubleVectorParser extends AVectorParser<double[]> {

    /** serialVersionUID */
	private static final long serialVersionUID = 3921763982850137980L;

	public DoubleVectorParser(final Integer vectorSize, final char delimiter) {
        super("double", vectorSize, delimiter);
    }

    public DoubleVectorParser() {
        this(VARIABLE_LENGTH, getDefaultDelimiter());
    }

	@Override
	protected void fillVector(double[] vector, int vectorIndex, CharSequence parsedValue) {
		// getParsedDouble uses Javolution for tokens shorter than 19 characters and the JDK parser
		// otherwise, so elements parse like single double fields.
		vector[vectorIndex] = DoubleParser.getParsedDouble(parsedValue);
	}

	@Override
	protected double[] newVector(int vectorSize) {
		return new double[vectorSize];
	}
}
