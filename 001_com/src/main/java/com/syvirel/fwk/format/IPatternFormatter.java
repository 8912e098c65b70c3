package com.syvirel.fwk.format;

/**
 * IFormatter using a pattern to format object into string;
 * A parser creation pattern is from the form "what"[markers] "pattern" where "pattern" is a string. 
 * Example here is double[] 0.00, which creates a parser of doubles array using "0.00" formatter for each value
 * 
 *
 */
public interface IPatternFormatter extends IFormatter{

	/**
	 * 
	 * Getter on the pattern
	 * @return the pattern in use
	 */
	public String getPattern();
}
