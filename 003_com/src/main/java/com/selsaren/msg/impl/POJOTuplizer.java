package com.selsaren.msg.impl;

import com.syvirel.fwk.QuartetRuntimeException;

/**
 * Implementation of a tuplizer.
 *
 */
public class POJOTuplizer extends ATranslator<Object, Object[], Object> {

	@Override
	public Object[] translate(Object input) {
		try {
			// The tuple
			Object[] finalTuple = new Object[columnIndex.size()];
			
			// process all the calculated columns
			if(columnCalculators != null && columnCalculators.length > 0) {
				// Initialize the context
				final ColumnCalculationContext<Object> context = calculationContext.get();
				// Apply calculators on the current tuple
				context.set(input, finalTuple);
				// Only columns with a non-empty calculator are computed; any other columns stay
				// null.
				context.process();
				// Skipped when process throws, so the stale tuple stays in this thread's context.
				context.clean();
			}

			// Return immediately
			return finalTuple;

		} catch (Exception e) {
			throw new QuartetRuntimeException("Could not tuplize " + input, e);
		}
	}
}
