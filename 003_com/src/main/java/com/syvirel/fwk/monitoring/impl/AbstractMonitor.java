package com.syvirel.fwk.monitoring.impl;

import com.syvirel.fwk.monitoring.IMonitor;

import java.util.Map;

/**
 * Abstract foundation class for Monitor Implementations, providing a collection of utility methods.
 */
public abstract class AbstractMonitor implements IMonitor {

  /** The monitor name */
  final String name;

  /**
   * Constructor.
   * 
   * @param name The monitor name.
   */
  public AbstractMonitor(String name) {
    this.name = name;
  }

  @Override
  public String getName() {
    return name;
  }

  /**
   * Adapt results String, outputting "key = value" strings for each key in results.
   * 
   * @param results The map of results from which to compute the adapted keys/values.
   * @return An array of format output Strings with the required form.
   */
  protected static String[] convertResults(Map<?, ?> results) {
		// The array is sized from the map before iterating, so the map must not change during the
		// call. Entries follow the map's iteration order, e.g. {a=1, b=2} gives ["a = 1", "b =
		// 2"].
		String[] formatedResults = new String[results.size()];
		int i = 0;
		for (Map.Entry<?, ?> e : results.entrySet()) 
			formatedResults[i++] = e.getKey() + " = " + e.getValue();
		return formatedResults;
	}

}
