package com.syvirel.fwk.query;

import com.syvirel.fwk.types.IExtendedPluginValue;

/**
 * Marker interface for any query operated in QUARTET. Each query is described
 * as its own plugin (storing the query parameters is allowed). The query is
 * actually executed by the underlying {@link IQueryable}.
 * 
 * 
 * @param <ResultType>
 *            The type of the result of this query
 */
public interface IQuery<ResultType> extends IExtendedPluginValue {



}
