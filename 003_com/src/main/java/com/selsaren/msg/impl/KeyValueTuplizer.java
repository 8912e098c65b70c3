package com.selsaren.msg.impl;

import com.selsaren.msg.KeyValueEntry;
import com.syvirel.fwk.QuartetRuntimeException;

/**
 * Implementation of a tuplizer.
 *
 */
public class KeyValueTuplizer extends ATranslator<KeyValueEntry<?>, Object[], KeyValueEntry<?>> {

	@Override
	public Object[] translate(KeyValueEntry<?> input) {

		try {

			// The tuple holds exactly one slot per calculator; columnIndex is not used for sizing
			// here.
			int fieldCount = columnCalculators.length;
			
			// The tuple
			Object[] tuple = new Object[fieldCount];


			// Initialize the context
			ColumnCalculationContext<KeyValueEntry<?>> context = calculationContext.get();

			// Apply calculators on the current tuple
			context.set(input, tuple);
			context.process();
			// If process throws, clean never runs and the context for this thread keeps the stale
			// tuple.
			context.clean();

			// Return immediately
			return tuple;

		} catch (Exception e) {
			// The input is added to the message so the failing entry can be identified.
			throw new QuartetRuntimeException("Could not tuplize " + input, e);
		}
	}
}
