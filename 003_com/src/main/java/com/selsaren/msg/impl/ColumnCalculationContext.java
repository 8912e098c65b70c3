package com.selsaren.msg.impl;

import com.selsaren.msg.IColumnCalculator;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Context used while computing a tuple columns potentially containing 
 * {@link IColumnCalculator}.
 * This context provides tuple data and allow each IColumnCalculator
 * to look up and write the tuple during its computation.
 * 
 * This class is NOT thread-safe but allows reuse.
 * 
 */
public class ColumnCalculationContext<CTX> implements IColumnCalculator.IColumnCalculationContext<CTX> {
	
	/** Column was not yet processed */
	public static final int EMPTY_STATE = 0;
	/** Column is being processed */
	public static final int PROCESSING_STATE = 1;
	/** Column was processed and is not to be processed again*/
	public static final int FINISHED_STATE = 2;

	/** Index in the tuple of each field */
	protected Map<String, Integer> columnIndex = new ConcurrentHashMap<>();
	
	/** Tuple Source */
	protected CTX context;

	/** the tuple being computed */
	protected Object[] currentTuple;
	
	/** columns state during tuple calculation */
	int[] columnStates;

	/** optional columns automatic calculation */
	protected IColumnCalculator<CTX>[] columnCalculators;

	/** Constructor. */
	public ColumnCalculationContext(IColumnCalculator<CTX>[] columnCalculators, Map<String, Integer> columnIndex) {
		this.columnCalculators = columnCalculators;
		this.columnIndex = columnIndex;
		// The state array is sized from the index when the context is created, so columns added to
		// the index later have no state slot.
		this.columnStates = new int[columnIndex.size()];
	}

	/** current context */
	public void set(CTX context, Object[] tuple) {
		
		// These assertions catch a set call made without clean after the previous tuple.
		assert this.context == null;
		assert currentTuple == null;
		
		this.context = context;
		this.currentTuple = tuple;
		
		// Every state is reset so that values computed for the previous tuple are not treated as
		// finished.
		for(int i = columnStates.length - 1; i >= 0; --i) {
			columnStates[i] = EMPTY_STATE;
		}
	}
	
	/**
	 * Process the tuple columns that still need calculation.
	 */
	public void process() {
		Object[] currentTuple = this.currentTuple;
		if(currentTuple != null) {
			// Calculated columns come after the columns filled from the input, as in processColumn
			int offset = columnStates.length - columnCalculators.length;
			for(int c = 0; c < columnCalculators.length; ++c) {
				// A null entry reaches processColumn and throws there.
				if(!(columnCalculators[c] instanceof EmptyCalculator)) processColumn(offset + c);
			}
		}
	}

	
	/** cleaning the context */
	public void clean() {
		this.context = null;
		this.currentTuple = null;
	}
	
	/** processes the tuple's column at the given position */
	protected Object processColumn(int columnIndex) {
		final int[] columnStates = this.columnStates;

		final Object[] currentTuple = this.currentTuple;

		// Columns that are already finished return the stored value without calling their
		// calculator again.
		int state = columnStates[columnIndex];
		
		if(state == EMPTY_STATE) {
			// Column was not processed yet

			// Calculated columns come after the columns filled from the input, so a column's
			// calculator sits that many places before the column's position in the tuple; a column
			// filled from the input has none.
			int calculatorIndex = columnIndex - (columnStates.length - columnCalculators.length);
			IColumnCalculator<CTX> calculator = calculatorIndex < 0 ? null : columnCalculators[calculatorIndex];

			if(calculator  == null || calculator instanceof EmptyCalculator) {
				// Neither a null calculator nor an EmptyCalculator can produce a value for this
				// column.
				throw new IllegalStateException("Cannot directly process column " + columnIndex + " because there is no column calculator defined for that column.");
			}

			// Track column state
			columnStates[columnIndex] = PROCESSING_STATE;

			// Call into the computation code
			Object value = calculator.compute(this);

			// Mark the column as processed
			columnStates[columnIndex] = FINISHED_STATE;
			// Write the result to the tuple to avoid any future calculation
			currentTuple[columnIndex] = value;
		}

		return currentTuple[columnIndex];
	}


	// IColumnCalculationContext Implementation

	/* (non-Javadoc)
	 * @see com.selsaren.msg.IColumnCalculator.IColumnCalculationContext#getContext()
	 */
	@Override
	public CTX getContext() { return context; }


	/**
	 * Returns the value of the given column, computing it first if needed.
	 */
	public Object getValue(String columnName) {
		final Integer index = columnIndex.get(columnName);
		if(index == null) {
			throw new IllegalArgumentException("Cannot retrieve tuple value, column " + columnName + " is unkown in this context.");
		}

		switch(columnStates[index]) {
		case EMPTY_STATE:
			return processColumn(index);

		case PROCESSING_STATE:
			// Reaching this case means the calculators depend on each other in a cycle.
			throw new IllegalArgumentException("Trying to access tuple value for column " + columnName + " while it is being processed.");

		case FINISHED_STATE:
			return currentTuple[index];
			
		default:
			return null;
		}
	}

	/**
	 * Writes the value of a column that was not processed yet.
	 */
	public void setValue(String columnName, Object value) {
		final Integer index = columnIndex.get(columnName);
		if(index == null) {
			throw new IllegalArgumentException("Cannot retrieve tuple value, column " + columnName + " is unkown in this context.");
		}

		switch(columnStates[index]) {
		case EMPTY_STATE:
			// A value written here counts as final, so the column's own calculator will not run
			// for it afterwards.
			currentTuple[index] = value;
			columnStates[index] = FINISHED_STATE;
			break;
			
		case PROCESSING_STATE:
			throw new IllegalArgumentException("Trying to write a tuple value into column " + columnName + " while it is being processed.");

		case FINISHED_STATE:
			throw new IllegalArgumentException("Trying to write a tuple value into column " + columnName + " after it has been processed already.");
			
		default:
			throw new IllegalArgumentException("Unkown column state: " + columnStates[index]);
		}
				
	}
}
