package com.selsaren.util.ui.impl;

import com.selsaren.util.ui.IBorderBuilder;

import java.util.EnumMap;
import java.util.Map;

/**
 * The plain ASCII twin of {@link Utf8BorderBuilder}: '+' where lines cross or turn, '|' and '-'
 * for straight lines, whatever their style.
 */
public class AsciiBorderBuilder implements IBorderBuilder {

	/** The borders added */
	protected final Map<Direction, Style> borders = new EnumMap<>(Direction.class);

	@Override
	public IBorderBuilder addBorder(Direction direction, Style style) {
		borders.put(direction, style);
		return this;
	}

	@Override
	public char get() {
		boolean horizontal = has(Direction.LEFT) || has(Direction.RIGHT);
		boolean vertical = has(Direction.TOP) || has(Direction.BOTTOM);
		if (horizontal && vertical) {
			return '+';
		}
		// One direction alone still draws a line: LEFT alone gives '-', TOP alone gives '|', and
		// no border gives a space.
		return vertical ? '|' : horizontal ? '-' : ' ';
	}

	private boolean has(Direction direction) {
		// A direction never added counts as NONE, and every other style counts as a line.
		return borders.getOrDefault(direction, Style.NONE) != Style.NONE;
	}
}
