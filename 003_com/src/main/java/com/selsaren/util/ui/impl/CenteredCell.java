package com.selsaren.util.ui.impl;

/**
 * A cell whose content is centred, with at least one space on each side.
 */
public class CenteredCell extends LeftPaddedCell {

	/**
	 * @param content the content
	 * @param width the width of the cell
	 */
	public CenteredCell(String content, int width) {
		super(content, 1, width);
	}

	@Override
	public int paddingLeft() {
		// Width 10 with content 4 gives (10 - 4) / 2 = 3. Too wide a content keeps the padding of
		// 1.
		return Math.max(padding, (width - content.length()) / 2);
	}
}
