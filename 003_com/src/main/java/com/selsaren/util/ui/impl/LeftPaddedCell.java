package com.selsaren.util.ui.impl;

import com.selsaren.util.ui.ICell;

/**
 * A cell whose content is aligned on the left, after a padding; the same padding is kept on the
 * right.
 */
public class LeftPaddedCell implements ICell {

	/** The content */
	protected final String content;

	/** The padding on each side */
	protected final int padding;

	/** The width */
	protected final int width;

	/**
	 * @param content the content
	 * @param padding the padding on each side
	 * @param width the width of the cell
	 */
	public LeftPaddedCell(String content, int padding, int width) {
		this.content = content;
		this.padding = padding;
		this.width = width;
	}

	@Override
	public int size() {
		return width;
	}

	@Override
	public String getContent() {
		return content;
	}

	@Override
	public int paddingLeft() {
		return padding;
	}

	@Override
	public int contentMaximalSize() {
		// Width less the padding on both sides: width 10 with padding 2 leaves 6. This is negative
		// when the padding exceeds half the width.
		return width - 2 * padding;
	}
}
