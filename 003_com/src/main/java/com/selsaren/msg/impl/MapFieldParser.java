package com.selsaren.msg.impl;

import com.selsaren.logging.MessagesComposer;
import com.selsaren.msg.IColumnCalculator;
import com.syvirel.fwk.QuartetRuntimeException;

import java.util.Map;
import java.util.logging.Logger;

/**
 * A column calculator that retrieves the value of a field from a {@link Map} context.
 * 
 * 
 * @param <K> the type of the key 
 * @param <V> the type of the value 
 * 
 */
public class MapFieldParser<K, V> implements IColumnCalculator<Map<K, V>> {

    /** Logger */
	protected static final Logger LOGGER = MessagesComposer .getLogger(MapFieldParser.class);	
	
	/** The field name */
	protected final String columnName;
		
	/**
	 * Constructor
	 * @param columnName the field name
	 */
	public MapFieldParser(String columnName) {
		// A null name is not rejected here, unlike in AIndexedColumnCalculator.
		this.columnName = columnName;
	}
	
	/* (non-Javadoc)
	 * @see com.selsaren.msg.IColumnCalculator#compute(com.selsaren.msg.IColumnCalculator.IColumnCalculationContext)
	 */
	@Override
	public Object compute(IColumnCalculationContext<Map<K, V>> context) {
		// Map.get cannot tell an absent key from a key mapped to null, so both are treated as a
		// failure below.
		Object res = context.getContext().get(columnName);
		
		if(res == null)
			throw new QuartetRuntimeException("Could not retrieve value for field : " + columnName);
		return res;
	}

	/* (non-Javadoc)
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
		return getClass().getSimpleName() + " [name=" + columnName + "]";
	}

	/* (non-Javadoc)
	 * @see com.selsaren.msg.IColumnCalculator#getColumnName()
	 */
	@Override
	public String getColumnName() { return columnName; }
}
