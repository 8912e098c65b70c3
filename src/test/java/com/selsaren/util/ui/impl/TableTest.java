/*
 * Checks, by capturing output in a byte buffer, how the table builder lays out framed text tables,
 * and which arguments the builder and the UTF-8 border picker accept. The first test draws a
 * titled two-column table and compares the whole printed text. It then resets the buffer and
 * reuses the same builder with narrower columns. The second test checks refused arguments and the
 * box-drawing character that each combination of sides gives.
 */
package com.selsaren.util.ui.impl;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

import org.junit.jupiter.api.Test;

import com.selsaren.util.ui.IBorderBuilder.Direction;
import com.selsaren.util.ui.IBorderBuilder.Style;
import com.selsaren.util.ui.ITableBuilder.Orientation;

class TableTest {

	@Test
	void aTableIsDrawnFramedWithItsCells() {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		TableBuilder table = new TableBuilder(out);
		// Widths 6 and 8, plus one inner separator column, make a full inner width of 15. That is
		// why the top rule and the centered "Fruits" row span 15 characters.
		table.startTable(new int[] { 6, 8 });
		table.addCenteredCell("Fruits");
		table.addLineSeparator();
		table.addCells(Orientation.LEFT, "name", "price");
		table.addLineSeparator();
		// Each width counts one blank of padding on both sides. So "1.5", right-aligned in the
		// 8-wide column, gets four leading blanks and one trailing blank.
		table.addCells(Orientation.RIGHT, "kiwi", 1.5);
		// "pineapple" is too long for the 4 usable characters of the 6-wide column, so it wraps
		// with hyphens over three lines. On the extra lines, the other cell of the row is left
		// blank.
		table.addCells(Orientation.CENTER, "pineapple", "3");
		table.endTableAndPrint();
		String expected = String.join(System.lineSeparator(),
				"+---------------+",
				"|    Fruits     |",
				"+------+--------+",
				"| name | price  |",
				"+------+--------+",
				"| kiwi |    1.5 |",
				"| pin- |   3    |",
				"| eap- |        |",
				"| ple  |        |",
				"+------+--------+", "");
		assertEquals(expected, out.toString(StandardCharsets.UTF_8));

		// Narrow columns cut an over-long content to what they hold
		out.reset();
		// After padding, width 2 leaves no room, so "ab" vanishes entirely. Width 3 leaves one
		// character, so only the "x" of "xyz" is kept.
		table.startTable(new int[] { 2, 3 });
		table.addCells(Orientation.LEFT, "ab", "xyz");
		table.endTableAndPrint();
		assertEquals(String.join(System.lineSeparator(), "+--+---+", "|  | x |", "+--+---+", ""), out.toString(StandardCharsets.UTF_8));
	}

	@Test
	void tableRules() {
		TableBuilder table = new TableBuilder(new ByteArrayOutputStream());
		// An empty width array, a row with more cells than columns (here 2 cells for 1 column) and
		// a null word cut are all refused.
		assertThrows(IllegalArgumentException.class, () -> table.startTable(new int[0]));
		table.startTable(new int[] { 4 });
		assertThrows(IllegalArgumentException.class, () -> table.addCells(Orientation.LEFT, "a", "b"));
		assertThrows(IllegalArgumentException.class, () -> table.setWordCut(null));

		// Each addBorder sets the style of one side, and get returns the character for the sides
		// set so far. Double right and bottom sides give the double top-left corner.
		assertEquals('\u2554', new Utf8BorderBuilder().addBorder(Direction.RIGHT, Style.DOUBLE)
				.addBorder(Direction.BOTTOM, Style.DOUBLE).get());
		assertEquals('\u253c', new Utf8BorderBuilder().addBorder(Direction.LEFT, Style.LIGHT).addBorder(Direction.RIGHT, Style.LIGHT)
				.addBorder(Direction.TOP, Style.LIGHT).addBorder(Direction.BOTTOM, Style.LIGHT).get());
		// The second LEFT call replaces HEAVY, so the result is a plain light horizontal line.
		assertEquals('\u2500', new Utf8BorderBuilder().addBorder(Direction.LEFT, Style.HEAVY)
				.addBorder(Direction.LEFT, Style.LIGHT).addBorder(Direction.RIGHT, Style.LIGHT).get(), "a border replaces the earlier one");
		// A NONE style on the only side set yields a blank.
		assertEquals(' ', new Utf8BorderBuilder().addBorder(Direction.TOP, Style.NONE).get());
	}
}
