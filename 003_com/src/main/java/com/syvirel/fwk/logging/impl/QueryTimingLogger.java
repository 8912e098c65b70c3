package com.syvirel.fwk.logging.impl;

import com.selsaren.msg.serialization.IStringSerializer;
import com.syvirel.fwk.Registry;
import com.syvirel.fwk.logging.IQueryTiming;
import com.syvirel.fwk.logging.IQueryTimingHandler;
import com.syvirel.fwk.serialization.SerializerException;

import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Pattern;

/**
 * A query timing handler which use the system logger, default level is {@link java.util.logging.Level#FINE}.
 *
 *
 */
public class QueryTimingLogger implements IQueryTimingHandler {

	/** Singleton instance */
	public static final QueryTimingLogger INSTANCE = new QueryTimingLogger();

	/** Logger **/
	public static final Logger LOGGER = Logger.getLogger(QueryTimingLogger.class.getName());
	
	/** Double quote character */
	protected static final String DOUBLE_QUOTE_CHAR = "\"";
	
	/** Escaped double quote character */
	protected static final String ESCAPED_DOUBLE_QUOTE_CHAR = "\"\"";

	/** Serializer plugin key. */
	protected static final String SERIALIZER_PLUGIN_KEY =  "JsonLogSerializer";

	/** Serializer plugin instance. */
	protected static IStringSerializer serializer;

	/** Logger level */
	protected static volatile Level LOGGING_LEVEL = Level.FINE;

	/** Private constructor */
	private QueryTimingLogger() {
		// Nothing to do
	}

	/**
	 * Unformats a JSON that has been doubly quoted for CSV format.
	 * 
	 * @param json the formatted JSON.
	 * @return the unformatted JSON.
	 */
	public static String unformatDoubleQuotes(String json) {
		// Pattern.quote makes the two-quote sequence literal, and each pair collapses to one quote
		// after trimming. For example, ` {""a"":1} ` becomes {"a":1}.
		return json.trim().replaceAll(Pattern.quote(ESCAPED_DOUBLE_QUOTE_CHAR), DOUBLE_QUOTE_CHAR);
	}

	/**
	 * Log the timing.
	 *
	 * @param timing the query timing to be handled.
	 */
	@Override
	public void handleTiming(IQueryTiming timing) {
		// The serializer is checked first. Checking the level skips both serialization and the
		// stack walk when nothing would be logged.
		if (getSerializer() != null && LOGGER.isLoggable(LOGGING_LEVEL)) {
			try {
				// Get caller.
				StackTraceElement parentSE = Thread.currentThread().getStackTrace()[3];

				// Log information.
				LOGGER.logp(LOGGING_LEVEL, parentSE.getClassName(), parentSE.getMethodName(),
						getSerializer().serialize(timing));
			} catch (SerializerException e) {
				// A serialization failure is logged rather than thrown, so collectTiming goes on
				// to the next handler.
				LOGGER.log(Level.WARNING, "Could not log query time: exception occured during serialization", e);
			}
		}
	}

	/**
	 * Use plugin to implement serialization.
	 *
	 * @return the loaded serializer.
	 */
	protected static IStringSerializer getSerializer() {
		// Lazy lookup without locking; concurrent first calls may each look the plugin up. A null
		// result is looked up again on every call.
		if (serializer == null) {
			serializer = Registry.getPlugin(IStringSerializer.class).valueOf(SERIALIZER_PLUGIN_KEY);
		}
		return serializer;
	}

	/**
	 * Define logging level used.
	 *
	 * @param loggingLevel the log level to set.
	 */
	public static void setLoggingLevel(Level loggingLevel) {
		// LOGGING_LEVEL is volatile and read on each timing. The logger's own level must still
		// allow this level.
		QueryTimingLogger.LOGGING_LEVEL = loggingLevel;
	}
}
