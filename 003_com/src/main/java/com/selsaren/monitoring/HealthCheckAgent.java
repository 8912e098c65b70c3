package com.selsaren.monitoring;

import java.lang.management.BufferPoolMXBean;
import java.lang.management.GarbageCollectorMXBean;
import java.lang.management.ManagementFactory;
import java.lang.management.MemoryMXBean;
import java.lang.management.RuntimeMXBean;
import java.lang.management.ThreadMXBean;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Monitoring agent in charge of calling {@link Snapshot}#toString at regular interval and log the results.
 * Be sure to define its log level according to your need to see the messages.
 */
public class HealthCheckAgent extends Thread {

	/** Default period */
	private static final int DEFAULT_PERIOD = 30;

	private static final long   MB = 1024 * 1024;
	private static final Logger LOG = Logger.getLogger(HealthCheckAgent.class.getName());

	/**
	 * Guarded by the synchronized static start and stop methods.
	 */
	private static HealthCheckAgent instance = null;

	/** Agent's reporting and sleep time in seconds */
	protected final int period;

	/** Current measure */
	protected Snapshot currentSnapshot;
	protected static final String MAX_DIRECT_MEMORY_PARAM = "-XX:MaxDirectMemorySize=";

	// ---------------------------------------------------------
	// CONSTRUCTORS
	// ---------------------------------------------------------

	/**
	 * The health agent is instantiated as a Daemon thread.
	 */
	public HealthCheckAgent() {
		this(DEFAULT_PERIOD);
	}

	/**
	 * The health agent is instantiated as a Daemon thread.
	 */
	public HealthCheckAgent(int period) {
		super("health-check-agent");
		// A daemon thread does not keep the JVM alive.
		super.setDaemon(true);
		this.period = period;
	}

	// ---------------------------------------------------------
	// IMPLEMENTATION
	// ---------------------------------------------------------

	@Override
	public void run() {

		while (!isInterrupted()) {
			try {
				// The period is in seconds, and the first report comes one period after start. An
				// interrupt while sleeping ends the loop through InterruptedException. An
				// interrupt during log() is seen by the loop condition.
				sleep(1000 * this.period);
				log();
			} catch (InterruptedException e) {
				break;
			} catch (OutOfMemoryError ooe) {
				// Safe to catch, but we might now be incredibly low on
				// resources
				LOG.log(Level.SEVERE, "Memory outage detected.", ooe);
			} catch (Throwable t) {
				// Any other failure is logged, and the agent keeps reporting.
				LOG.log(Level.SEVERE, "Exception caught while reporting health check.", t);
			}
		}
		LOG.log(Level.INFO, "Health check agent has been interrupted.");
	}

	/**
	 * Takes a new snapshot and logs its delta against the previous one with Java Logging.
	 */
	private void log() {
		// On the first report previousSnapshot is null, so absolute values are logged instead of
		// deltas.
		Snapshot previousSnapshot = currentSnapshot;
		currentSnapshot = new Snapshot();
		LOG.log(Level.INFO, currentSnapshot.toString(previousSnapshot));
	}

	// ---------------------------------------------------------
	// SNAPSHOT
	// ---------------------------------------------------------

	/**
	 * Snapshot of JVM health
	 */
	public static class Snapshot {
		protected final long maxHeap;
		protected final long committedHeap;
		protected final long usedHeap;
		protected final long directMemory;
		protected final long maxDirectMemory;
		protected final long directAllocations;

		protected int threadCount;
		protected int peakThreadCount;

		protected Map<String, long[]> gcCollections;

		/**
		 * Default constructor, measuring memory, threads and GC states.
		 */
		@SuppressWarnings("restriction")
		public Snapshot() {

			// Memory measurements
			MemoryMXBean memoryBean = ManagementFactory.getMemoryMXBean();
			// Each getHeapMemoryUsage call is a separate sample, so the three figures can come
			// from slightly different moments. getMax is -1 when no maximum is defined.
			this.maxHeap = memoryBean.getHeapMemoryUsage().getMax();
			this.committedHeap = memoryBean.getHeapMemoryUsage().getCommitted();
			this.usedHeap = memoryBean.getHeapMemoryUsage().getUsed();

			// Thread measurements
			ThreadMXBean threadBean = ManagementFactory.getThreadMXBean();
			this.threadCount = threadBean.getThreadCount();
			this.peakThreadCount = threadBean.getPeakThreadCount();

			// Garbage measurements
			List<GarbageCollectorMXBean> gcBeans = ManagementFactory.getGarbageCollectorMXBeans();
			// LinkedHashMap keeps the collectors in bean order, so lines keep the same order
			// between reports.
			this.gcCollections = new LinkedHashMap<>(gcBeans.size());
			for (GarbageCollectorMXBean gcBean : gcBeans) {
				String name = gcBean.getName();
				long collectionCount = gcBean.getCollectionCount();
				long collectionTime = gcBean.getCollectionTime();
				this.gcCollections.put(name, new long[] { collectionCount, collectionTime });
			}

			//Direct memory used
			final List<BufferPoolMXBean> beans = ManagementFactory
					.getPlatformMXBeans(BufferPoolMXBean.class);

			BufferPoolMXBean directMemoryBean = null;

			for (BufferPoolMXBean bean : beans) {
				// "direct" is the platform pool for direct buffers. Without it, usage and count
				// stay 0.
				if (bean.getName().equals("direct")) {
					directMemoryBean = bean;
				}
			}

			if (directMemoryBean != null) {
				this.directAllocations = directMemoryBean.getCount();
				this.directMemory = directMemoryBean.getMemoryUsed();
			} else {
				this.directAllocations = 0;
				this.directMemory = 0;
			}

			// The JVM arguments are re-read on every snapshot.
			this.maxDirectMemory = getDirectMemorySize();
		}


		/**
		 * A concise representation of memory, threads and GC delta between the current snapshot and the previous one.
		 *
		 * @param base
		 *         previous snapshot
		 * @return concise view of the deltas between this and previous snapshot
		 */
		public String toString(Snapshot base) {

			// There is no base to use for delta
			if (base == null) {
				return this.toString();
			}

			StringBuilder message = new StringBuilder();
			for (Map.Entry<String, long[]> entry : gcCollections.entrySet()) {

				String name = entry.getKey();
				long collectionCount = entry.getValue()[0];
				long collectionTime = entry.getValue()[1];
				// A collector missing from the base counts from 0, so its delta equals its total.
				long baseCollectionCount = base.gcCollections.get(name) == null ? 0 : base.gcCollections.get(name)[0];
				long baseCollectionTime = base.gcCollections.get(name) == null ? 0 : base.gcCollections.get(name)[1];

				message.append(name).append("[count=");
				numberToString(message, baseCollectionCount, collectionCount);
				message.append(", time=");
				timeToString(message, baseCollectionTime, collectionTime);
				message.append("]  ");
			}

			message.append("Heap[used=");
			bytesToString(message, base.usedHeap, this.usedHeap);
			message.append(", committed=");
			bytesToString(message, base.committedHeap, this.committedHeap);
			message.append(", max=");
			bytesToString(message, base.maxHeap, this.maxHeap);
			message.append("]  ");

			message.append("Direct[used=");
			bytesToString(message, base.directMemory, this.directMemory);
			message.append(", count=");
			numberToString(message, base.directAllocations, this.directAllocations);
			message.append(", max=");
			bytesToString(message, base.maxDirectMemory, this.maxDirectMemory);
			message.append("]  ");

			message.append("Threads[count=");
			numberToString(message, base.threadCount, this.threadCount);
			message.append(", peak=");
			numberToString(message, base.peakThreadCount, this.peakThreadCount);
			message.append("]");

			return message.toString();
		}

		/**
		 * A concise representation of memory, threads and GC of this snapshot
		 *
		 * @return concise view of this snapshot
		 */
		@Override
		public String toString() {
			StringBuilder message = new StringBuilder();
			for (Map.Entry<String, long[]> entry : gcCollections.entrySet()) {
				String name = entry.getKey();
				long collectionCount = entry.getValue()[0];
				// Collection time is in milliseconds and is truncated to whole seconds, so 2500
				// becomes 2s.
				long collectionTime = entry.getValue()[1] / 1000;
				message.append(name).append("[count=").append(collectionCount).append(", time=").append(collectionTime)
						.append("s]  ");
			}
			message.append("Heap[used=").append(usedHeap / MB).append("MB, committed=")
					.append(committedHeap / MB).append("MB, max=").append(maxHeap / MB).append("MB]  ");
			message.append("Direct[used=").append(directMemory / MB).append("MB, count=")
					.append(directAllocations).append(", max=").append(maxDirectMemory / MB)
					.append("MB]  ");
			message.append("Threads[count=").append(threadCount).append(", peak=").append(peakThreadCount).append("]");

			return message.toString();
		}

		/**
		 * Writes the current value with a signed delta. Before 10 and now 7 give "7(-3)".
		 */
		protected void numberToString(StringBuilder text, long before, long now) {
			long delta = now - before;
			if (delta >= 0) {
				text.append(now).append("(+").append(delta).append(")");
			} else {
				text.append(now).append("(-").append(-delta).append(")");
			}
		}

		/**
		 * The value and the delta are truncated to seconds separately. Before 1500 ms and now 2600
		 * ms give "2s(+1)".
		 */
		protected void timeToString(StringBuilder text, long before, long now) {
			long delta = now - before;
			if (delta >= 0) {
				text.append(now / 1000).append("s(+").append(delta / 1000).append(")");
			} else {
				text.append(now / 1000).append("s(-").append(-delta / 1000).append(")");
			}
		}

		/**
		 * Values and deltas are whole MB, so changes under 1 MB show as (+0).
		 */
		protected void bytesToString(StringBuilder text, long before, long now) {
			long delta = now - before;
			if (delta >= 0) {
				text.append(now / MB).append("MB(+").append(delta / MB).append(")");
			} else {
				text.append(now / MB).append("MB(-").append(-delta / MB).append(")");
			}
		}

	}

	// ---------------------------------------------------------
	// MAIN
	// ---------------------------------------------------------

	/**
	 * Start agent with default period
	 */
	public synchronized static void startAgent() {
		startAgent(DEFAULT_PERIOD);
	}

	/**
	 * Start agent with custom period
	 *
	 * @param period reporting period in seconds
	 */
	public synchronized static void startAgent(int period) {
		// Only one agent runs. A second start is ignored, even with another period.
		if (null == instance) {
			LOG.log(Level.INFO, "Starting Health check agent.");
			instance = new HealthCheckAgent(period);
			instance.start();
		}
	}

	/**
	 * Stop agent
	 */
	public synchronized static void stopAgent() {
		if (null != instance) {
			LOG.log(Level.INFO, "Stopping Health check agent.");
			// The thread stops after its current sleep or report. A new agent can be started
			// before the old one has ended.
			instance.interrupt();
			instance = null;
		}
	}

	/**
	 * Returns the maximum configured value for the direct memory
	 *
	 * @return maximal memory size as configured by JVM
	 */
	public static long getDirectMemorySize() {
		RuntimeMXBean runtimeBean = ManagementFactory.getRuntimeMXBean();
		List<String> arguments = new ArrayList<>(runtimeBean.getInputArguments());
		long multiplier = 1L;

		for (final String s : arguments) {
			// This test on the raw argument is case-sensitive.
			if (s.contains(MAX_DIRECT_MEMORY_PARAM)) {
				// Lower-cased so the k, m and g suffix tests ignore case. Only the first argument
				// containing the flag is used. "-XX:MaxDirectMemorySize=2G" gives "2g", a
				// multiplier of 1_073_741_824 and 2_147_483_648 bytes.
				String memSize = s.toLowerCase().replace(MAX_DIRECT_MEMORY_PARAM.toLowerCase(), "").trim();

				if (memSize.contains("k")) {
					multiplier = 1024L;
				} else if (memSize.contains("m")) {
					multiplier = MB;
				} else if (memSize.contains("g")) {
					multiplier = 1024L * 1024L * 1024L;
				}

				// Strips every non-digit, suffix included. An unknown suffix is counted in bytes,
				// and a value with no digits makes parseLong throw NumberFormatException.
				memSize = memSize.replaceAll("[^\\d]", "");

				long retValue = Long.parseLong(memSize);
				return retValue * multiplier;
			}
		}

		return getDefaultDirectMemorySize();
	}

	/**
	 * Get the default max direct-memory size by calling the VM.maxDirectMemory method using reflection.
	 *
	 * @return the JVM max memory if the reflection call fails
	 */
	protected static long getDefaultDirectMemorySize() {
		try {
			// If sun.misc.VM or its method cannot be loaded or invoked, the exception is logged
			// and the maximum heap size is returned instead.
			final Class<?> VM = Class.forName("sun.misc.VM");
			final Method maxDirectMemory = VM.getDeclaredMethod("maxDirectMemory");
			final Object result = maxDirectMemory.invoke(null, (Object[]) null);
			if (result != null && result instanceof Long) {
				return (Long) result;
			}
		} catch (Exception e) {
			LOG.info("Unable to get maxDirectMemory from VM: " + e.getClass().getSimpleName() + ": " + e
					.getMessage());
		}
		return Runtime.getRuntime().maxMemory();
	}

	/**
	 * Reports every second for ten seconds, then restarts with a two-second period. It ends with
	 * the JVM because the agent is a daemon.
	 */
	public static void main(String[] params) throws Exception {
		startAgent(1);
		Thread.sleep(10000);
		stopAgent();
		Thread.sleep(2000);
		startAgent(2);
		Thread.sleep(10000);
	}

}
