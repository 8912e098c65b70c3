package com.selsaren.msg.impl;

import com.syvirel.fwk.QuartetRuntimeException;

/**
 * Implementation of a tuplizer.
 *
 */
public class JDBCTuplizer extends ATranslator<QfsResultSetRow, Object[], QfsResultSetRow> {

	@Override
	public Object[] translate(QfsResultSetRow input) {

		try {

			// The tuple size comes from the calculators alone, so setColumnCalculators must have
			// been called before this, or columnCalculators is null.
			int fieldCount = columnCalculators.length;

			// The tuple
			Object[] tuple = new Object[fieldCount];

			// Initialize the context
			ColumnCalculationContext<QfsResultSetRow> context = calculationContext.get();

			// Apply calculators on the current tuple
			context.set(input, tuple);
			context.process();
			// clean is skipped when process throws, and the next set on this thread then fails its
			// assertions when assertions are enabled.
			context.clean();

			// Return immediately
			return tuple;

		} catch (Exception e) {
			// Every failure, including one raised by a calculator, is wrapped together with the
			// input that caused it.
			throw new QuartetRuntimeException("Could not tuplize " + input, e);
		}
	}
}
