package com.selsaren.msg.impl;

import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * The values of the current row of a JDBC result set, read by position or by column label.
 */
public class QfsResultSetRow {

	/** The values of the row, in column order */
	protected final Object[] values;

	/** The position of each column label */
	protected final Map<String, Integer> positions;

	/**
	 * Reads the current row of a result set.
	 *
	 * @param resultSet the result set, positioned on a row
	 * @throws SQLException if the row cannot be read
	 */
	public QfsResultSetRow(ResultSet resultSet) throws SQLException {
		ResultSetMetaData metaData = resultSet.getMetaData();
		int columnCount = metaData.getColumnCount();
		// All values are read now, so the row stays readable after the result set moves on or is
		// closed.
		this.values = new Object[columnCount];
		this.positions = new HashMap<>(columnCount);
		for (int c = 0; c < columnCount; c++) {
			// JDBC columns start at 1 and the array at 0, so column 1 goes to values[0].
			this.values[c] = resultSet.getObject(c + 1);
			// When two columns share a label, the later one wins. The earlier column can then be
			// reached only by position.
			this.positions.put(metaData.getColumnLabel(c + 1), c);
		}
	}

	/**
	 * @param position the position of the column, from 0
	 * @return the value of the column
	 */
	public Object getValue(int position) {
		return values[position];
	}

	/**
	 * @param columnLabel the label of the column
	 * @return the value of the column
	 * @throws IllegalArgumentException if the row has no such column
	 */
	public Object getValue(String columnLabel) {
		Integer position = positions.get(columnLabel);
		if (position == null) {
			// An unknown label fails with the list of known labels rather than returning null.
			throw new IllegalArgumentException("Column " + columnLabel + " is not among " + positions.keySet());
		}
		return values[position];
	}

	@Override
	public String toString() {
		return "Row " + Arrays.toString(values);
	}
}
