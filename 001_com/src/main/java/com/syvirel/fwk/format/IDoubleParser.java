package com.syvirel.fwk.format;

/**
 * String parser usable to convert a string into a double value.<br>
 * It extends IParser to use proper class loading with ServiceLoader facility.<br>
 * <br><br>
 */
public interface IDoubleParser extends IParser<Double> {
	
	/**
	 * Convert a string into a double
	 * @param text the resource to parse
	 * @return the parsed double value
	 * @throws NumberFormatException in case a error occurs
	 */
	public double parseDouble(CharSequence text) throws NumberFormatException;

}
