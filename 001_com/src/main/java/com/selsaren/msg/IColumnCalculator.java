package com.selsaren.msg;

/**
 * Interface defining entry points for classes responsible for computing the
 * values of custom columns. Usually used within an {@link ITranslator} to
 * convert a decoded message to tabular record.
 */
public interface IColumnCalculator<CTX> {

	/**
	 * Returns the column's name
	 * 
	 */
	public String getColumnName();

	/**
	 * Computes the column value, extracting information from the provided
	 * context
	 * 
	 */
	public Object compute(IColumnCalculationContext<CTX> context);

	/**
	 * Context used for the column's calculation
	 * 
	 * @param <CTX>
	 *            The type of the context
	 */
	public interface IColumnCalculationContext<CTX> {
		/**
		 * Get the value of the column, identified by name
		 * 
		 * @param name
		 * @return
		 */
		public Object getValue(final String name);

		/**
		 * Set the value of the column, identified by name
		 * 
		 * @param name
		 * @param value
		 */
		public void setValue(final String name, final Object value);

		/**
		 * Get the internal context
		 * 
		 * @return
		 */
		public CTX getContext();

	}

}
