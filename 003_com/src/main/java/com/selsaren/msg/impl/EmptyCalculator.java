package com.selsaren.msg.impl;

import com.selsaren.msg.IColumnCalculator;

/**
 * The calculator of a column that is not computed but filled by another calculator through
 * {@link IColumnCalculator.IColumnCalculationContext#setValue(String, Object)}.
 *
 * @param <CTX> the calculation context type
 */
public class EmptyCalculator<CTX> implements IColumnCalculator<CTX> {

	/** The name of the column */
	protected final String columnName;

	/**
	 * @param columnName the name of the column
	 */
	public EmptyCalculator(String columnName) {
		this.columnName = columnName;
	}

	@Override
	public String getColumnName() {
		return columnName;
	}

	/**
	 * @return the value another calculator has filled
	 */
	@Override
	public Object compute(IColumnCalculationContext<CTX> context) {
		// Nothing is computed here. The value is whatever was stored under this column's name
		// before this call, so it must be set earlier.
		return context.getValue(columnName);
	}
}
