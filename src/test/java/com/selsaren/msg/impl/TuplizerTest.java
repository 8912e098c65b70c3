/*
 * Tests the tuplizers that turn a map, a bean, a key-value entry or a JDBC row into an object
 * array of columns filled by calculators. The map tuplizer puts its input columns first, then the
 * calculated ones in list order. Calculators read other columns through the context, which
 * computes them on demand, and may fill empty columns through setValue. Duplicate, cyclic and
 * never-filled columns fail.
 */
package com.selsaren.msg.impl;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

import com.selsaren.msg.IColumnCalculator;
import com.selsaren.msg.KeyValueEntry;
import com.syvirel.fwk.QuartetRuntimeException;

class TuplizerTest {

	/** A calculator given by its column and its computation. */
	private static <C> IColumnCalculator<C> column(String name, java.util.function.Function<IColumnCalculator.IColumnCalculationContext<C>, Object> compute) {
		// Wraps a lambda as the calculator of the named column.
		return new IColumnCalculator<C>() {
			@Override
			public String getColumnName() {
				return name;
			}

			@Override
			public Object compute(IColumnCalculationContext<C> context) {
				return compute.apply(context);
			}
		};
	}

	@Test
	void rowsBecomeTuplesWithCalculatedColumns() throws Exception {
		MapTuplizer<String, Object> maps = new MapTuplizer<>(List.of("id", "price", "qty"));
		// label is listed before total yet reads it, so total is computed when first asked for.
		maps.setColumnCalculators(List.of(
				column("label", c -> c.getValue("id") + "=" + c.getValue("total")),
				column("total", c -> (Double) c.getValue("price") * (Integer) c.getValue("qty")),
				column("half", c -> {
					c.setValue("double", (Double) c.getValue("total") * 2);
					return (Double) c.getValue("total") / 2;
				}),
				new EmptyCalculator<>("double")));
		// Each row gets its own calculated values, read ahead or filled through setValue
		assertArrayEquals(new Object[] { "a", 2.5, 4, "a=10.0", 10.0, 5.0, 20.0 }, maps.translate(Map.of("id", "a", "price", 2.5, "qty", 4)));
		// For row b, 1.0 * 3 = 3.0 gives label b=3.0, half 1.5 and double 6.0.
		assertArrayEquals(new Object[] { "b", 1.0, 3, "b=3.0", 3.0, 1.5, 6.0 }, maps.translate(Map.of("id", "b", "price", 1.0, "qty", 3)));
		assertArrayEquals(new Object[] { "c", 2.0, 2, "c=4.0", 4.0, 2.0, 8.0 }, maps.translate(Map.of("id", "c", "price", 2.0, "qty", 2)));
		// The three input columns sit at 0 to 2, then label, total, half and double at 3 to 6.
		assertEquals(6, maps.getColumnIndexes().get("double"));
		QuartetRuntimeException unknown = assertThrows(QuartetRuntimeException.class,
				() -> maps.translate(Map.of("color", "red")));
		// color is neither an input column nor a calculated one.
		assertTrue(unknown.getCause().getMessage().startsWith("Column color could not be found"), unknown.getCause().getMessage());
		// An input column that the row lacks has no calculator to fill it
		QuartetRuntimeException missing = assertThrows(QuartetRuntimeException.class,
				() -> maps.translate(Map.of("id", "d", "price", 1.0)));
		// The error is wrapped as the cause, like the unknown-column error above.
		assertTrue(missing.getCause() instanceof IllegalStateException, String.valueOf(missing.getCause()));

		// There are no input columns here: upper, key and length fill positions 0 to 2.
		POJOTuplizer beans = new POJOTuplizer();
		beans.setColumnCalculators(List.of(new EmptyCalculator<>("upper"), new POJOColumnCalculator("key"),
				column("length", c -> {
					String value = (String) c.getValue("key");
					c.setValue("upper", value.toUpperCase());
					return value.length();
				})));
		// upper is filled by the length calculator, which reads key first: "abc" gives "ABC" and
		// 3.
		assertArrayEquals(new Object[] { "ABC", "abc", 3 }, beans.translate(new KeyValueEntry<>("abc", 1)));

		KeyValueTuplizer entries = new KeyValueTuplizer();
		// getContext hands the calculators the entry itself.
		entries.setColumnCalculators(List.of(column("k", c -> c.getContext().getKey()), column("v", c -> c.getContext().getValue())));
		assertArrayEquals(new Object[] { "x", 9 }, entries.translate(new KeyValueEntry<>("x", 9)));

		JDBCTuplizer rows = new JDBCTuplizer();
		// H2 stores unquoted column names in upper case, hence NAME.
		rows.setColumnCalculators(List.of(column("name", c -> c.getContext().getValue("NAME")),
				column("double", c -> 2 * (Integer) c.getContext().getValue(1))));
		try (Connection connection = DriverManager.getConnection("jdbc:h2:mem:tuplizer");
				Statement statement = connection.createStatement()) {
			statement.execute("create table item(name varchar(10), qty int)");
			statement.execute("insert into item values ('pen', 21)");
			try (ResultSet resultSet = statement.executeQuery("select name, qty from item")) {
				resultSet.next();
				// getValue(1) returned qty, the second column, so this index counts from zero: 2 *
				// 21 = 42.
				assertArrayEquals(new Object[] { "pen", 42 }, rows.translate(new QfsResultSetRow(resultSet)));
			}
		}
	}

	@Test
	void calculatorsAreCheckedAndCyclesRefused() {
		POJOTuplizer beans = new POJOTuplizer();
		// Two calculators of the same column are refused when set.
		assertThrows(IllegalArgumentException.class,
				() -> beans.setColumnCalculators(List.of(new POJOColumnCalculator("key"), new POJOColumnCalculator("key"))));
		beans.setColumnCalculators(List.of(column("a", c -> c.getValue("b")), column("b", c -> c.getValue("a"))));
		// a and b each read the other, which is found only at translation.
		QuartetRuntimeException cycle = assertThrows(QuartetRuntimeException.class, () -> beans.translate("x"));
		assertTrue(cycle.getCause().getMessage().contains("while it is being processed"), cycle.getCause().getMessage());

		POJOTuplizer onlyEmpty = new POJOTuplizer();
		onlyEmpty.setColumnCalculators(List.of(new EmptyCalculator<>("e"), column("reads", c -> c.getValue("e"))));
		// e has no calculation and nothing calls setValue on it, so reading it fails.
		QuartetRuntimeException notComputed = assertThrows(QuartetRuntimeException.class, () -> onlyEmpty.translate("x"));
		assertTrue(notComputed.getCause() instanceof IllegalStateException, String.valueOf(notComputed.getCause()));
	}
}
