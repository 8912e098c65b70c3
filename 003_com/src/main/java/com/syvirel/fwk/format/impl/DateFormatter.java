package com.syvirel.fwk.format.impl;

import java.io.ObjectInputStream;
import java.util.Locale;

/**
 * Formats a date field using a {@link java.text.SimpleDateFormat}.
 * 
 * 
 * 
 */
public class DateFormatter extends APatternFormatter {

	/** serialVersionUID */
	protected static final long serialVersionUID = 3215648656L;

	/** Type of Formatter */
	public static final String TYPE = "DATE";

	/**
	 * Thread local date format.
	 * 
	 */
	protected final class ThreadLocalDateFormat extends ThreadLocal<DateFormat> {

		@Override
		public DateFormat initialValue() {
			// Without a pattern the locale's MEDIUM date style is used.
			if (pattern == null) {
				return new DateFormat(locale);
			} else {
				return new DateFormat(locale, pattern);
			}
		}

	}

	/**
	 * Thread local date format.
	 */
	protected transient ThreadLocalDateFormat dateFormat = new ThreadLocalDateFormat();

	/**
	 * Constructor.
	 * 
	 * @param l
	 *            The formatting locale.
	 */
	public DateFormatter(Locale l) {
		this(l, null);
	}

	/**
	 * Constructor.
	 * 
	 * @param l
	 *            The formatting locale.
	 * @param p
	 *            The date format pattern
	 * @see java.text.SimpleDateFormat#applyPattern(String)
	 */
	public DateFormatter(final Locale l, String p) {
		super(l, p);
	}

	@Override
	public String format(Object value) {
		if (value == null) {
			// Null never reaches DateFormat, which would otherwise render it as "null" rather than
			// the empty string.
			return formatNull();
		}
		return dateFormat.get().formatValue(value);
	}

	@Override
	protected String formatNull() {
		return "";
	}

	@Override
	public String toString() {
		return "DateFormatter";
	}

	@Override
	public String getType() {
		return TYPE;
	}

	/**
	 * Recreates the transient thread local date format on deserialization.
	 * 
	 */
	private void readObject(ObjectInputStream in) {
		// Default fields are not read from the stream; only the transient thread local is
		// recreated.
		dateFormat = new ThreadLocalDateFormat();
	}

}
