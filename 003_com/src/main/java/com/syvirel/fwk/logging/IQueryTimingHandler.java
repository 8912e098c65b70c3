package com.syvirel.fwk.logging;

/**
 * Handles the query timings that are collected.
 */
public interface IQueryTimingHandler {

	/**
	 * @param timing the timing of a query
	 */
	void handleTiming(IQueryTiming timing);
}
