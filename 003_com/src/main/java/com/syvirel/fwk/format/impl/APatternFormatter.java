package com.syvirel.fwk.format.impl;

import com.syvirel.fwk.format.IPatternFormatter;

import java.util.Locale;

/**
 * The parent of the formatters that format along a pattern in a locale.
 */
public abstract class APatternFormatter extends ALocalizable implements IPatternFormatter {

	/** serialVersionUID */
	private static final long serialVersionUID = 1L;

	/** The pattern, or null for the locale's default format */
	protected final String pattern;

	/**
	 * @param locale the locale
	 * @param pattern the pattern, or null for the locale's default format
	 */
	public APatternFormatter(Locale locale, String pattern) {
		super(locale);
		// Kept as given; null selects the locale's default format.
		this.pattern = pattern;
	}

	@Override
	public String getPattern() {
		return pattern;
	}

	/**
	 * @return the text of a null value
	 */
	protected String formatNull() {
		// Null unless a subclass overrides it to give a null value its text.
		return null;
	}
}
