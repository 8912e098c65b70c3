/*
 * Checks the text parsers taken by key from the parser plugin and the formatters created by key,
 * both through the Registry. A parser key names a scalar type, optionally followed by a bracketed
 * part: a pattern for dates, or an expected length and a delimiter for vectors, with ";" used when
 * no delimiter is given. The tests cover scalars, vectors, serialization of a date parser, length
 * and element errors, key round-trips and empty input. They then cover formatting by locale and
 * pattern, null values and aliases.
 */
package com.syvirel.fwk.format;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

import org.junit.jupiter.api.Test;

import com.syvirel.fwk.QuartetRuntimeException;
import com.syvirel.fwk.Registry;
import com.syvirel.fwk.format.impl.AliasFormatter;
import com.syvirel.fwk.format.impl.DoubleFormatter;

class ParserFormatterTest {

	/**
	 * Resolves a parser from its key through valueOf, then applies it to the text.
	 */
	private static Object parse(String key, String text) {
		return Registry.getPlugin(IParser.class).valueOf(key).parse(text);
	}

	/**
	 * The extra arguments become the formatter's constructor arguments, usually a locale followed
	 * by a pattern.
	 */
	private static String format(String key, Object value, Object... args) {
		return Registry.createExtendedPluginValue(IFormatter.class, key, args).format(value);
	}

	@Test
	void textIsParsedIntoTypedValuesAndVectors() throws Exception {
		assertEquals(42, parse("int", "42"));
		assertEquals(2.5, parse("double", "2.5"));
		assertEquals(Boolean.TRUE, parse("boolean", "true"));
		assertEquals(7L, parse("long", "7"));
		assertEquals("abc", parse("string", "abc"));
		assertEquals(new SimpleDateFormat("yyyy-MM-dd").parse("2024-02-29"), parse("date[yyyy-MM-dd]", "2024-02-29"));

		// Typed vector keys give primitive arrays, while "vector[...]" keys give Object arrays of
		// boxed values. "1.5;2;3" uses the default ";" delimiter.
		assertArrayEquals(new double[] { 1.5, 2, 3 }, (double[]) parse("double[]", "1.5;2;3"));
		assertArrayEquals(new int[] { 1, 2, 3 }, (int[]) parse("int[3,|]", "1|2|3"));
		// The empty text between two delimiters stays an empty string element.
		assertArrayEquals(new String[] { "a", "", "c" }, (String[]) parse("string[]", "a;;c"));
		assertArrayEquals(new String[] { "a", "b" }, (String[]) parse("string[2,|]", "a|b"));
		assertArrayEquals(new Object[] { 1, 2, 3 }, (Object[]) parse("vector[int,3,|]", "1|2|3"));
		assertArrayEquals(new Object[] { "x", "y" }, (Object[]) parse("vector[string]", "x;y"));

		// The bare keys that the parser interface declares, and the timestamp parser
		assertEquals(new SimpleDateFormat("yyyyMMdd").parse("20240229"), parse(IParser.DATE, "20240229"));
		// The bare VECTOR key splits on ";" into strings. A "dateTimestamp" of "0" is the epoch,
		// Date(0).
		assertArrayEquals(new Object[] { "a", "b" }, (Object[]) parse(IParser.VECTOR, "a;b"));
		assertEquals(new Date(0), parse("dateTimestamp", "0"));
		// Serializes a pattern date parser and reads it back; the copy must still parse with its
		// pattern.
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
			out.writeObject(Registry.getPlugin(IParser.class).valueOf("date[yyyy-MM-dd]"));
		}
		IParser<?> copy = (IParser<?>) new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
		assertEquals(new SimpleDateFormat("yyyy-MM-dd").parse("2024-02-29"), copy.parse("2024-02-29"), "a date parser survives serialization");
		QuartetRuntimeException timestamp = assertThrows(QuartetRuntimeException.class, () -> parse("dateTimestamp", "12x"));
		assertEquals("Date parsing of char sequence 12x failed. Date pattern was timestamp.", timestamp.getMessage());
	}

	@Test
	void vectorRulesAndKeys() {
		// "1;2" has 2 elements against the 3 the key requires.
		QuartetRuntimeException length = assertThrows(QuartetRuntimeException.class, () -> parse("int[3]", "1;2"));
		assertEquals("Parsing error: unexpected vector length. Expected 3 but actually is 2", length.getMessage());
		// The message names the failing text and its zero-based index, here "x" at index 1.
		QuartetRuntimeException element = assertThrows(QuartetRuntimeException.class, () -> parse("int[]", "1;x;3"));
		assertEquals("Parsing error: the parsing of sequence \"x\" failed for vector index 1.", element.getMessage());
		// The empty last element fails as an int, although a wholly empty text gives null below.
		assertThrows(QuartetRuntimeException.class, () -> parse("int[]", "1;2;"), "a trailing delimiter is an empty element");

		IParser<?> intParser = Registry.getPlugin(IParser.class).valueOf("int");
		// Resolving vector keys for int leaves the key reported by the plain "int" parser
		// unchanged.
		assertEquals("int", intParser.key(), "a vector key never replaces a scalar one");
		assertEquals("int[3,|]", Registry.getPlugin(IParser.class).valueOf("int[3,|]").key());
		// An empty length between the commas means no fixed length, and the key is reported back
		// unchanged.
		assertEquals("vector[int,,|]", Registry.getPlugin(IParser.class).valueOf("vector[int,,|]").key());
		// In "vector[int,3,,]" the third field is the comma itself, used as the delimiter.
		assertArrayEquals(new Object[] { 1, 2, 3 }, (Object[]) parse("vector[int,3,,]", "1,2,3"), "a comma delimiter is kept in the key");
		// An unknown scalar type gives null rather than an exception.
		assertNull(Registry.getPlugin(IParser.class).valueOf("nothing[]"));

		// Empty text gives null for scalars, vectors and dates. Month 13 is refused rather than
		// rolled over into the next year.
		assertNull(parse("int", ""));
		assertNull(parse("int[]", ""));
		assertNull(parse("date[yyyy]", ""));
		assertThrows(QuartetRuntimeException.class, () -> parse("date[yyyy-MM-dd]", "2024-13-45"));
	}

	@Test
	void valuesAreFormattedAsText() {
		assertEquals("1,234.5", format("NUMBER", 1234.5, Locale.US, "#,##0.0"));
		// The French grouping separator is a no-break space or a narrow no-break space depending
		// on the locale data. Both are replaced by a plain space before comparing.
		assertEquals("1 234", format("INT", 1234, Locale.FRANCE, "#,##0").replace('\u202f', ' ').replace('\u00a0', ' '));
		assertEquals("3.14", format("DOUBLE", Math.PI, Locale.US, "0.00"));
		// DOUBLE built with only a locale still yields a DoubleFormatter.
		assertInstanceOf(DoubleFormatter.class, Registry.createExtendedPluginValue(IFormatter.class, "DOUBLE", Locale.US));
		// The old Date constructor counts years from 1900 and months from 0, so (124, 1, 29) is 29
		// February 2024.
		assertEquals("2024-02-29", format("DATE", new Date(124, 1, 29), Locale.US, "yyyy-MM-dd"));
		assertEquals("x", format("TO_STRING", "x"));

		assertEquals("", format("DATE", null, Locale.US, "yyyy"));
		assertNull(format("NUMBER", null, Locale.US, "0"));
		assertEquals("", format("TO_STRING", null));
		assertEquals("already text", format("NUMBER", "already text", Locale.US, "0"));
		assertEquals("not a number", format("NUMBER", new StringBuilder("not a number"), Locale.US, "0"));

		// The value's text is looked up in the map, with the text itself as fallback. So 1 becomes
		// "one", 2 stays "2", and null is looked up as "null".
		AliasFormatter alias = new AliasFormatter(Map.of("1", "one", "null", "none"));
		assertEquals("one", alias.format(1));
		assertEquals("2", alias.format(2));
		assertEquals("none", alias.format(null));
		assertEquals("one", format("ALIAS", 1, Map.of("1", "one")));
		assertEquals("2", format("ALIAS", 2, Map.of("1", "one")));
	}
}
