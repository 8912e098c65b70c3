package com.syvirel.fwk.format;

/**
 * String parser usable to convert a string into an integer value.<br>
 * It extends IParser to use proper class loading with ServiceLoader facility.<br>
 * <br><br>
 */
public interface IIntegerParser extends IParser<Integer> {
	
	/**
	 * Convert a string into a int
	 * @param text the resource to parse
	 * @return the parsed int value
	 * @throws NumberFormatException in case a error occurs
	 */
	public int parseInt(CharSequence text) throws NumberFormatException;

}
