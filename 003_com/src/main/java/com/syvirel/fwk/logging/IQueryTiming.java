package com.syvirel.fwk.logging;

/**
 * The timing of a query, which the caller hands to the query timing collector; handlers read its
 * properties.
 */
public interface IQueryTiming {
}
