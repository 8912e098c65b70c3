package com.syvirel.fwk.format;

/**
 * String parser usable to convert a string into a long value.<br>
 * It extends IParser to use proper class loading with ServiceLoader facility.<br>
 * <br><br>
 */
public interface ILongParser extends IParser<Long> {

	/**
	 * Convert a string into a long
	 * @param text the resource to parse
	 * @return the parsed long value
	 * @throws NumberFormatException in case a error occurs
	 */
	public long parseLong(CharSequence text) throws NumberFormatException;

}
