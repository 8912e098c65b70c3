package com.selsaren.util.ui;

/**
 * Builder for a simple table that may also draw itself to the console using
 * ASCII characters. Table generation should be used with fixed-width fonts.<br>
 * The builder does not draw all the cells in a line together given that some of
 * them might span over multiple lines (for example do to size constraints).<br>
 * The ASCII drawing API might be difficult to use for common user.
 */
public interface ITableBuilder {

	/** Describes the possible orientations for a simple cell */
	public enum Orientation {

		/**
		 * Text hugs the left edge after the padding.
		 */
		LEFT,

		CENTER,

		/**
		 * Text hugs the right edge before the padding.
		 */
		RIGHT

	}

	/**
	 * Start a table with a given number of column with their widths.<br>
	 * Every width (<code>widths[i]</code>) shall be at least 2 and no other
	 * constraints exist for this class specifically. Might be useful to remember
	 * that cells in the end column will have 2 or more spaces at their ends.
	 *
	 * @param widths size of each column (in characters)
	 */
	void startTable(int[] widths);

	/**
	 * Draw the table on an OutputStream.
	 */
	void endTableAndPrint();

	/**
	 * Add a content to the table.<br>
	 * Content will be centralized and split if it is too long.<br>
	 * Depending on the length of the content, the table might take more than one
	 * line available.
	 *
	 * @param content the content to add
	 */
	void addCenteredCell(String content);

	/**
	 * Add cells on a new line with their content.<br>
	 * The <code>names</code> array length should be equal or lower than the number
	 * of columns.
	 *
	 * @param orientation Position of the cells
	 * @param names       cells content
	 */
	void addCells(Orientation orientation, Object... names);

	/** Adds line separator */
	void addLineSeparator();

	/**
	 * Set the ordered list of separators to use when splitting content in a cell.
	 *
	 * @param separators to use.
	 */
	void setWordSeparators(String... separators);

	/**
	 * Set the cut sign used when splitting a word in a cell.
	 *
	 * @param cutSign the Cut sign to use
	 */
	void setWordCut(String cutSign);

}
