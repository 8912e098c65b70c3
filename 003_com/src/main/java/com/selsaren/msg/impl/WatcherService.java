package com.selsaren.msg.impl;

import com.selsaren.msg.IWatcher;
import com.selsaren.msg.IWatcherService;
import com.syvirel.fwk.QuartetRuntimeException;

import java.io.IOException;
import java.nio.file.ClosedWatchServiceException;
import java.nio.file.FileSystems;
import java.nio.file.FileVisitOption;
import java.nio.file.FileVisitResult;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.SimpleFileVisitor;
import java.nio.file.StandardWatchEventKinds;
import java.nio.file.WatchEvent;
import java.nio.file.WatchKey;
import java.nio.file.WatchService;
import java.nio.file.attribute.BasicFileAttributes;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Watchers are used for calling task upon changes in a set of watched paths in
 * a filesystem.<br>
 * It makes use of the filesystem <code>watch</code> API.
 */
public class WatcherService implements IWatcherService {

	private static final Logger LOGGER = Logger.getLogger(WatcherService.class.getName());

	/** Sequence for naming. */
	protected static final AtomicLong SEQ = new AtomicLong();

	/** Unique watch service. Backed by filesystem. */
	protected final WatchService watchService;

	/**
	 * The map from WatchKey to all IWatcher instances that shall be notified of any
	 * changes on the base path the WatchKey is for.<br>
	 * Note that the same IWatcher instance might be registered to any number of
	 * WatchKey instances.
	 */
	protected final Map<WatchKey, List<IWatcher>> registry;

	/** The thread loop listening to events. */
	protected WatcherThread watcherThread;

	/** Should symbolic links be followed by the watcher. */
	protected boolean followSymbolicLinks;

	/** Set of IWatcher instances that are currently paused. */
	protected Set<IWatcher> pausedWatchers;

	/**
	 * Constructor
	 */
	public WatcherService() {
		super();
		try {
			watchService = FileSystems.getDefault().newWatchService();
		} catch (IOException e) {
			throw new UnsupportedOperationException("Could not instantiate watch service.", e);
		}

		this.registry = new LinkedHashMap<WatchKey, List<IWatcher>>();

		this.followSymbolicLinks = false;

		// Read by the event thread while callers pause and resume watchers
		this.pausedWatchers = ConcurrentHashMap.newKeySet();
	}

	/**
	 * Recursively register path with IWatcher instance
	 *
	 * @param watcher, not <code>null</code>
	 * @param path     the path to watch
	 */
	public void registerAll(final IWatcher watcher, Path path) {
		try {

			if (followSymbolicLinks) {
				// Following links can reach cycles, so the walk is capped at a depth of 150
				// directory levels.
				Files.walkFileTree(path, Collections.singleton(FileVisitOption.FOLLOW_LINKS), 150,
						new SimpleFileVisitor<Path>() {

							@Override
							public FileVisitResult preVisitDirectory(Path dir, BasicFileAttributes attrs)
									throws IOException {
								// Only directories are registered, since the filesystem watch API
								// watches directories; files are covered through their parent's
								// events.
								register(watcher, dir);
								return FileVisitResult.CONTINUE;
							}
						});
			} else {
				Files.walkFileTree(path, new SimpleFileVisitor<Path>() {

					@Override
					public FileVisitResult preVisitDirectory(Path dir, BasicFileAttributes attrs) throws IOException {
						register(watcher, dir);
						return FileVisitResult.CONTINUE;
					}
				});
			}
		} catch (IOException e) {
			e.printStackTrace();
			throw new QuartetRuntimeException("Failed registering path " + path + " for watcher " + watcher, e);
		}
	}

	/**
	 * Register 'watchable' with IWatcher instance
	 *
	 * @param watcher, not <code>null</code>
	 * @param path     the path to watch
	 * @return the corresponding {@link WatchKey}.
	 */
	public synchronized WatchKey register(final IWatcher watcher, Path path) {
		try {
			// Register into filesystem
			LOGGER.log(Level.FINE, "Registering " + watcher + " for path " + path);
			// Re-registering a directory the service already watches returns the same key, so the
			// registry entry below is reused rather than duplicated.
			WatchKey key = path.register(this.watchService, StandardWatchEventKinds.ENTRY_CREATE,
					StandardWatchEventKinds.ENTRY_MODIFY, StandardWatchEventKinds.ENTRY_DELETE);

			// Update/create registry entry
			List<IWatcher> watchers = registry.get(key);
			if (watchers == null) {
				watchers = new CopyOnWriteArrayList<IWatcher>();
				registry.put(key, watchers);
			}
			// A watcher registered twice for the same key is kept once, so it is notified once per
			// event batch and removed by a single unregister.
			if (!watchers.contains(watcher)) {
				watchers.add(watcher);
			}

			// The event thread is started lazily on the first registration and only once; register
			// is synchronized, so two callers cannot both start one.
			if (watcherThread == null) {
				watcherThread = new WatcherThread();
				watcherThread.start();
			}

			return key;

		} catch (IOException e) {
			throw new QuartetRuntimeException("Failed registering path " + path + " for watcher " + watcher, e);
		}

	}

	/**
	 * Remove instance from watcher
	 *
	 * @param watcher
	 */
	public synchronized void unregister(IWatcher watcher) {
		for (Iterator<Map.Entry<WatchKey, List<IWatcher>>> iterator = registry.entrySet().iterator(); iterator.hasNext();) {

			Map.Entry<WatchKey, List<IWatcher>> watchEntry = iterator.next();
			List<IWatcher> watchers = watchEntry.getValue();

			// A key is cancelled only when its last watcher is removed, so other watchers sharing
			// the directory keep receiving events.
			if (watchers.remove(watcher)) {

				if (watchers.isEmpty()) {
					iterator.remove();
					WatchKey key = watchEntry.getKey();
					key.cancel();
				}
			}
		}
	}

	/**
	 * @return the registry of IWatcher instances for each WatchKey (or its base
	 *         path).
	 */
	public Map<WatchKey, List<IWatcher>> getRegistry() {
		return registry;
	}

	/**
	 * @param followSymbolicLinks the followSymbolicLinks to set
	 */
	public void setFollowSymbolicLinks(boolean followSymbolicLinks) {
		this.followSymbolicLinks = followSymbolicLinks;
	}

	/**
	 * Event loop called by the WatcherThread
	 * 
	 * @return <code>true</code> if the service is still running, <code>false</code>
	 *         if not.
	 */
	protected boolean eventLoop() {

		try {

			// TODO configurable timeout ?
			WatchKey key = watchService.poll(60, TimeUnit.SECONDS);

			if (key != null) {

				Path base = (Path) key.watchable();

				List<WatchEvent<?>> events = key.pollEvents();

				Collection<IWatcher> watchers = new ArrayList<IWatcher>();

				// obtain the list of watcher within the synchronized block
				// under a lock
				synchronized (this) {
					// The copy-on-write list can be iterated outside the lock while register or
					// unregister change it concurrently.
					watchers = registry.get(key);
				}

				// This is reached when a key fires after all its watchers were unregistered and the
				// key was cancelled; its events are dropped and the service goes on.
				if (watchers == null || watchers.isEmpty()) {
					LOGGER.log(Level.FINE, "No watcher is registered for " + key.watchable());
					return true;
				}

				// process outside the synchronized block
				for (IWatcher watcher : watchers) {
					try {
						// do not process if the watcher is paused
						if (!pausedWatchers.contains(watcher)) {
							watcher.process(base, events);
						} else {
							LOGGER.log(Level.FINE, "Paused watcher for base path " + base + " found. Skipping.");
						}
					} catch (Exception ex) {
						// do not stop execution if a watcher encounters an
						// exception
						LOGGER.log(Level.SEVERE, "Watcher process throws exception: " + this + " for " + base, ex);
					}

				}

				// Without reset the key never signals again; a false result means the directory is
				// no longer watchable, so its key leaves the registry while the service goes on.
				if (!key.reset()) {
					synchronized (this) {
						registry.remove(key);
					}
				}

			} else {
				LOGGER.log(Level.FINE, "Watcher loop complete without event: " + this);
			}

		} catch (ClosedWatchServiceException e) {
			LOGGER.log(Level.FINE, "Watcher service was closed when WatchService while waiting: " + this);
			return false;
		} catch (InterruptedException e) {
			LOGGER.log(Level.WARNING, "Watcher service interrupted: " + this, e);
			return false;
		} catch (Throwable t) {
			// Any other failure stops the thread, and later registrations do not restart it
			// because watcherThread stays non-null.
			LOGGER.log(Level.SEVERE, "Watcher process throws exception: ", t);
			return false;
		}

		return true;
	}

	@Override
	public void pauseWatcher(IWatcher watcher) {
		pausedWatchers.add(watcher);
	}

	@Override
	public void resumeWatcher(IWatcher watcher) {
		pausedWatchers.remove(watcher);
	}

	@Override
	public boolean isWatcherPaused(IWatcher watcher) {
		return pausedWatchers.contains(watcher);
	}

	@Override
	public synchronized void close() throws IOException {
		if (watcherThread != null) {
			// The flag only stops the loop at its next check; closing the service below wakes a
			// waiting poll with ClosedWatchServiceException.
			watcherThread.terminate();
			watcherThread = null;
		}
		watchService.close();
	}

	@Override
	public String toString() {
		if (watcherThread != null)
			return watcherThread.getName();
		// Without a running thread this reports the next sequence value, not one already used by a
		// thread name.
		return "watcher-service-" + SEQ.get();
	}

	/**
	 * Runnable thread that monitors events.
	 */
	protected class WatcherThread extends Thread {

		/** Flag to stop thread. */
		protected volatile boolean done = false;

		/**
		 * Constructor
		 */
		public WatcherThread() {
			// Each thread takes a new sequence number, so names stay distinct across services in
			// the same JVM.
			super("watcher-service-" + SEQ.getAndIncrement());
		}

		/**
		 * @see java.lang.Runnable#run()
		 */
		@Override
		public void run() {
			// The loop ends either on terminate or as soon as eventLoop reports the service is no
			// longer running.
			while (!done) {
				if (!eventLoop()) {
					break;
				}
			}
		}

		/**
		 * Stop thread
		 */
		public void terminate() {
			done = true;
		}
	}

	/**
	 * @return paused topics
	 */
	public Set<IWatcher> getPausedTopics() {

		return pausedWatchers;

	}

}
