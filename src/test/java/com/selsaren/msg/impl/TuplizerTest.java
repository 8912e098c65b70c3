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
		maps.setColumnCalculators(List.of(
				column("total", c -> (Double) c.getValue("price") * (Integer) c.getValue("qty")),
				column("withTax", c -> (Double) c.getValue("total") * 2)));
		assertArrayEquals(new Object[] { "a", 2.5, 4, 10.0, 20.0 }, maps.translate(Map.of("id", "a", "price", 2.5, "qty", 4)));
		assertArrayEquals(new Object[] { "b", 1.0, 3, 3.0, 6.0 }, maps.translate(Map.of("id", "b", "price", 1.0, "qty", 3)));
		assertEquals(4, maps.getColumnIndexes().get("withTax"));
		QuartetRuntimeException unknown = assertThrows(QuartetRuntimeException.class,
				() -> maps.translate(Map.of("color", "red")));
		assertTrue(unknown.getCause().getMessage().startsWith("Column color could not be found"), unknown.getCause().getMessage());

		POJOTuplizer beans = new POJOTuplizer();
		beans.setColumnCalculators(List.of(new EmptyCalculator<>("upper"), new POJOColumnCalculator("key"),
				column("length", c -> {
					String value = (String) c.getValue("key");
					c.setValue("upper", value.toUpperCase());
					return value.length();
				})));
		assertArrayEquals(new Object[] { "ABC", "abc", 3 }, beans.translate(new KeyValueEntry<>("abc", 1)));

		KeyValueTuplizer entries = new KeyValueTuplizer();
		entries.setColumnCalculators(List.of(column("k", c -> c.getContext().getKey()), column("v", c -> c.getContext().getValue())));
		assertArrayEquals(new Object[] { "x", 9 }, entries.translate(new KeyValueEntry<>("x", 9)));

		JDBCTuplizer rows = new JDBCTuplizer();
		rows.setColumnCalculators(List.of(column("name", c -> c.getContext().getValue("NAME")),
				column("double", c -> 2 * (Integer) c.getContext().getValue(1))));
		try (Connection connection = DriverManager.getConnection("jdbc:h2:mem:tuplizer");
				Statement statement = connection.createStatement()) {
			statement.execute("create table item(name varchar(10), qty int)");
			statement.execute("insert into item values ('pen', 21)");
			try (ResultSet resultSet = statement.executeQuery("select name, qty from item")) {
				resultSet.next();
				assertArrayEquals(new Object[] { "pen", 42 }, rows.translate(new QfsResultSetRow(resultSet)));
			}
		}
	}

	@Test
	void calculatorsAreCheckedAndCyclesRefused() {
		POJOTuplizer beans = new POJOTuplizer();
		assertThrows(IllegalArgumentException.class,
				() -> beans.setColumnCalculators(List.of(new POJOColumnCalculator("key"), new POJOColumnCalculator("key"))));
		beans.setColumnCalculators(List.of(column("a", c -> c.getValue("b")), column("b", c -> c.getValue("a"))));
		QuartetRuntimeException cycle = assertThrows(QuartetRuntimeException.class, () -> beans.translate("x"));
		assertTrue(cycle.getCause().getMessage().contains("while it is being processed"), cycle.getCause().getMessage());

		POJOTuplizer onlyEmpty = new POJOTuplizer();
		onlyEmpty.setColumnCalculators(List.of(new EmptyCalculator<>("e"), column("reads", c -> c.getValue("e"))));
		QuartetRuntimeException notComputed = assertThrows(QuartetRuntimeException.class, () -> onlyEmpty.translate("x"));
		assertTrue(notComputed.getCause() instanceof IllegalStateException, String.valueOf(notComputed.getCause()));
	}
}
