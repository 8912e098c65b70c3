package com.syvirel.fwk.format.impl;

import com.syvirel.fwk.format.IFormatter;

/**
 * Uses the default {@link Object#toString()} method.
 * 
 * 
 */
public class ToStringFormatter implements IFormatter {

	/** serialVersionUID */
	private static final long serialVersionUID = -6864779507279650696L;

	/** single instance */
	public static final IFormatter INSTANCE = new ToStringFormatter();
	
	/** Type of the formatter */
	public static final String TYPE = "TO_STRING";
	
	public String getType() {
		return TYPE;
	}

	@Override
	public String format(Object object) {
		// Null is formatted as an empty string rather than "null".
		if(null==object) {
			return "";
		} else {
			return object.toString();
		} 
	}

}
