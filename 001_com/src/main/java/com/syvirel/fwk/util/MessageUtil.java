package com.syvirel.fwk.util;

import java.util.ResourceBundle;
import java.util.logging.Level;
import java.util.logging.LogRecord;

import mazz.i18n.Msg;

/**
 * Builds messages from the resource bundles of the framework.
 */
public final class MessageUtil {

	private MessageUtil() {
		// static helpers only
	}

	/**
	 * Forms the message of a key.
	 *
	 * @param bundle the base name of the resource bundle
	 * @param key the key of the message in the bundle
	 * @param params the parameters of the message
	 * @return the text of the key, formatted with the parameters
	 */
	public static String formMessage(String bundle, String key, Object... params) {
		// The bundle is named by base name. toString of the created message gives the text, with
		// the parameters filled in.
		return Msg.createMsg(new Msg.BundleBaseName(bundle), key, params).toString();
	}

	/**
	 * Builds a log record whose message is a key of a resource bundle.
	 *
	 * @param level the level of the record
	 * @param thrown the exception to log, or null
	 * @param bundle the base name of the resource bundle
	 * @param key the key of the message in the bundle
	 * @param params the parameters of the message
	 * @return the log record
	 */
	public static LogRecord logRecord(Level level, Throwable thrown, String bundle, String key, Object... params) {
		// The key, not its text, is the message of the record; the formatter looks it up in the
		// bundle set below and fills in the parameters.
		LogRecord record = new LogRecord(level, key);
		record.setResourceBundleName(bundle);
		// getBundle throws MissingResourceException for an unknown bundle, so the failure happens
		// here, not when the record is logged.
		record.setResourceBundle(ResourceBundle.getBundle(bundle));
		record.setParameters(params);
		record.setThrown(thrown);
		return record;
	}
}
