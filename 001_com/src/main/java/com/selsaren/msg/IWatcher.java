package com.selsaren.msg;

import java.nio.file.Path;
import java.nio.file.WatchEvent;
import java.util.List;

/**
 * This interface can be used as a callback for {@link WatchService}
 * 
 */
public interface IWatcher {

	/**
	 * Callback receiving the batch of watch events reported for one directory.
	 */
	public void process(final Path dir, final List<WatchEvent<?>> events);

}
