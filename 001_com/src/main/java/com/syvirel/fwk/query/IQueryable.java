package com.syvirel.fwk.query;

import java.util.Set;

/**
 * Interface for a class knowing how to execute {@link IQuery queries}. The
 * {@link IQueryable} decides which queries it recognizes and how they are
 * executed.
 * 
 * 
 */
public interface IQueryable {

	/**
	 * Returns the names of the queries recognized by the {@link IQueryable}
	 * 
	 * @return the accepted queries name
	 */
	Set<String> getSupportedQueries();

	/**
	 * Executes the query
	 * 
	 * @param query
	 *            the query to execute
	 * @return the result of the query
	 * @throws UnsupportedQueryException
	 *             if the query is not supported by the underlying system
	 * @throws QueryException
	 *             if the query could not be completed because of an error
	 */
	<ResultType> ResultType execute(IQuery<ResultType> query) throws UnsupportedQueryException, QueryException;

	
}
