package com.syvirel.fwk.format.impl;

import com.selsaren.logging.MessagesComposer;
import com.syvirel.fwk.util.MessageUtil;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.util.Locale;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Basic <code>Long</code>, <code>Integer</code>, <code>Float</code>... <code>String</code> formatter. 
 * 
 * 
 */
public class NumberFormatter extends APatternFormatter {

	protected static final long serialVersionUID = 12879561321654L;

	/** Type of the formatter */
	public static final String TYPE = "NUMBER";

	/** logger */
	protected static final Logger logger = MessagesComposer.getLogger(NumberFormatter.class);
	
	/** Thread-local {@link NumberFormat} used to format the values */
	protected transient ThreadLocalNumberFormat numberFormat;
	
	/**
	 * The measure name is used only in the log message when formatting fails.
	 */
	protected String measureName;
	
	/**
	 * Create a number formatter without pattern
	 * @param locale
	 */
	public NumberFormatter(Locale locale) {
		this(locale, null);
	}
	
	/**
	 * Create a number formatter with a specified pattern
	 * @param locale
	 * @param pattern
	 */
	public NumberFormatter(Locale locale, String pattern) {
		super(locale, pattern);
		// java.text formats are not thread-safe, so each thread lazily gets its own NumberFormat
		// through this thread-local.
		numberFormat = new ThreadLocalNumberFormat(locale, pattern);
	}
	
	/**
	 * Create a number formatter with a specified pattern and measure name
	 * @param locale
	 * @param pattern
	 * @param measureName
	 */
	public NumberFormatter(Locale locale, String pattern, String measureName) {
		super(locale, pattern);
		this.measureName = measureName;
		numberFormat = new ThreadLocalNumberFormat(locale, pattern);
	}

	public String format(Object object) {
		if(object == null) {
			return formatNull();
		}
		else if(object instanceof String) {
			// Strings are passed through unchanged, so already-formatted text is never re-parsed
			// or reformatted.
			return object.toString();
		} else {
			try {
				// A value that DecimalFormat cannot handle, such as a non-Number, throws
				// IllegalArgumentException here.
				return numberFormat.get().formatValue(object);
			} catch(RuntimeException e) {
				logger.log(
						Level.FINEST,
						MessageUtil.formMessage(logger.getResourceBundleName(), "EXC_FORMATTING",
								new Object[]{object, this, measureName}),
							e);
				// On failure this falls back to the plain toString and logs only at FINEST, so
				// formatting errors are silent by default.
				return String.valueOf(object);
			}
		}
	}

	@Override
	public String toString() {
		return "Number Formatter";
	}
	
	@Override
	public String getType() {
		return TYPE;
	}

	/**
	 * Thread-local {@link NumberFormat}
	 * 
	 */
	protected static final class ThreadLocalNumberFormat extends ThreadLocal<NumberFormat> {

		/** Pattern to use for the {@link NumberFormat} */
		protected final String pattern;
		/** Locale to use for the {@link NumberFormat} */
		protected final Locale locale;
		
		/** Constructor with pattern */
		public ThreadLocalNumberFormat(Locale locale, String pattern) {
			this.locale = locale;
			this.pattern = pattern;
		}
		
		@Override
		public NumberFormat initialValue() {
			// Without a pattern the locale's default decimal format is used. For example, 1234.5
			// in the US locale gives "1,234.5".
			if(pattern == null) {
				return new NumberFormat(locale);
			} else {
				return new NumberFormat(pattern, locale);
			}
		}
	}
	
	/** Restores the fields and rebuilds the transient thread-local format after deserialization */
	private void readObject(java.io.ObjectInputStream in)
		     throws IOException, ClassNotFoundException {
		in.defaultReadObject();
		// The thread-local is transient, so it must be rebuilt here; otherwise format would throw
		// NullPointerException after deserialization.
		numberFormat = new ThreadLocalNumberFormat(locale, pattern);
		}
	
}
