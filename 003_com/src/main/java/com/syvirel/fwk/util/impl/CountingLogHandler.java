package com.syvirel.fwk.util.impl;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.atomic.AtomicLong;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;

/**
 * {@link Handler} counting the number of messages received based on their level
 */
public class CountingLogHandler extends Handler {

	/** The number of flush operations */
	protected final AtomicLong flushCount = new AtomicLong(0);

	/** Received number of messages */
	protected final ConcurrentMap<Level, AtomicLong> messageCounts = new ConcurrentHashMap<Level, AtomicLong>();

	/** Constructor */
	public CountingLogHandler() {
		// NA
	}

	@Override
	public void publish(LogRecord record) {
		if (record != null) {
			// Counts are kept per exact Level, with no grouping by severity.
			AtomicLong counter = messageCounts.get(record.getLevel());
			if (counter == null) {
				counter = new AtomicLong(0);
				// putIfAbsent resolves the race where two threads create a counter at the same
				// time: whichever counter was registered first is the one that gets incremented.
				AtomicLong previous = messageCounts.putIfAbsent(record.getLevel(), counter);
				if (previous != null)
					counter = previous;
			}
			counter.incrementAndGet();
		}
	}

	@Override
	public void flush() {
		flushCount.incrementAndGet();
	}

	@Override
	public void close() throws SecurityException {
		// NA
	}

	/**
	 * @param level
	 *            a Level instance
	 * @return The number of messages received of the given level (exact level)
	 */
	public long getMessageCount(Level level) {
		AtomicLong counter = messageCounts.get(level);
		// A level that has never been seen counts as 0.
		return counter == null ? 0 : counter.get();
	}

	/**
	 * @return The number of flush operations
	 */
	public long getFlushCount() {
		return flushCount.get();
	}

}
