package com.syvirel.fwk.monitoring.impl;

import com.selsaren.logging.MessagesComposer;
import com.syvirel.fwk.monitoring.IMonitor;
import com.syvirel.fwk.monitoring.IStatistics;
import com.syvirel.fwk.util.MessageUtil;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Abstract foundation class for Service Statistics implementations. <br>
 * Notably provide a monitor based statistics registration and utility methods.
 */
public abstract class AbstractStatistics implements IStatistics {

  /** Logger */
  static final Logger logger = MessagesComposer.getLogger(AbstractStatistics.class);

  /** Monitors */
  protected final Map<String, ManagedMonitor> monitors = new LinkedHashMap<String, ManagedMonitor>();

  /** Monitor lookup index */
  protected final Map<String, ManagedMonitor> monitorIndex = new LinkedHashMap<String, ManagedMonitor>();

  /** Names of all statistics related to monitors */
  protected final Set<String> monitorStatistics = new LinkedHashSet<String>();

  /** Names of standalone statistics maintained by this service publisher */
  protected final Set<String> standaloneStatistics = new LinkedHashSet<String>();

  /** Names of all statistics */
  protected final Set<String> availableStatistics = new LinkedHashSet<String>();

  /**
   * The monitored service publisher name. This is used as identifier to gather both monitored and
   * non monitored statistics publisher from the same instance
   */
  protected final String name;

  /** Global enable flag */
  protected boolean enabled = false;

  /**
   * Constructor.
   * 
   * @param name The publisher name
   */
  public AbstractStatistics(String name) {
    this.name = name;
  }

  /**
   * @see com.syvirel.fwk.monitoring.IStatistics#isEnabled()
   */
  @Override
  public boolean isEnabled() {
    return enabled;
  }

  // -------------------------------- //
  // Monitors registration management
  // -------------------------------- //

  /**
   * Register a monitored statistic
   * 
   * @param monitor The monitor maintaining the statistic
   * @param key The statistic key in the monitor
   * @param statistic The statistic name
   */
  protected synchronized void registerMonitoredStatistic(IMonitor monitor, String key, String statistic) {

    // Get monitor container
    ManagedMonitor managedMonitor = monitors.get(monitor.getName());

    // Create monitor container if required
    if (managedMonitor == null) {
      // Containers are keyed by monitor name. A second monitor with the same name reuses the first
      // container, so its statistics read from the first IMonitor.
      managedMonitor = new ManagedMonitor(monitor);
      monitors.put(monitor.getName(), managedMonitor);
    }

    // Register the statistic in the monitor
    managedMonitor.register(key, statistic);

    // Register monitor in the index
    monitorIndex.put(statistic, managedMonitor);

    // Add all statistic names to global names
    monitorStatistics.add(statistic);
    // The name set is a set, so a name registered both standalone and monitored is listed once. A
    // re-registered statistic name points the index at the latest container.
    availableStatistics.add(statistic);

  }

  /**
   * Register a standalone statistic (i.e. not associated with a monitor)
   * 
   * @param statistic The statistic name
   */
  protected synchronized void registerStandaloneStatistic(String statistic) {
    standaloneStatistics.add(statistic);
    availableStatistics.add(statistic);

  }

  // -------------------------------- //
  // statistics management implementation
  // -------------------------------- //

  /**
   * @see com.syvirel.fwk.monitoring.IStatistics#getAvailableMonitors()
   */
  @Override
  public Set<String> getAvailableMonitors() {
    // This is a copy, so callers cannot change the registered monitors. The publisher name stands
    // in as a pseudo-monitor for the standalone statistics.
    Set<String> availableMonitors = new LinkedHashSet<String>(monitors.keySet());

    if (!standaloneStatistics.isEmpty())
      availableMonitors.add(name);

    return availableMonitors;
  }

  /**
   * @see com.syvirel.fwk.monitoring.IStatistics#enableAll()
   */
  @Override
  public void enableAll() {
    for (String monitor : monitors.keySet())
      enable(monitor);
    if (!standaloneStatistics.isEmpty())
      enableStandaloneStatistics();
    // The flag is set even when there are no standalone statistics.
    enabled = true;
  }

  /**
   * @see com.syvirel.fwk.monitoring.IStatistics#disableAll()
   */
  @Override
  public void disableAll() {
    for (String monitor : monitors.keySet())
      disable(monitor);
    if (!standaloneStatistics.isEmpty())
      disableStandaloneStatistics();
    enabled = false;
  }

  /**
   * This method should be implemented to enable acquisition of standalone statistics
   */
  protected void enableStandaloneStatistics() {
    // To be implemented by non monitor based statistics publishers
  }

  /**
   * This method should be implemented to disable acquisition of standalone statistics
   */
  protected void disableStandaloneStatistics() {
    // To be implemented by non monitor based statistics publishers
  }

  /**
   * @see com.syvirel.fwk.monitoring.IStatistics#enable(java.lang.String)
   */
  @Override
  public void enable(String statistic) {
    // The publisher name is checked first, so a monitor or statistic with the same name cannot be
    // reached here.
    if (name.equals(statistic)) {
      enabled = true;
      enableStandaloneStatistics();
    } else {
      // Monitor names are looked up before statistic names. Enabling one statistic enables its
      // whole monitor and every statistic on it.
      ManagedMonitor monitor = monitors.get(statistic);
      if (monitor == null) {
        monitor = monitorIndex.get(statistic);
      }
      if (monitor != null) {
        monitor.enable();
      } else {
        // The message string is a resource key, and the statistic name is passed as its parameter.
        logger.log(Level.WARNING, "UNKOWN_STATISTIC_ENABLE", statistic);
      }
    }
  }

  /**
   * Disable the standalone statistics (when given the publisher name), a monitor or the monitor of
   * a statistic.
   * 
   * @param statistic The publisher, monitor or statistic name
   */
  public void disable(String statistic) {
    // Same lookup order as enable.
    if (name.equals(statistic)) {
      enabled = false;
      disableStandaloneStatistics();
    } else {
      ManagedMonitor monitor = monitors.get(statistic);
      if (monitor == null) {
        monitor = monitorIndex.get(statistic);
      }
      if (monitor != null) {
        monitor.disable();
      } else {
        logger.log(Level.WARNING, "UNKOWN_STATISTIC_DISABLE", statistic);
      }
    }
  }

  /**
   * Returns the enable state of the standalone statistics (when given the publisher name), of a
   * monitor or of the monitor of a statistic.
   * 
   * @param statistic The publisher, monitor or statistic name
   * @return <code>true</code> if enabled, <code>false</code> otherwise or if unknown.
   */
  public boolean isEnabled(String statistic) {

    // Same lookup order as enable. An unknown name yields false without a warning.
    if (name.equals(statistic))
      return enabled;

    ManagedMonitor monitor = monitors.get(statistic);
    if (monitor == null) {
      monitor = monitorIndex.get(statistic);
    }
    if (monitor != null) {
      return monitor.isEnabled();
    }
    return false;
  }

  /**
   * @see com.syvirel.fwk.monitoring.IStatistics#getAvailableStatistics()
   */
  @Override
  public Set<String> getAvailableStatistics() {
    // This returns the internal live set, not a copy.
    return availableStatistics;
  }

  /**
   * @see com.syvirel.fwk.monitoring.IStatistics#getStatisticType(java.lang.String)
   */
  @Override
  public Class<?> getStatisticType(String statisticName) {

    // A standalone registration takes precedence over a monitored one with the same name.
    if (standaloneStatistics.contains(statisticName))
      return getType(statisticName);
    else {
      ManagedMonitor monitor = monitorIndex.get(statisticName);
      if (monitor != null)
        return monitor.getInstance(statisticName).getType();
    }

    return null;
  }

  /**
   * @see com.syvirel.fwk.monitoring.IStatistics#retrieveStatistic(java.lang.String)
   */
  @Override
  public Object retrieveStatistic(String statisticName) {

    // Standalone statistic
    if (standaloneStatistics.contains(statisticName)) {
      // A standalone value is read only while the publisher is enabled. Otherwise null is returned
      // without a warning, and a failing getValue is logged and also yields null.
      if (enabled) {
        try {
          return getValue(statisticName);
        } catch (Exception e) {
          String message =
              MessageUtil.formMessage(logger.getResourceBundleName(), "EXC_STATISTIC_RETRIEVAL",
                  new Object[] {statisticName});
          logger.log(Level.WARNING, message, e);
        }
      }
    }

    // Monitored statistic
    else {
      ManagedMonitor monitor = monitorIndex.get(statisticName);
      if (monitor != null)
        return monitor.getInstance(statisticName).getValue();
      else
        logger.log(Level.WARNING, "UNKOWN_STATISTIC_RETRIEVAL", statisticName);
    }

    return null;
  }

  /**
   * Return the type of a standalone statistic. To be implemented by non monitor based statistics
   * publishers. The default implementation returns {@link java.lang.Object}.
   */
  protected Class<?> getType(String statisticName) {
    return Object.class;
  }

  /**
   * Return the value of a standalone statistic. To be implemented by non monitor based statistics
   * publishers. The default implementation returns null.
   */
  protected Object getValue(String statisticName) throws Exception {
    return null;
  }

  /**
   * Adapt results String, outputting "key = value" strings for each key in results.
   * 
   * @param results The map of results from which to compute the adapted keys/values.
   * @return An array of format output Strings with the required form.
   */
  protected static String[] convertResults(Map<?, ?> results) {
    String[] formatedResults = new String[results.size()];
    int i = 0;
    for (Map.Entry<?, ?> e : results.entrySet())
      formatedResults[i++] = e.getKey() + " = " + e.getValue();
    return formatedResults;
  }

  /**
   * Implementation of a statistic instance.
   */
  protected static class StatisticInstance {

    /** The parent monitor */
    final IMonitor monitor;

    /** The key in the parent monitor */
    final String key;

    /** The statistic name */
    final String name;

    /**
     * Constructor.
     * 
     * @param monitor The parent monitor maintaining this statistic
     * @param key The statistic key in parent monitor
     * @param name THe statistic name
     */
    public StatisticInstance(IMonitor monitor, String key, String name) {
      this.monitor = monitor;
      this.key = key;
      this.name = name;
    }

    /**
     * Get the statistic name.
     * 
     * @return The statistic name
     */
    public String getName() {
      return name;
    }

    /**
     * Get the statistic class.
     * 
     * @return The statistic class
     */
    public Class<?> getType() {
      return monitor.getIndicatorClass(key);
    }

    /**
     * @return The statistic value
     */
    public Object getValue() {
      return monitor.getIndicator(key);
    }
  }

  /**
   * Implementation of a monitor performing statistics management
   */
  protected static class ManagedMonitor implements IMonitor {

    /** The monitor on which statistics are maintained */
    final IMonitor monitor;

    /** The enable state for this monitor */
    boolean enabled;

    /** Statistics associated with the monitor */
    final Map<String, StatisticInstance> instances;

    /**
     * Constructor.
     * 
     * @param monitor The monitor
     */
    public ManagedMonitor(IMonitor monitor) {
      this.monitor = monitor;
      // Monitors start disabled, so their indicators read null until enabled.
      this.enabled = false;
      this.instances = new HashMap<String, StatisticInstance>();
    }

    /**
     * Register a new statistic on the monitor.
     * 
     * @param key the statistic key on the monitor
     * @param name The statistic name
     * @return The newly created {@link StatisticInstance}
     */
    public StatisticInstance register(String key, String name) {
      // The parent is this wrapper, not the wrapped monitor, so StatisticInstance.getValue passes
      // the enabled check in getIndicator.
      StatisticInstance instance = new StatisticInstance(this, key, name);
      // Instances are keyed by statistic name. Registering the same name again replaces the
      // earlier key.
      instances.put(name, instance);
      return instance;
    }

    public StatisticInstance getInstance(String statistic) {
      return instances.get(statistic);
    }

    /**
     * Returns the enable state for this monitor
     * 
     * @return <code>true</code> if all statistics associated with this monitor are enabled,
     *         <code>false</code> otherwise.
     */
    public boolean isEnabled() {
      return enabled;
    }

    /**
     * Reset and enable statistics acquisition
     */
    public void enable() {
      // Both enable and disable reset the wrapped monitor, so values restart from the reset state
      // on each switch.
      monitor.reset();
      enabled = true;
    }

    /**
     * Disable statistics acquisition
     */
    public void disable() {
      monitor.reset();
      enabled = false;
    }

    @Override
    public String getName() {
      return monitor.getName();
    }

    @Override
    public Set<String> getSupportedKeys() {
      return monitor.getSupportedKeys();
    }

    @Override
    public Class<?> getIndicatorClass(String key) {
      return monitor.getIndicatorClass(key);
    }

    @Override
    public Object getIndicator(String key) {
      // Only values are gated by the enabled flag. The indicator class stays available while
      // disabled.
      if (enabled)
        return monitor.getIndicator(key);
      return null;
    }

    @Override
    public void reset() {
      monitor.reset();
    }
  }
}
