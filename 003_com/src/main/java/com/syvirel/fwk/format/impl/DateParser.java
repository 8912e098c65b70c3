package com.syvirel.fwk.format.impl;

import com.syvirel.fwk.QuartetRuntimeException;
import com.syvirel.fwk.format.IVariableParser;
import com.syvirel.fwk.types.impl.PluginValue;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * {@link com.syvirel.fwk.format.IParser} implementation for Date values, based on {@link SimpleDateFormat}. The default date pattern is "yyyyMMdd".
 * 
 * 
 */
public class DateParser extends PluginValue implements IVariableParser<Date> {

	/** serialVersionUID */
	private static final long serialVersionUID = -4844789629619439588L;

	/** Default date pattern */
	public static final String DEFAULT_PATTERN = "yyyyMMdd";

	/** Date pattern **/
	protected String datePattern;

	/** Formatter, not serialized */
	protected transient ThreadLocal<java.text.DateFormat> dateFormat = new ThreadLocal<java.text.DateFormat>() {

		public java.text.DateFormat initialValue() {
			// Built lazily per thread because SimpleDateFormat is not thread-safe; reads
			// datePattern at first use on each thread.
			SimpleDateFormat format = new SimpleDateFormat(datePattern);
			format.setLenient(false);
			return format;
		}
	};;

	/**
	 * Constructor using the default date pattern.
	 */
	public DateParser() {
		this(DEFAULT_PATTERN);
	}

	/**
	 * Constructor.
	 * 
	 * @param datePattern
	 *            The date pattern.
	 */
	public DateParser(String datePattern) {
		this.datePattern = datePattern;
	}

	/**
	 * Builds a pattern key.
	 * 
	 * @param pattern
	 *            The date pattern.
	 * 
	 * @return The pattern key.
	 */
	protected String buildKey(String pattern) {
		if (pattern == null)
			return "DATE[]";
		return "DATE[" + pattern + "]";
	}

	@Override
	public Date parse(final CharSequence value) throws QuartetRuntimeException {
		// Empty input means no value and returns null instead of failing the pattern match.
		if (value.length() == 0) {
			return null;
		}
		try {
			return this.dateFormat.get().parse(value.toString());
		} catch (final ParseException e) {
			throw new QuartetRuntimeException(e, "composer", "EXC_DATE_PARSING", new Object[] { value, this.datePattern });
		} catch (final RuntimeException e) {
			throw new QuartetRuntimeException(e, "composer", "EXC_DATE_PARSING", new Object[] { value, this.datePattern });
		}
	}

	/**
	 * Recreates the transient thread local date format on deserialization.
	 */
	private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
		in.defaultReadObject();
		// The format of a parser of the same pattern
		dateFormat = new DateParser(datePattern).dateFormat;
	}

	@Override
	public String description() {
		return "Parser of java.util.Date dates";
	}

	@Override
	public Object key() {
		return buildKey(this.datePattern);
	}

	@Override
	public IVariableParser<Date> parseKey(String key) {
		if (key == null)
			return null;

		// Case-insensitive, for example "date[yyyy-MM-dd]" gives pattern "yyyy-MM-dd"; the pattern
		// ends at the first ']'.
		if (key.matches("[dD][aA][tT][eE]\\[.+\\]")) {
			String pattern = key.substring(key.indexOf("[") + 1, key.indexOf("]"));
			if (pattern.length() > 0)
				return new DateParser(pattern);
		}

		// "DATE[]" and the bare "DATE" fall back to the default pattern, matching what buildKey(null)
		// produces.
		if (key.matches("[dD][aA][tT][eE](\\[\\])?"))
			return new DateParser();

		return null;
	}

}
