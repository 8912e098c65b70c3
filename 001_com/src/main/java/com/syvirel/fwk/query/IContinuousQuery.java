package com.syvirel.fwk.query;

/**
 * A query registered on a continuously queryable component, whose result is kept up to date and
 * sent to its listeners as updates.
 *
 * @param <R> the result type
 * @param <U> the update type
 */
public interface IContinuousQuery<R, U extends IContinuousQueryUpdate<R>> {
}
