/*
 * Checks conditions built both by key through the Registry and directly through their
 * constructors. It covers strict and non-strict comparisons, membership, regular expressions,
 * AND/OR/NOT combinations, and SubCondition, which reads a member of the input before testing it.
 * The second test covers the errors raised for values that cannot be compared and for wrong
 * sub-condition counts. The third covers null inputs, failing or absent accessors, and equality
 * and hash codes between conditions.
 */
package com.syvirel.fwk.filtering;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import com.syvirel.fwk.QuartetException;
import com.syvirel.fwk.QuartetRuntimeException;
import com.syvirel.fwk.Registry;
import com.syvirel.fwk.filtering.impl.EqualCondition;
import com.syvirel.fwk.filtering.impl.FalseCondition;
import com.syvirel.fwk.filtering.impl.GreaterCondition;
import com.syvirel.fwk.filtering.impl.LowerCondition;
import com.syvirel.fwk.filtering.impl.NotCondition;
import com.syvirel.fwk.filtering.impl.SubCondition;

class ConditionTest {

	/**
	 * A bean whose private age is exposed only through getAge. It gives SubCondition's "age" path
	 * something to read.
	 */
	public static class Person {
		private final int age;

		public Person(int age) {
			this.age = age;
		}

		public int getAge() {
			return age;
		}
	}

	/**
	 * The varargs are passed on as the condition's constructor arguments, so IN receives 1, 2 and
	 * 3 as its set.
	 */
	private static IMatchingCondition matching(String key, Object... parameter) {
		return Registry.createExtendedPluginValue(IMatchingCondition.class, key, parameter);
	}

	@Test
	void conditionsEvaluateByKeyAndOnFields() {
		assertTrue(matching(IMatchingCondition.GREATER, 5).evaluate(7));
		// GREATER is strict: 5 against 5 is false, while GREATEREQUAL gives true.
		assertFalse(matching(IMatchingCondition.GREATER, 5).evaluate(5));
		assertTrue(matching(IMatchingCondition.GREATEREQUAL, 5).evaluate(5));
		assertTrue(matching(IMatchingCondition.LOWER, 5).evaluate(4));
		assertFalse(matching(IMatchingCondition.LOWEREQUAL, 5).evaluate(6));
		assertTrue(matching(IMatchingCondition.EQUAL, "a").evaluate("a"));
		assertTrue(matching(IMatchingCondition.IN, 1, 2, 3).evaluate(2));
		assertFalse(matching(IMatchingCondition.IN, 1, 2, 3).evaluate(4));
		// The pattern "^ab+c" matches "abbbcd" despite the trailing "d", so the pattern does not
		// need to cover the whole input.
		assertTrue(matching(IMatchingCondition.LIKE, "^ab+c").evaluate("abbbcd"));

		ICondition adult = matching(IMatchingCondition.GREATEREQUAL, 18);
		ICondition senior = matching(IMatchingCondition.GREATER, 64);
		// The array is cast to Object so that it reaches AND as one argument instead of being
		// spread over the varargs. AND(adult, NOT senior) is true for 30, false for 70 (a senior)
		// and false for 12 (not an adult).
		ILogicalCondition and = Registry.createExtendedPluginValue(ILogicalCondition.class, "AND",
				(Object) new ICondition[] { adult, Registry.createExtendedPluginValue(ILogicalCondition.class, "NOT", senior) });
		// OR also accepts a list. Since FalseCondition never holds, the result here is simply
		// senior's.
		ILogicalCondition or = Registry.createExtendedPluginValue(ILogicalCondition.class, "OR", List.of(senior, new FalseCondition()));
		assertTrue(and.evaluate(30));
		assertFalse(and.evaluate(70));
		assertFalse(and.evaluate(12));
		assertTrue(or.evaluate(70));
		assertFalse(or.evaluate(30));
		assertFalse(new FalseCondition().evaluate(null));

		// The "age" path reads 40 or 80 from the person and passes it to the AND condition above.
		assertTrue(new SubCondition("age", and).evaluate(new Person(40)));
		assertFalse(new SubCondition("age", and).evaluate(new Person(80)));
	}

	@Test
	void comparisonsRefuseWhatTheyCannotCompare() {
		// Comparing the text "seven" with the integer bound 5 throws. The message names the input,
		// the key and the bound.
		ConditionEvaluationException e = assertThrows(ConditionEvaluationException.class,
				() -> matching(IMatchingCondition.GREATER, 5).evaluate("seven"));
		assertTrue(e.getMessage().startsWith("Failed comparison of input seven in condition GREATER - 5"), e.getMessage());
		// A bound that is not comparable is refused when the condition is constructed, before any
		// evaluation.
		IllegalArgumentException notComparable = assertThrows(IllegalArgumentException.class,
				() -> new GreaterCondition(new Object()));
		assertTrue(notComparable.getMessage().startsWith("Cannot use comparison condition GREATER"),
				notComparable.getMessage());

		QuartetRuntimeException notSingle = assertThrows(QuartetRuntimeException.class,
				() -> new NotCondition(new ICondition[] { new FalseCondition(), new FalseCondition() }));
		assertEquals("A NOT condition must contain exactly one sub-condition.", notSingle.getMessage());
		assertThrows(IllegalArgumentException.class, () -> new FalseCondition(new ICondition[] { new FalseCondition() }));
	}

	@Test
	void nullsAndEquality() {
		// By default a null input simply evaluates to false. Passing false as the second
		// constructor argument makes a null input an error instead.
		assertFalse(new GreaterCondition(5).evaluate(null), "nulls are ignored by default");
		assertThrows(ConditionEvaluationException.class, () -> new GreaterCondition(5, false).evaluate(null));
		assertTrue(new EqualCondition(null).evaluate(null));
		assertFalse(new EqualCondition("a").evaluate(null));
		// The cast passes one null element rather than a null varargs array, so IN's set holds
		// null and matches a null input.
		assertTrue(matching(IMatchingCondition.IN, (Object) null).evaluate(null));
		// An accessor that always throws. SubCondition turns the failure into false, while a null
		// accessor tests the input itself.
		IAccessor failing = tuple -> {
			throw new QuartetException("unreadable");
		};
		assertFalse(new SubCondition(failing, new EqualCondition(1)).evaluate(1), "an accessor failure is false");
		assertTrue(new SubCondition((IAccessor) null, new EqualCondition(1)).evaluate(1), "no accessor: the input itself");

		// A condition built by key equals one built by constructor and has the same hash code.
		// Equality depends on the kind, the bound and, for SubCondition, the path.
		assertEquals(new GreaterCondition(5), matching(IMatchingCondition.GREATER, 5));
		assertEquals(new GreaterCondition(5).hashCode(), matching(IMatchingCondition.GREATER, 5).hashCode());
		assertNotEquals(new GreaterCondition(5), new LowerCondition(5));
		assertNotEquals(new GreaterCondition(5), new GreaterCondition(6));
		assertEquals(new NotCondition(new EqualCondition(1)), new NotCondition(new EqualCondition(1)));
		assertEquals(new SubCondition("age", new EqualCondition(1)), new SubCondition("age", new EqualCondition(1)));
		assertNotEquals(new SubCondition("age", new EqualCondition(1)), new SubCondition("size", new EqualCondition(1)));
	}
}
