package com.syvirel.fwk.format.impl;

import java.util.Locale;

/**
 * Number formatter registered for doubles.
 */
public class DoubleFormatter extends NumberFormatter {

	/** serialVersionUID */
	protected final static long serialVersionUID = 1L;

	/** The key of this formatter */
	public static final String TYPE = "DOUBLE";

	/**
	 * @param l the locale
	 */
	public DoubleFormatter(Locale l) {
		super(l);
	}

	/**
	 * @param l the locale
	 * @param p the pattern
	 */
	public DoubleFormatter(Locale l, String p) {
		super(l, p);
	}

	@Override
	public String toString() {
		// Names the class only, so formatters of any locale or pattern print alike.
		return "Double Formatter";
	}

	@Override
	public String getType() {
		// Matches the "DOUBLE" key registered in FormatterExtendedPlugin.
		return TYPE;
	}
}
