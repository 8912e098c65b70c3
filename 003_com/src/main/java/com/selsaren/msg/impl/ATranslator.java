package com.selsaren.msg.impl;

import com.selsaren.msg.IColumnCalculator;
import com.selsaren.msg.ITranslator;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Implementation of a tuplizer.
 *
 * @param <I> type of the elements to translate
 * @param <O> type of the output = type of the target elements
 * @param <CalcType> context type
 */
public abstract class ATranslator<I, O, CalcType> implements ITranslator<I, O, CalcType> {
	
	/** tuple fields */
	protected Map<String, Integer> columnIndex = new HashMap<>();
	
	/** optional columns automatic calculation */
	protected IColumnCalculator<CalcType>[] columnCalculators;

	/** fields calculation state during tuple creation */
	protected ThreadLocal<ColumnCalculationContext<CalcType>> calculationContext;

	/**
	 * Set the column calculators.
	 *
	 * Each column name can appear only once in this list.
	 *
	 * @param calculators column calculators
	 */
	public void setColumnCalculators(List<IColumnCalculator<CalcType>> calculators) {

		// An empty list is accepted and leaves an empty calculator array, so tuples built from it
		// have no calculated columns.
		int calculatorCount = calculators.size();

		@SuppressWarnings("unchecked")
		IColumnCalculator<CalcType>[] calcs = new IColumnCalculator[calculatorCount];

		// Different calculators must have different names
		Set<String> columnNames = new HashSet<>(calculatorCount);
		for(int c = 0; c < calculatorCount; ++c) {
			IColumnCalculator<CalcType> calculator = calculators.get(c);

			String columnName = calculator.getColumnName();

			if(columnName == null) {
				// A null name would break the duplicate check and the column index, so it is
				// rejected before anything is stored.
				throw new NullPointerException("A column calculator does not define any column name: " + calculator);
			}

			// Set.add returns false for a name seen earlier in this list, which makes a repeated
			// name fail before columnIndex is touched.
			if(!columnNames.add(columnName)) {
				throw new IllegalArgumentException("Column " + columnName + " is defined multiple times in the calculator list.");
			}

			calcs[c] = calculator;
		}

		// Update the column index
		int offset = columnIndex.size();
		for(int c = 0; c < calculatorCount; ++c) {
			// Calculated columns are numbered after the columns already indexed: with 3 existing
			// columns and 2 calculators, they get indexes 3 and 4.
			columnIndex.put(calcs[c].getColumnName(), offset + c);
		}

		// Keep these calculators for tuple computation
		this.columnCalculators = calcs;

		// Each thread gets its own context, because ColumnCalculationContext keeps per-tuple state
		// and is not thread-safe. The context reads columnCalculators and columnIndex when a
		// thread first calls get, not when this method runs.
		this.calculationContext = new ThreadLocal<ColumnCalculationContext<CalcType>>() {
			@Override
			public ColumnCalculationContext<CalcType> initialValue() {
				return new ColumnCalculationContext<>(columnCalculators, columnIndex);
			}
		};
	}

	/** @return a read-only view of the index of each column in the tuple */
	public Map<String, Integer> getColumnIndexes() {
		return Collections.unmodifiableMap(columnIndex);
	}
}
