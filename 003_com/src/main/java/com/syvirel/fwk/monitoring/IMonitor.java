package com.syvirel.fwk.monitoring;

import java.util.Set;

/**
 * A monitor that measures indicators, each under a key.
 */
public interface IMonitor {

	/**
	 * @return the name of the monitor
	 */
	String getName();

	/**
	 * @return the keys of the indicators
	 */
	Set<String> getSupportedKeys();

	/**
	 * @param key the key of an indicator
	 * @return the class of the indicator's values
	 */
	Class<?> getIndicatorClass(String key);

	/**
	 * @param key the key of an indicator
	 * @return the value of the indicator
	 */
	Object getIndicator(String key);

	/**
	 * Resets the indicators.
	 */
	void reset();
}
