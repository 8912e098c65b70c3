/*
 * Formats values through a java.text number format built from a locale alone, or from a pattern
 * with that locale's symbols, writing into one reused StringBuffer, so concurrent calls on one
 * instance would overwrite each other's output.
 */
package com.syvirel.fwk.format.impl;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.FieldPosition;
import java.util.Locale;

/**
 * Format Class
 * 
 */
public class NumberFormat implements Serializable {

	/** serialVersionUID */
	private static final long serialVersionUID = -7994801589690069056L;
	
	protected static final FieldPosition field = new FieldPosition(0);
	protected final java.text.NumberFormat delegate;
	
	protected final StringBuffer buffer = new StringBuffer();	
	
	protected NumberFormat(Locale locale) {
		this.delegate = DecimalFormat.getInstance(locale);
	}

	protected NumberFormat(String pattern, Locale locale) {
		this.delegate = new DecimalFormat(pattern, DecimalFormatSymbols.getInstance(locale));
	}

	/**
	 * @param value
	 * @return the formatted object's string value
	 */
	public String formatValue(Object value) {
		// Emptying the reused buffer first keeps text from the previous call out of this result.
		buffer.setLength(0);
		return delegate.format(value, buffer, field).toString();
	}
}
