package com.selsaren.util.ui;

/**
 * Builds the character that draws the borders meeting at one position of a text table.
 */
public interface IBorderBuilder {

	/**
	 * The side of a position a border goes to.
	 */
	enum Direction {
		/** Toward the left */
		LEFT,
		/** Toward the right */
		RIGHT,
		/** Upward */
		TOP,
		/** Downward */
		BOTTOM
	}

	/**
	 * The stroke of a border.
	 */
	enum Style {
		/** No border */
		NONE,
		/** A light line */
		LIGHT,
		/** A heavy line */
		HEAVY,
		/** A double line */
		DOUBLE
	}

	/**
	 * Adds a border, replacing the one already added in the same direction.
	 *
	 * @param direction the side the border goes to
	 * @param style the stroke of the border
	 * @return this builder
	 */
	IBorderBuilder addBorder(Direction direction, Style style);

	/**
	 * @return the character that draws the borders added
	 */
	char get();
}
