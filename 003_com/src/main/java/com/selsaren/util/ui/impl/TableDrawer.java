package com.selsaren.util.ui.impl;

import com.selsaren.util.ui.IBorderBuilder;
import com.selsaren.util.ui.IBorderBuilder.Direction;
import com.selsaren.util.ui.IBorderBuilder.Style;
import com.selsaren.util.ui.ICell;

import java.io.OutputStream;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.Collection;

/**
 * Drawer for a simple table that may also draw itself to the console using
 * ASCII characters. Table generation should be used with fixed-width fonts.<br>
 */
public class TableDrawer {

	protected static final Style TABLE_BORDER_STYLE = Style.DOUBLE;
	/**
	 * Separator characters are computed once from a vertical border on top and bottom, light
	 * inside and double at the table edges.
	 */
	protected static char CELL_SEPARATOR = createBorderBuilder()
			.addBorder(Direction.TOP, Style.LIGHT)
			.addBorder(Direction.BOTTOM, Style.LIGHT)
			.get();
	protected static char BORDER_CELL_SEPARATOR = createBorderBuilder()
			.addBorder(Direction.TOP, TABLE_BORDER_STYLE)
			.addBorder(Direction.BOTTOM, TABLE_BORDER_STYLE)
			.get();
	
	protected final PrintStream out;

	/** Constructor */
	public TableDrawer(OutputStream out) {
		this.out = createPrintStream(out);
	}

	protected static IBorderBuilder createBorderBuilder() {
		return new AsciiBorderBuilder();
	}

	public static PrintStream createPrintStream(OutputStream underlying) {
		return new PrintStream(underlying, true);
	}

	/**
	 * Draw a line of a given size
	 *
	 * @param width size of the drawn line
	 */
	protected void drawLine(int width) {
		StringBuilder sb = new StringBuilder();
		sb.ensureCapacity(width);
		for (int i = 0; i < width; ++i) {
			sb.append("-");
		}
		out.println(sb.toString());
	}

	/**
	 * Draw a list of cells to the screen
	 *
	 * @param borders flag to draw borders
	 * @param cells   list of cells to draw
	 */
	protected void drawCells(boolean borders, Collection<? extends ICell> cells) {
		StringBuilder sb = new StringBuilder();
		boolean first = true;
		for (ICell cell : cells) {
			// Append separator
			if (borders) {
				// The first cell gets the heavier table border; the others get light separators.
				if (first)
					sb.append(BORDER_CELL_SEPARATOR);
				else
					sb.append(CELL_SEPARATOR);
			}
			first = false;
			// Append empty left padding
			for (int i = 0; i < cell.paddingLeft(); ++i) {
				sb.append(" ");
			}
			// Append content
			String toPrint = cell.getContent();
			if (toPrint == null) {
				throw new NullPointerException("Cell content should not be null");
			}
			if (toPrint.length() > cell.contentMaximalSize()) {
				toPrint = toPrint.substring(0, cell.contentMaximalSize());
			}
			sb.append(toPrint);
			// Append empty right padding
			for (int i = cell.paddingLeft() + toPrint.length(); i < cell.size(); ++i) {
				sb.append(" ");
			}
		}
		if (borders) {
			sb.append(BORDER_CELL_SEPARATOR);
		}
		out.println(sb.toString());
	}

	/**
	 * Draw a list of cells to the screen
	 *
	 * @param borders flag to draw borders
	 * @param cells   list of cells to draw
	 */
	protected void drawCells(boolean borders, ICell... cells) {
		drawCells(borders, Arrays.asList(cells));
	}

	/**
	 * Draw a line separating two lines of cells.<br>
	 * Note that this line might not represent the separation between certain cells
	 * of different width then two vertically drawn on top of each other.
	 *
	 * @param border flag to draw borders
	 * @param above  lines of cells above the separator
	 * @param below  lines of cells below the separator
	 */
	protected void drawLineBetweenCells(boolean border, Collection<? extends ICell> above,
			Collection<? extends ICell> below) {
		// Compute line width
		int borderWidth = border ? 1 : 0;
		int widthAbove = borderWidth;
		for (ICell ca : above) {
			widthAbove += ca.size() + borderWidth;
		}
		int widthBelow = borderWidth;
		for (ICell cb : below) {
			widthBelow += cb.size() + borderWidth;
		}
		// Rows of different widths are joined using the wider one, so the line spans both.
		int width = Math.max(widthAbove, widthBelow);
		// Create border builders
		IBorderBuilder[] borders = new IBorderBuilder[width];
		for (int i = 0; i < width; ++i) {
			borders[i] = createBorderBuilder();
		}
		// Fill line between all cells
		// If, above or below, the line is the end of a table, take style into
		// account
		Style style = !(above.isEmpty() || below.isEmpty()) ? Style.LIGHT : TABLE_BORDER_STYLE;
		// Each position gets a horizontal stroke toward both neighbours except the first's left
		// and the last's right, so the ends form corners.
		for (int i = 1; i < width; ++i) {
			borders[i].addBorder(Direction.LEFT, style);
			borders[width - i - 1].addBorder(Direction.RIGHT, style);
		}
		// Fill cell separations with borders above and below
		if (border) {
			// Fill position where previous cells ends and next cell begins.
			int currentPos = 0;
			// Above
			for (ICell ca : above) {
				borders[currentPos].addBorder(Direction.TOP, (currentPos == 0) ? TABLE_BORDER_STYLE : Style.LIGHT);
				// Positions advance by the cell size plus one border; with widths 5 and 7 the
				// joints land at 0, 6 and 14.
				currentPos += ca.size() + 1;
			}
			if (!above.isEmpty()) {
				// After the loop currentPos is the right edge of the last cell, which takes the
				// table border style.
				borders[currentPos].addBorder(Direction.TOP, TABLE_BORDER_STYLE);
			}
			// Below
			currentPos = 0;
			for (ICell cb : below) {
				borders[currentPos].addBorder(Direction.BOTTOM, (currentPos == 0) ? TABLE_BORDER_STYLE : Style.LIGHT);
				currentPos += cb.size() + 1;
			}
			if (!below.isEmpty()) {
				borders[currentPos].addBorder(Direction.BOTTOM, TABLE_BORDER_STYLE);
			}
		}
		StringBuilder sb = new StringBuilder();
		for (IBorderBuilder b : borders) {
			sb.append(b.get());
		}
		out.println(sb.toString());
	}

}
