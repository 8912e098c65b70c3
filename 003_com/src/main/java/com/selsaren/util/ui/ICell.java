package com.selsaren.util.ui;

/**
 * A cell of a text table: its content placed in a given width.
 */
public interface ICell {

	/**
	 * @return the width of the cell
	 */
	int size();

	/**
	 * @return the content of the cell
	 */
	String getContent();

	/**
	 * @return the number of spaces before the content
	 */
	int paddingLeft();

	/**
	 * @return the longest content the cell holds
	 */
	int contentMaximalSize();
}
