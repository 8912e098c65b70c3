package com.syvirel.fwk.sample;

/** A type the registry creates through its only, vararg, constructor: impl.Polygon. */
public interface IPolygon {

	/**
	 * The sum of the sides; with no sides this is 0.
	 */
	double perimeter();
}
