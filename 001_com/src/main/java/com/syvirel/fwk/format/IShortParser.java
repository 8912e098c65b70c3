package com.syvirel.fwk.format;

/**
 * String parser usable to convert a string into a short value.<br>
 * It extends IParser to use proper class loading with ServiceLoader facility.<br>
 * <br><br>
 */
public interface IShortParser extends IParser<Short> {
	
	/**
	 * Convert a string into a short
	 * @param text the resource to parse
	 * @return the parsed short value
	 * @throws NumberFormatException in case a error occurs
	 */
	public short parseShort(CharSequence text) throws NumberFormatException;

}
