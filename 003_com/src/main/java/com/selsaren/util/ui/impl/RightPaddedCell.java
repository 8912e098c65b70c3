package com.selsaren.util.ui.impl;

import com.selsaren.util.ui.ICell;

/**
 * A cell whose content is aligned on the right, before a padding; the same padding is kept on the
 * left.
 */
public class RightPaddedCell extends LeftPaddedCell {

	/**
	 * @param content the content
	 * @param padding the padding on each side
	 * @param width the width of the cell
	 */
	public RightPaddedCell(String content, int padding, int width) {
		super(content, padding, width);
	}

	@Override
	public int paddingLeft() {
		// Width 10, padding 1, content 3 gives 10 - 1 - 3 = 6 spaces. Content that is too long
		// falls back to the padding.
		return Math.max(padding, width - padding - content.length());
	}
}
