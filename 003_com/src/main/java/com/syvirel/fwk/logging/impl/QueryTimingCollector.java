package com.syvirel.fwk.logging.impl;

import com.syvirel.fwk.logging.IQueryTiming;
import com.syvirel.fwk.logging.IQueryTimingHandler;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Supplier;
import java.util.logging.Logger;

/**
 * Class to configure and to collect QFS query timing.<br/>
 *
 * Global collection status can be modified with {@link #setCollectibleQueryType(CollectibleQueryType)}.
 * Handlers are responsible of query timing exportation.
 *
 *
 */
public class QueryTimingCollector {

    private static final Logger LOGGER = Logger.getLogger(QueryTimingCollector.class.getName());

    /** Private constructor */
    private QueryTimingCollector() {
    }

    /** List of handlers for query timing.*/
    protected static final List<IQueryTimingHandler> HANDLERS = new CopyOnWriteArrayList<>();

    /** @deprecated Global property to collect all query timing. */
    @Deprecated
    public static final String TIMING_COLLECTING_ENABLED_OPTION = "qfs.collect.timing.enabled";

    /** @deprecated Global property to collect all query timing. */
    @Deprecated
    protected static volatile boolean TIMING_COLLECTING_ENABLED;

    /** Java option to specify which query should have their timings collected: For all see {@link CollectibleQueryType#ALL}, for none see {@link CollectibleQueryType#NONE} */
    public static final String COLLECTIBLE_QUERY_TYPE_OPTION = "qfs.collectible.query.type";

    /** Default collectible query type, {@link CollectibleQueryType#NONE} to collect none of the query */
    public static final CollectibleQueryType DEFAULT_COLLECTIBLE_QUERY_TYPE = CollectibleQueryType.NONE;

    /** Global property to collect specific type of query timing (For none, set {@link CollectibleQueryType#NONE}). */
    protected static volatile CollectibleQueryType COLLECTIBLE_QUERY_TYPE;

    /** Static initialization */
    static {
        // The deprecated option is read first so that the new option read below overrides it when
        // both are set. The calls below go through setCollectibleQueryType, which assigns
        // COLLECTIBLE_QUERY_TYPE. LOGGER and HANDLERS are declared above this block, so they are
        // already initialized here.
        String timingCollectionProperty = System.getProperty(TIMING_COLLECTING_ENABLED_OPTION);
        if (timingCollectionProperty != null) {
            LOGGER.warning("The Java option " + TIMING_COLLECTING_ENABLED_OPTION
                    + " is deprecated. Please use the Java option " + COLLECTIBLE_QUERY_TYPE_OPTION
                    + " to specify which query type you want to collect or disable the timing collection with "+CollectibleQueryType.NONE.name()+".");
            // parseBoolean gives true only for "true" in any case. Any other value, such as "yes"
            // or "1", selects NONE.
            boolean collectionEnabled = Boolean.parseBoolean(timingCollectionProperty);
            if (collectionEnabled) {
                enableQueryTimingCollecting();
            } else {
                disableQueryTimingCollecting();
            }
        }

        String queryTypeString = System.getProperty(COLLECTIBLE_QUERY_TYPE_OPTION);
        if (queryTypeString != null) {
            try {
                // Upper-casing lets lower-case values match, e.g. "pivot_ad_hoc" becomes
                // PIVOT_AD_HOC.
                COLLECTIBLE_QUERY_TYPE = CollectibleQueryType.valueOf(queryTypeString.toUpperCase());
            } catch (IllegalArgumentException e) {
                // An unrecognized name falls back to NONE without a warning.
                COLLECTIBLE_QUERY_TYPE = DEFAULT_COLLECTIBLE_QUERY_TYPE;
            }
        } else if (COLLECTIBLE_QUERY_TYPE == null) {
            COLLECTIBLE_QUERY_TYPE = DEFAULT_COLLECTIBLE_QUERY_TYPE;
        }

        // Adding query timing logger
        addHandler(QueryTimingLogger.INSTANCE);
    }

    /** Enumeration to set the collectible query type */
    public enum CollectibleQueryType {
        ALL,
        DATASTORE,
        PIVOT,
        PIVOT_AD_HOC,
        PIVOT_CONTINUOUS,
        NONE;
    }

    /** Enumeration of query categories */
    public enum QueryCategory {
        /**
         * These are the categories a query can report. ALL, NONE and PIVOT exist only as filter
         * values in CollectibleQueryType.
         */
        DATASTORE, PIVOT_AD_HOC, PIVOT_CONTINUOUS
    }

    /**
     * Adds a query timing handler.
     *
     * @param handler the handler to add.
     */
    public static void addHandler(IQueryTimingHandler handler) {
        // Duplicates are kept, so a handler added twice receives every timing twice. The
        // copy-on-write list lets collectTiming iterate a snapshot while handlers are added or
        // cleared.
        HANDLERS.add(handler);
    }

    /**
     * Clear the handlers.
     */
    public static void clear() {
        HANDLERS.clear();
    }

    /**
     * Push the query timing to the handlers.
     *
     * @param queryCategory the query category to be checked.
     * @param timingSupplier the method to supply the query timing.
     */
    public static void collectTiming(QueryCategory queryCategory, Supplier<IQueryTiming> timingSupplier) {
        // The supplier runs only when the category is collected, so building the timing costs
        // nothing otherwise. It runs once and the same timing goes to every handler. An exception
        // from one handler stops delivery to the handlers after it.
        if (canCollectTiming(queryCategory)) {
            IQueryTiming timing = timingSupplier.get();
            for (IQueryTimingHandler handler : HANDLERS) {
                handler.handleTiming(timing);
            }
        }
    }

    /**
     * Check whether the query category is allowed to collect their timings or not.
     *
     * @param queryCategory the query category to be checked.
     * @return <code>true</code> if the query category is allowed, <code>false</code> otherwise.
     */
    public static boolean canCollectTiming(QueryCategory queryCategory) {
        // A null type, stored by setCollectibleQueryType(null), makes this switch throw
        // NullPointerException.
        switch (COLLECTIBLE_QUERY_TYPE) {
            case DATASTORE:
                return queryCategory == QueryCategory.DATASTORE;
            case ALL:
                return true;
            case NONE:
                return false;
            case PIVOT:
                // PIVOT covers both pivot categories.
                return queryCategory == QueryCategory.PIVOT_CONTINUOUS || queryCategory == QueryCategory.PIVOT_AD_HOC;
            case PIVOT_AD_HOC:
                return queryCategory == QueryCategory.PIVOT_AD_HOC;
            case PIVOT_CONTINUOUS:
                return queryCategory == QueryCategory.PIVOT_CONTINUOUS;
            // Every current constant is handled above, so only a constant added later reaches this
            // branch, and it collects everything.
            default:
                return true;
        }
    }

    /**
     * Check whether the query timing is collecting or not.<br/>
     * <ul>
     *     <li>At least one type of query is collected : {@code return true}</li>
     *     <li>No type of query is collected : {@code return false}</li>
     * </ul>
     *
     * @return the query timing collectible state. <code>true</code> if enabled, <code>false</code> otherwise.
     */
    public static boolean isQueryTimingCollectingEnabled() {
        // This is true for any type other than NONE, even one that matches no category in use.
        return COLLECTIBLE_QUERY_TYPE != CollectibleQueryType.NONE;
    }

    /**
     * @deprecated See {@link #setCollectibleQueryType(CollectibleQueryType)}.
     *
     * {@link CollectibleQueryType#ALL} will be set.
     */
    @Deprecated
    public static void enableQueryTimingCollecting() {
        // The warning is logged on every call, including the call made during class
        // initialization.
        LOGGER.warning(
                "This method is deprecated, it will activate the timing collection for all query types. Next time, please call setCollectibleQueryType() with query type you want to collect.");
        setCollectibleQueryType(CollectibleQueryType.ALL);
    }

    /**
     * @deprecated See {@link #setCollectibleQueryType(CollectibleQueryType)}
     *
     * {@link CollectibleQueryType#NONE} will be set.
     */
    @Deprecated
    public static void disableQueryTimingCollecting() {
        LOGGER.warning("This method is deprecated. Next time, please call setCollectibleQueryType() with CollectibleQueryType.NONE to disable the timing collection.");
        setCollectibleQueryType(CollectibleQueryType.NONE);
    }

    /**
     * Set the global query timing report, set {@link CollectibleQueryType#NONE} to disable the timing collection.
     *
     * @param collectible the query type to apply.
     */
    public static void setCollectibleQueryType(CollectibleQueryType collectible) {
        // The field is volatile, so other threads see the new type on their next check. The value
        // is not validated.
        COLLECTIBLE_QUERY_TYPE = collectible;
    }

}
