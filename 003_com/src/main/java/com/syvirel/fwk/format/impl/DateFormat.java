package com.syvirel.fwk.format.impl;

import com.syvirel.fwk.types.ITime;
import com.syvirel.fwk.util.MessageUtil;

import java.io.Serializable;
import java.text.FieldPosition;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.logging.Level;
import java.util.logging.Logger;

public class DateFormat implements Serializable {

	/** serialVersionUID */
	private static final long serialVersionUID = -7994801589690069056L;

	/** Logger */
	protected final static Logger logger = Logger.getLogger("syvirel.composer", "composer");

	/** Reused field position on Date formatting. */
	protected final static FieldPosition field = new FieldPosition(0);

	/** The base Date formatter, not thread safe. */
	protected final java.text.DateFormat delegate;

	/** Reused Date objects. */
	protected final Date date = new Date();

	/** Reused buffer */
	protected final StringBuffer buffer = new StringBuffer();

	/**
	 * Constructor.
	 * 
	 * @param l
	 *            The parsing locale.
	 */
	protected DateFormat(final Locale l) {
		final java.text.DateFormat sdf = java.text.DateFormat.getDateInstance(java.text.DateFormat.MEDIUM, l);
		// Strict parsing rejects out-of-range fields such as a 13th month instead of rolling them
		// over.
		sdf.setLenient(false);
		delegate = sdf;
	}

	/**
	 * Constructor.
	 * 
	 * @param l
	 *            The parsing locale.
	 * @param p
	 *            The date format pattern
	 * @see SimpleDateFormat#applyPattern(String)
	 */
	protected DateFormat(final Locale l, final String p) {
		final SimpleDateFormat sdf = new SimpleDateFormat(p, l);
		sdf.setLenient(false);
		delegate = sdf;
	}

	/**
	 * Formats any type of value to String.
	 * 
	 * @param value
	 *            The value to format.
	 * 
	 * @return The String representation of the value.
	 */
	public final String formatValue(final Object value) {
		// The buffer is reused, so it must be emptied before each format call appends to it.
		this.buffer.setLength(0);
		if (value instanceof Date) {
			return delegate.format((Date) value, this.buffer, field).toString();
		} else if (value instanceof ITime) {
			final ITime qt = (ITime) value;
			date.setTime(qt.getTime());
			return delegate.format(this.date, this.buffer, field).toString();
		} else if (value instanceof String) {
			try {
				// Uses the deprecated Date(String) constructor; an unparsable string falls through
				// to the plain-text fallback below.
				return delegate.format(new Date((String) value));
			} catch (final Exception e) {
				// Nothing to do
			}
		} else if (value instanceof Long) {
			date.setTime((Long) value);
			return delegate.format(this.date, this.buffer, field).toString();
		}

		if (logger.isLoggable(Level.FINEST)) {
			if (value != null) {
				logger.log(Level.FINEST, MessageUtil.formMessage(logger.getResourceBundleName(), "EXC_NOT_EXPECTED_DATE",
						new Object[] { value.getClass().getSimpleName(), value }));
			} else {
				logger.log(Level.FINEST,
						MessageUtil.formMessage(logger.getResourceBundleName(), "EXC_NOT_EXPECTED_DATE", new Object[] { null, null }));
			}
		}
		// Unsupported types, null and unparsable strings are returned as their String.valueOf
		// text, never an exception.
		return String.valueOf(value);

	}

	/**
	 * Parses a String into a Date.
	 * 
	 * @param obj
	 *            The text to parse.
	 * 
	 * @return The parsed Date.
	 */
	public Date parse(String obj) throws ParseException {
		return delegate.parse(obj);
	}

}
