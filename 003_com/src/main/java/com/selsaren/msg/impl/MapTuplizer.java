package com.selsaren.msg.impl;

import com.selsaren.msg.IColumnCalculator;
import com.syvirel.fwk.QuartetRuntimeException;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implementation of a tuplizer.
 *
 * @param <K> the type of the key
 * @param <V> the type of the value
 */
public class MapTuplizer<K, V> extends ATranslator<Map<K, V>, Object[], Map<K, V>> {
	
	/**
	 * Constructor
	 */
	public MapTuplizer(List<String> properties) {
	  super();
    // A new map is assigned here, so the property columns get indexes 0 to n-1 and calculators set
    // later are numbered after them.
    columnIndex = new HashMap<>();
    
		// Initialize tuple fields
    for(int i = 0; i < properties.size(); i++) {
      // put returns the earlier index when a property name repeats, and a repeated name is
      // rejected.
      if(columnIndex.put(properties.get(i), i) != null) {
        throw new QuartetRuntimeException("Cannot have twice the same property " + properties.get(i));
      }
    }
	}

	@Override
	public Object[] translate(Map<K, V> input) {
		try {
		  // translate the input into tuple according to schema field index
		  Object[] finalTuple = new Object[columnIndex.size()];
		  for(Map.Entry<K, V> entry : input.entrySet()) {
		    Integer index = columnIndex.get(entry.getKey());
		    if(index == null) {
		      // Every key in the input must be a declared property; unknown keys are not skipped.
		      throw new QuartetRuntimeException("Column " + entry.getKey() + " could not be found among the defined columns : " + columnIndex.keySet());
		    }
		    finalTuple[index] = entry.getValue();
		  }
		  // process all the calculated columns
      if(columnCalculators != null && columnCalculators.length > 0) {
        // Initialize the context
        final ColumnCalculationContext<Map<K, V>> context = calculationContext.get();
        // Apply calculators on the current tuple
        // Every row starts from reset states, as the other tuplizers do
        context.set(input, finalTuple);
        for(K key : input.keySet()) {
          // Columns supplied by the input are marked finished, so a calculator cannot overwrite
          // them through setValue.
          context.columnStates[columnIndex.get(key)] = ColumnCalculationContext.FINISHED_STATE;
        }
        for(IColumnCalculator<Map<K, V>> calc : columnCalculators) {
          // Calculators run in list order and their results are written directly to the tuple,
          // bypassing processColumn and the cycle check.
          finalTuple[columnIndex.get(calc.getColumnName())] = calc.compute(calculationContext.get());
        }
        context.clean();
      }

			// Return immediately
			return finalTuple;

		} catch (Exception e) {
			throw new QuartetRuntimeException("Could not tuplize " + input, e);
		}
	}
}
