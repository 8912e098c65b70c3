/*
 * Polygon whose perimeter is the sum of its vararg sides; the name is not kept, and no sides give
 * 0.
 */
package com.syvirel.fwk.sample.impl;

import com.syvirel.fwk.sample.IPolygon;

public class Polygon implements IPolygon {

	private final Double[] sides;

	public Polygon(String name, Double... sides) {
		this.sides = sides;
	}

	@Override
	public double perimeter() {
		double perimeter = 0;
		for (Double side : sides)
			perimeter += side;
		return perimeter;
	}
}
