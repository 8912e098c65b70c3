package com.syvirel.fwk;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

/** Keeps the messages a logger publishes until it is closed. */
public class LogCapture extends Handler implements AutoCloseable {

	/** The messages published */
	public final List<String> messages = new CopyOnWriteArrayList<>();

	private final Logger logger;

	/**
	 * @param loggerName the name of the logger to listen to
	 */
	public LogCapture(String loggerName) {
		// The handler is attached from construction on, and close() must run or it stays on the
		// shared logger. The list is copy-on-write because publish may run on other threads while
		// a test reads it.
		logger = Logger.getLogger(loggerName);
		logger.addHandler(this);
	}

	@Override
	public void publish(LogRecord record) {
		messages.add(record.getMessage());
	}

	@Override
	public void flush() {
	}

	@Override
	public void close() {
		logger.removeHandler(this);
	}
}
