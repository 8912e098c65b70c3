package com.syvirel.fwk.monitoring;

import java.util.Set;

/**
 * The statistics of a monitored component, read while their monitor is enabled.
 */
public interface IStatistics {

	/**
	 * @return whether the statistics are enabled
	 */
	boolean isEnabled();

	/**
	 * @return the names of the monitors that can be enabled
	 */
	Set<String> getAvailableMonitors();

	/**
	 * @return the names of the statistics
	 */
	Set<String> getAvailableStatistics();

	/**
	 * @param statisticName the name of a statistic
	 * @return the class of the statistic's values
	 */
	Class<?> getStatisticType(String statisticName);

	/**
	 * @param statisticName the name of a statistic
	 * @return the value of the statistic, or null when it is not enabled
	 */
	Object retrieveStatistic(String statisticName);

	/**
	 * Enables (and resets) a monitor, or the monitor of a statistic.
	 *
	 * @param statistic the name of a monitor or of a statistic
	 */
	void enable(String statistic);

	/**
	 * Enables all the monitors.
	 */
	void enableAll();

	/**
	 * Disables all the monitors.
	 */
	void disableAll();
}
