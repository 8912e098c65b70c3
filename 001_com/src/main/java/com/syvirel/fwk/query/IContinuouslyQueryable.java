package com.syvirel.fwk.query;

import java.util.Collection;
import java.util.Properties;
import java.util.Set;

/**
 * Extension of {@link IQueryable} for {@link IContinuousQuery}.
 * 
 * 
 */
public interface IContinuouslyQueryable extends IQueryable {

	/**
	 * Registers a new {@link IContinuousQuery}
	 * 
	 * @param query
	 *            the query to register
	 * @param properties
	 *            context object transmitted to the {@link IQueryPreprocessor}
	 *            when constructing the query
	 * @return the instance of the query
	 * @throws UnsupportedQueryException
	 *             if the query is not supported by the underlying system
	 */
	<ResultType, UpdateType extends IContinuousQueryUpdate<ResultType>> IContinuousQuery<ResultType, UpdateType> registerContinuousQuery(
	        String name,
	        IQuery<ResultType> query,
	        Properties properties,
	        Collection<? extends IContinuousQueryListener<ResultType, UpdateType>> listener)
	        throws UnsupportedQueryException, QueryException;

	
	/**
	 * 
	 * @return The names of all currently active continuous queries.
	 */
	Set<String> registeredContinuousQueryNames();

	
	/**
	 * 
	 * @param name the name of the continuous query.
	 * @return the continuous query.
	 */
	<R, U extends IContinuousQueryUpdate<R>> IContinuousQuery<R, U> getContinuousQuery(String name);

	/**
	 * Unregisters the query
	 * 
	 * @param name
	 *            the name of the query to unregister
	 */
	void unregisterContinuousQuery(String name);

	/**
	 * Unregisters all the queries
	 */
	void unregisterAllContinuousQueries();


}
