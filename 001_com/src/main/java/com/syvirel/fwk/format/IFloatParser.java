package com.syvirel.fwk.format;

/**
 * String parser usable to convert a string into a float value.<br>
 * It extends IParser to use proper class loading with ServiceLoader facility.<br>
 * <br><br>
 */
public interface IFloatParser extends IParser<Float> {
	
	/**
	 * Convert a string into a float
	 * @param text the resource to parse
	 * @return the parsed float value
	 * @throws NumberFormatException in case a error occurs
	 */
	public float parseFloat(CharSequence text) throws NumberFormatException;

}
