package com.selsaren.msg;

import java.io.Closeable;
import java.nio.file.Path;
import java.nio.file.WatchKey;

/**
 * Closeable, so it can be held in try-with-resources; a registered watcher can be paused and
 * resumed without unregistering it.
 */
public interface IWatcherService extends Closeable {

	/**
	 * Register a new watcher using true recursion mode.
	 * 
	 * @param watcher
	 * @param dir
	 * @return the underlying key
	 */
	WatchKey register(final IWatcher watcher, final Path dir);

	/** Unregister a watcher */
	void unregister(final IWatcher watcher);

	/** Register recursively a watcher */
	void registerAll(IWatcher watcher, Path start);

	/** Pause a watcher */
	void pauseWatcher(IWatcher watcher);

	/** Resume a watcher */
	void resumeWatcher(IWatcher watcher);

	/** Returns true if the watcher is paused */
	boolean isWatcherPaused(IWatcher watcher);
}
