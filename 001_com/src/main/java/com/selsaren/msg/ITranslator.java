package com.selsaren.msg;

import java.util.List;
import java.util.Map;

/**
 * Interface used to define adjustments made to a decoded message in order to
 * adapt it to the schema of the configured ActivePivot.
 * <p>
 * 
 * @param <I>
 *            The type of input
 * @param <O>
 *            The type of output
 * @param <CalcType>
 *            The type of the column calculation context
 */
public interface ITranslator<I, O, CalcType> {

	/**
	 * Extracts the fields defined within the message
	 * 
	 */
	public O translate(I decodedMessage);

	/**
	 * Set the column calculators the {@link ITranslator} must add to the
	 * extracted record for this message
	 * 
	 */
	public void setColumnCalculators(List<IColumnCalculator<CalcType>> columnCalculators);

	/**
	 * Returns the indexes of the fields within the decoded message
	 * 
	 */
	Map<String, Integer> getColumnIndexes();

}
