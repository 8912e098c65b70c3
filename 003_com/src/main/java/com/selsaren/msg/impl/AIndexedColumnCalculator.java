package com.selsaren.msg.impl;

import com.selsaren.msg.IColumnCalculator;
import com.selsaren.msg.IIndexedColumnCalculator;

/**
 * Base class for a simple implementation of {@link IColumnCalculator} that keeps tracks of the source
 * field in messages.
 * @param <CTX> see {@link IColumnCalculator.IColumnCalculationContext#getContext()}
 */
public abstract class AIndexedColumnCalculator<CTX> implements IColumnCalculator<CTX>, IIndexedColumnCalculator {

	/** Name */
	protected final String columnName;
	

	/** position of source in initial tuple */
	protected int sourcePosition = -1;
	

	/** constructor */
	public AIndexedColumnCalculator(String columnName, int sourcePosition) {
		
		// Only the name is checked here; sourcePosition is stored as given, including negative
		// values, and may be changed later through the setter.
		if(columnName == null)
			throw new NullPointerException("Column name should not be null.");

		this.columnName = columnName;
		// This overwrites the field default of -1, so -1 remains only if the caller passes it.
		this.sourcePosition = sourcePosition;
	}

	/* (non-Javadoc)
	 * @see com.selsaren.msg.IColumnCalculator#getColumnName()
	 */
	@Override
	public String getColumnName() { return columnName; }

	/** @return the position of the source in the initial tuple */
	public int getSourcePosition() { return sourcePosition; }

	/** @param sourcePosition the position of the source in the initial tuple */
	public void setSourcePosition(int sourcePosition) { this.sourcePosition = sourcePosition; }
	
}
