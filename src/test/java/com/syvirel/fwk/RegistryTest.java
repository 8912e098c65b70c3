/*
 * Exercises the Registry as the entry point that turns an interface and arguments into an
 * instance. It does this either through the interface's default implementation and a constructor
 * that fits the arguments, or through a plugin value named by a key. The tests also install
 * annotation-based and classpath-scanning contribution providers, contribute from two threads at
 * once, and inject state into a plugin. The contribution provider is set through a static call, so
 * it is shared by every test.
 */
package com.syvirel.fwk;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;
import java.util.concurrent.CompletableFuture;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import com.syvirel.fwk.contributions.impl.AnnotationContributionProvider;
import com.syvirel.fwk.contributions.impl.ClasspathContributionProvider;
import com.syvirel.fwk.contributions.impl.ContributionProvider;
import com.syvirel.fwk.contributions.impl.ExtendedPluginValueContribution;
import com.syvirel.fwk.contributions.impl.PluginValueContribution;
import com.syvirel.fwk.filtering.ILogicalCondition;
import com.syvirel.fwk.filtering.impl.FalseCondition;
import com.syvirel.fwk.format.IParser;
import com.syvirel.fwk.format.impl.DoubleParser;
import com.syvirel.fwk.sample.Cat;
import com.syvirel.fwk.sample.IAnimal;
import com.syvirel.fwk.sample.IGreeter;
import com.syvirel.fwk.sample.IMissing;
import com.syvirel.fwk.sample.IPolygon;
import com.syvirel.fwk.sample.Robot;
import com.syvirel.fwk.serialization.ISerializer;
import com.syvirel.fwk.serialization.impl.JaxbSerializer;
import com.syvirel.fwk.types.impl.ExtendedPluginInjector;

class RegistryTest {

	/**
	 * Runs after each test, so a provider installed by one test is not seen by the next; JUnit
	 * does not fix the order of tests.
	 */
	@AfterEach
	void resetRegistry() {
		Registry.setContributionProvider(null);
	}

	@Test
	void createFindsTheDefaultImplementationAndTheFittingConstructor() {
		assertEquals("Hello, world", Registry.create(IGreeter.class).greet());
		// The constructor is chosen from the argument types: none, two strings, or one integer.
		assertEquals("Hi, you", Registry.create(IGreeter.class, "Hi", "you").greet());
		assertEquals("Hello x3", Registry.create(IGreeter.class, 3).greet());

		// A double fits no IGreeter constructor, so create throws instead of converting the
		// argument.
		QuartetRuntimeException noConstructor = assertThrows(QuartetRuntimeException.class,
				() -> Registry.create(IGreeter.class, 1.5));
		assertTrue(noConstructor.getMessage().startsWith("No constructor found for"), noConstructor.getMessage());
		// The polygon takes a name and three side lengths, so its perimeter is 1.0 + 1.0 + 1.0 =
		// 3.0. Called with no arguments, no constructor fits.
		assertEquals(3.0, Registry.create(IPolygon.class, "triangle", 1.0, 1.0, 1.0).perimeter());
		QuartetRuntimeException tooFew = assertThrows(QuartetRuntimeException.class, () -> Registry.create(IPolygon.class));
		assertTrue(tooFew.getMessage().startsWith("No constructor found for"), tooFew.getMessage());
		// An interface with no type contribution under the default provider fails with a "Missing
		// Type contribution" message.
		QuartetRuntimeException missing = assertThrows(QuartetRuntimeException.class,
				() -> Registry.create(IMissing.class));
		assertTrue(missing.getMessage().contains("Missing Type contribution"), missing.getMessage());
	}

	@Test
	void pluginsAreFoundByNameAndValuesByKey() {
		assertEquals("dog: woof", Registry.createExtendedPluginValue(IAnimal.class, "DOG").speak());
		// The bracketed part of "DOG[rex]" is a parameter of the DOG plugin. It replaces the
		// default name "dog" in the spoken text.
		assertEquals("rex: woof", Registry.createExtendedPluginValue(IAnimal.class, "DOG[rex]").speak());

		QuartetRuntimeException unknown = assertThrows(QuartetRuntimeException.class,
				() -> Registry.createExtendedPluginValue(IAnimal.class, "COW"));
		// The error message lists every plugin type known for the interface; under the default
		// provider that is only DOG.
		assertEquals("Unknown plugin type: COW. The plugin types associated to " + IAnimal.class + " are: [DOG].",
				unknown.getMessage());

		IParser<?> parser = Registry.getPlugin(IParser.class).valueOf("date[yyyy]");
		assertNotNull(parser);
		// Asking again with the key that the parser reports returns the very same instance. So a
		// parser built for a variable key is kept and handed back.
		assertSame(parser, Registry.getPlugin(IParser.class).valueOf(parser.key()), "a variable key is kept");
	}

	@Test
	void annotatedClassesBecomeContributions() throws Exception {
		// With only these annotated classes listed, CAT, FALSE and JAXB resolve and IMissing now
		// yields Robot. DOG still resolves as well, so the default contributions remain reachable
		// alongside the new ones.
		Registry.setContributionProvider(new AnnotationContributionProvider(Cat.class, Robot.class, FalseCondition.class, JaxbSerializer.class));
		assertEquals("meow", Registry.createExtendedPluginValue(IAnimal.class, "CAT").speak());
		assertEquals("dog: woof", Registry.createExtendedPluginValue(IAnimal.class, "DOG").speak());
		assertInstanceOf(Robot.class, Registry.create(IMissing.class));
		assertFalse(Registry.createExtendedPluginValue(ILogicalCondition.class, "FALSE").evaluate("anything"));
		assertInstanceOf(JaxbSerializer.class, Registry.createExtendedPluginValue(ISerializer.class, "JAXB"));

		// The classpath provider finds Cat by scanning the named package, without the class being
		// listed.
		Registry.setContributionProvider(new ClasspathContributionProvider("com.syvirel.fwk.sample"));
		assertEquals("meow", Registry.createExtendedPluginValue(IAnimal.class, "CAT").speak());

		// A package served by a URL that is neither a folder nor a jar is logged and skipped
		URL served = new URL("mem", null, -1, "/com/syvirel/fwk/sample", new URLStreamHandler() {
			@Override
			protected URLConnection openConnection(URL url) {
				return new URLConnection(url) {
					@Override
					public void connect() {
					}
				};
			}
		});
		// The URL's connection does nothing, so it is neither a folder nor a jar. The replacement
		// loader has a null parent and returns only that URL for any resource name, which makes
		// getClasses see just this one location.
		Thread thread = Thread.currentThread();
		ClassLoader loader = thread.getContextClassLoader();
		thread.setContextClassLoader(new ClassLoader(null) {
			@Override
			public Enumeration<URL> getResources(String name) {
				return Collections.enumeration(List.of(served));
			}
		});
		try {
			assertTrue(ClasspathContributionProvider.getClasses("com.syvirel.fwk.sample").isEmpty());
		} finally {
			// Restoring the original loader in finally keeps the real classpath for later tests,
			// even when the assertion fails.
			thread.setContextClassLoader(loader);
		}
	}

	@Test
	void valueContributionsFromSeveralThreadsAreAllKept() throws Exception {
		// A fresh provider, separate from the registry's, so its counts start from zero.
		ContributionProvider provider = new ContributionProvider();
		Runnable contribute = () -> {
			for (int i = 0; i < 20_000; i++) {
				provider.contribute(new PluginValueContribution(IParser.class, DoubleParser.class));
				provider.contribute(new ExtendedPluginValueContribution(IAnimal.class, Cat.class, null, "CAT"));
			}
		};
		// The same loop runs on the common pool and on the test thread at once. Each loop adds
		// 20,000 contributions of each kind, so 2 × 20,000 = 40,000 are expected per interface.
		// Lost concurrent adds would lower that count, and equal contributions must not be merged.
		CompletableFuture<Void> other = CompletableFuture.runAsync(contribute);
		contribute.run();
		// Waiting here makes sure both loops have ended before the counts are read.
		other.get();
		assertEquals(40_000, provider.getPluginValueContributions(IParser.class).size());
		assertEquals(40_000, provider.getExtendedPluginValueContributions(IAnimal.class).size());
	}

	@Test
	void injectedStateReachesInstancesCreatedAfterwards() {
		assertEquals("dog: woof", Registry.createExtendedPluginValue(IAnimal.class, "DOG").speak());
		// Setting DOG's "sound" to "grr" affects plugin values created afterwards, including the
		// parametrised DOG[rex].
		ExtendedPluginInjector.inject(IAnimal.class, "DOG", "sound", "grr");
		assertEquals("dog: grr", Registry.createExtendedPluginValue(IAnimal.class, "DOG").speak());
		assertEquals("rex: grr", Registry.createExtendedPluginValue(IAnimal.class, "DOG[rex]").speak());
	}
}
