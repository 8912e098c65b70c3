package com.syvirel.fwk.util;

import java.io.Serializable;
import java.util.List;

/**
 * Adds keys to mapped tuples; the enriched tuple writes the original keys through to the original
 * tuple.
 */
public interface IMappedTupleEnricher extends Serializable {

	/**
	 * @param original the tuple to enrich
	 * @param enrichment the values of the added keys
	 * @return the enriched tuple
	 */
	IMappedTuple enrich(IMappedTuple original, Object... enrichment);

	/**
	 * @param original the tuple to enrich
	 * @param enrichment the values of the added keys
	 * @return the enriched tuple
	 */
	IMappedTuple enrich(IMappedTuple original, List<?> enrichment);

	/**
	 * @param original the tuple to enrich
	 * @return the enriched tuple, whose added keys are null
	 */
	IMappedTuple prepare(IMappedTuple original);
}
