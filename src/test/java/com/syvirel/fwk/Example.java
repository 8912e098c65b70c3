/*
 * Runs five registry calls in turn and prints each result. It creates a pair, reads the pair's
 * right element through a property, and compares that value against 2 with a GREATER condition. It
 * then parses a "|"-delimited three-element int vector and formats a number with a US-locale
 * pattern. The pair's value 3 feeds both the property read and the condition.
 */
package com.syvirel.fwk;

import java.util.Arrays;
import java.util.Locale;

import com.syvirel.fwk.filtering.IMatchingCondition;
import com.syvirel.fwk.format.IFormatter;
import com.syvirel.fwk.format.IParser;

/**
 * The README's example of the library: run it with
 * {@code mvn -q test-compile exec:java -Dexec.classpathScope=test -Dexec.mainClass=com.syvirel.fwk.Example}.
 */
public class Example {

	/**
	 * Prints what each call gives.
	 *
	 * @param args unused
	 */
	public static void main(String[] args) {
		IPair<String, Integer> pair = Registry.create(IPair.class, "apples", 3);
		System.out.println("Registry.create(IPair.class, \"apples\", 3) -> " + pair);

		IProperty right = Registry.create(IProperty.class, "count", "right");
		System.out.println("property \"right\" of the pair -> " + right.getValue(pair));

		IMatchingCondition greater = Registry.createExtendedPluginValue(IMatchingCondition.class, "GREATER", 2);
		System.out.println("GREATER 2 on 3 -> " + greater.evaluate(right.getValue(pair)));

		// The "int[3,|]" key asks for exactly three ints separated by "|". The parser returns a
		// primitive int array.
		int[] vector = (int[]) Registry.getPlugin(IParser.class).valueOf("int[3,|]").parse("1|2|3");
		System.out.println("int[3,|] parses \"1|2|3\" -> " + Arrays.toString(vector));

		IFormatter number = Registry.createExtendedPluginValue(IFormatter.class, "NUMBER", Locale.US, "#,##0.00");
		System.out.println("NUMBER #,##0.00 formats 1234.5 -> " + number.format(1234.5));
	}
}
