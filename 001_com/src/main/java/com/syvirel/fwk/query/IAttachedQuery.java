package com.syvirel.fwk.query;

import com.syvirel.fwk.types.IExtendedPluginValue;

/**
 * 
 * An {@link IAttachedQuery} is a query which is created and ready to execute, it can be displayed and copied by the framework for users and implements the convenient execute method so that you don't search in the framework again for the object which knows how to execute the query.
 *
 * @param <ResultType> Type of result of the query.
 */
public interface IAttachedQuery<ResultType> extends IExtendedPluginValue {

	/**
	 * 
	 * @return the originating {@link IQuery} of this {@link IAttachedQuery}
	 */
	IQuery<ResultType> getOriginatingQuery();

	/**
	 * Compute and return the result of this query.
	 * @return The result.
	 * @throws QueryException if something goes wrong during execution
	 */
	ResultType execute() throws QueryException;
}
