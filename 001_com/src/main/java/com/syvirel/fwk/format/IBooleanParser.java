package com.syvirel.fwk.format;

/**
 * String parser usable to convert a string into a boolean value.<br>
 * It extends IParser to use proper class loading with ServiceLoader facility.<br>
 * <br><br>
 */
public interface IBooleanParser extends IParser<Boolean> {
	
	/**
	 * Convert a string into a boolean
	 * @param text the resource to parse
	 * @return the parsed boolean value
	 * @throws NumberFormatException in case a error occurs
	 */
	public boolean parseBoolean(CharSequence text) throws NumberFormatException;

}
