package com.selsaren.util.ui.impl;

import com.selsaren.util.ui.ICell;

/**
 * A cell whose content is centred, with at least one space on each side.
 */
public class CenteredCell implements ICell {

	/** The content */
	protected final String content;

	/** The width */
	protected final int width;

	/**
	 * @param content the content
	 * @param width the width of the cell
	 */
	public CenteredCell(String content, int width) {
		this.content = content;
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
		return Math.max(1, (width - content.length()) / 2);
	}

	@Override
	public int contentMaximalSize() {
		return width - 2;
	}
}
