package com.selsaren.msg;

/**
 * Interfaces defining calculations based on values from a list-based
 * contextual data structure. One of the most common use case is the
 * {@link ITranslator}.
 */
public interface IIndexedColumnCalculator {

	/** @return the source position */
	public int getSourcePosition();

	/** Set the source position */
	public void setSourcePosition(int position);

}
