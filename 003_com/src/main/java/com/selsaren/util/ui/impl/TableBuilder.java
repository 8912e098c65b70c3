package com.selsaren.util.ui.impl;

import com.selsaren.util.ui.ICell;
import com.selsaren.util.ui.ITableBuilder;

import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * Default implementation of {@link ITableBuilder}
 */
public class TableBuilder implements ITableBuilder {

	/** Special <code>null</code> line that should be interpreted as separator */
	protected static final List<ICell> LINE_BETWEEN_CELLS = null;

	/**
	 * Used as the neighbour of the first and last rows so the outer table border is drawn.
	 */
	protected static final List<ICell> EMPTY_LINE = Collections.emptyList();

	protected static final int PADDING = 1;

	protected final List<List<? extends ICell>> lines;

	protected final TableDrawer drawer;

	/** Columns' width */
	protected int[] widths;

	/** Sum of {@link #widths} plus one border between consecutive columns */
	protected int totalWidth;

	/** Words separators */
	private String[] separators = { " " };

	/** Sign used to cut a word */
	private String cutSign = "-";

	/**
	 * Constructor
	 *
	 * @param out initial output
	 */
	public TableBuilder(final OutputStream out) {

		this.lines = new LinkedList<List<? extends ICell>>();

		this.drawer = new TableDrawer(out);

	}

	@Override
	public void startTable(final int[] widths) {
		if (widths == null || widths.length == 0) {
			throw new IllegalArgumentException("Trying to start table with no columns.");
		}
		this.lines.clear();
		this.widths = widths;
		// Starting from -1 counts one border between columns but not before the first; widths {5,
		// 7} give -1 + 6 + 8 = 13.
		this.totalWidth = -1; // Ignore first border
		for (int width : widths)
			totalWidth += width + PADDING;
	}

	@Override
	public void addCenteredCell(String content) {

		// Two characters are kept for the padding around the spanning cell's content.
		int maxSize = this.totalWidth - 2;
		if (content.length() > maxSize) {
			for (String part : splitContent(content, maxSize)) {
				lines.add(Collections.<ICell>singletonList(new CenteredCell(part, this.totalWidth)));
			}
		} else {
			lines.add(Collections.<ICell>singletonList(new CenteredCell(content, this.totalWidth)));
		}

	}

	@Override
	public void addLineSeparator() {
		// A null entry stands for a separator; the print loop compares by reference, so null must
		// not be used for anything else in lines.
		lines.add(LINE_BETWEEN_CELLS);
	}

	@Override
	public void addCells(ITableBuilder.Orientation orientation, Object... names) {
		if (names.length > this.widths.length) {
			throw new IllegalArgumentException(
					"names lengths (" + names.length + ") is too great " + "(should be at most " + widths.length
							+ ").");
		}

		// Split each content into parts fitting its column
		int nbOfParts = 0;
		final List<List<String>> namesParts = new ArrayList<List<String>>(names.length);
		for (int iC = 0; iC < names.length; ++iC) {
			String content = (names[iC] != null) ? names[iC].toString() : "null";
			// For a width of 2, maxSize is 0 and splitContent returns the content unsplit.
			int maxSize = widths[iC] - 2; // Take into account padding
			List<String> parts;
			if (content.length() > maxSize) {
				parts = splitContent(content, maxSize);
			} else {
				parts = new ArrayList<String>(1);
				parts.add(content);
			}
			namesParts.add(parts);
			nbOfParts += parts.size();
		}

		// Insert cells content per line
		while (nbOfParts > 0) {
			List<ICell> line = new LinkedList<ICell>();
			for (int iC = 0; iC < names.length; ++iC) {
				// Get next part of this content, or an empty string
				String content;
				if (namesParts.get(iC).isEmpty()) {
					content = "";
				} else {
					content = namesParts.get(iC).remove(0);
					--nbOfParts;
				}
				int width = widths[iC];
				ICell result;
				switch (orientation) {
				case LEFT:
					result = new LeftPaddedCell(content, PADDING, width);
					break;
				case RIGHT:
					result = new RightPaddedCell(content, PADDING, width);
					break;
				case CENTER:
				default:
					result = new CenteredCell(content, width);
					break;
				}
				line.add(result);
			}
			lines.add(line);
		}
	}

	@Override
	public void endTableAndPrint() {
		// Before the first content row a border line is always drawn, even with no preceding
		// separator.
		List<? extends ICell> previousLine = EMPTY_LINE;
		boolean drawLine = true;
		// Draw content
		for (List<? extends ICell> line : this.lines) {
			// A separator only marks that a line must be drawn before the next cells
			if (drawLine && line != LINE_BETWEEN_CELLS)
				drawer.drawLineBetweenCells(true, previousLine, line);
			if (line == LINE_BETWEEN_CELLS) {
				drawLine = true;
				continue;
			}
			drawLine = false;
			drawer.drawCells(true, line);
			previousLine = line;
		}
		// Draw ending
		drawer.drawLineBetweenCells(true, previousLine, EMPTY_LINE);
	}

	@Override
	public void setWordSeparators(String... separators) {
		// The array is copied so later changes by the caller do not affect splitting.
		this.separators = Arrays.copyOf(separators, separators.length);
	}

	@Override
	public void setWordCut(String cutSign) throws IllegalArgumentException {
		if (cutSign == null) {
			throw new IllegalArgumentException("Sign cannot be null");
		}
		this.cutSign = cutSign;
	}

	// -------------------------------------------------------------------------
	// Helper functions
	// -------------------------------------------------------------------------

	/**
	 * Split a content to fit its parts into a given maximal cell size
	 *
	 * @param content  Content to split
	 * @param cellSize Maximal size for each part
	 * @return the contents's splitted parts
	 */
	protected List<String> splitContent(String content, int cellSize) {
		List<String> parts = new ArrayList<String>(content.length() / Math.max(cellSize, 1) + 1);

		// A cell no wider than the cut sign cannot hold any text plus the sign, so the content is
		// returned whole and left to truncation when drawn.
		if (cellSize <= cutSign.length()) {
			parts.add(content);
			return parts;
		}

		int contentIndex = 0;
		while (contentIndex + cellSize < content.length()) {
			// Find the appropriate separator
			int splitIndex = -1;
			String usedSeparator = null;
			for (String separator : this.separators) {
				// The separator search ends at the last index that still fits in the cell, and
				// index >= contentIndex ignores matches in text already emitted.
				int index = content.lastIndexOf(separator, contentIndex + cellSize - 1);
				// Among all separators, the one found furthest right wins, giving the longest
				// part.
				if (index >= contentIndex && index > splitIndex) {
					splitIndex = index;
					usedSeparator = separator;
				}
			}
			if (splitIndex >= 0) {
				// Add content up to and including the separator
				int contentEndIndex = splitIndex + usedSeparator.length();
				parts.add(content.substring(contentIndex, contentEndIndex));
				contentIndex = contentEndIndex;
			} else {
				// Cut a word and add a 'cut sign'
				int contentEndIndex = contentIndex + cellSize - this.cutSign.length();
				parts.add(content.substring(contentIndex, contentEndIndex) + this.cutSign);
				contentIndex = contentEndIndex;
			}

		}

		if (contentIndex < content.length()) {
			parts.add(content.substring(contentIndex));
		}

		return parts;
	}

}
