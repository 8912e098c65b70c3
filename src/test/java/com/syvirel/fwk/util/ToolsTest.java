/*
 * Tests utility classes: TTL caches, a resource pool, the agent state machine, PBKDF2 hashing,
 * authority ordering, mapped tuples, query timing collection, collection helpers and a counting
 * log handler. The query timing test changes static collector state and a logger level, and
 * restores both in finally.
 */
package com.syvirel.fwk.util;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;
import java.util.Set;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.locks.LockSupport;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.junit.jupiter.api.Test;

import com.selsaren.fwk.cache.impl.SingleValueTTLCache;
import com.selsaren.fwk.cache.impl.TTLCache;
import com.selsaren.fwk.recycling.impl.AResourcePool;
import com.syvirel.biz.pivot.security.impl.AuthorityComparatorAdapter;
import com.syvirel.fwk.AgentException;
import com.syvirel.fwk.LogCapture;
import com.syvirel.fwk.IAgent.State;
import com.syvirel.fwk.QuartetRuntimeException;
import com.syvirel.fwk.impl.AAtomicAgent;
import com.syvirel.fwk.logging.IQueryTiming;
import com.syvirel.fwk.logging.impl.QueryTimingCollector;
import com.syvirel.fwk.logging.impl.QueryTimingCollector.CollectibleQueryType;
import com.syvirel.fwk.logging.impl.QueryTimingCollector.QueryCategory;
import com.syvirel.fwk.logging.impl.QueryTimingLogger;
import com.syvirel.fwk.ordering.IComparator;
import com.syvirel.fwk.security.impl.PBKDF2Encryption;
import com.syvirel.fwk.types.impl.Factory;
import com.syvirel.fwk.util.impl.CountingLogHandler;
import com.syvirel.fwk.util.impl.MappedTupleFactory;
import com.syvirel.fwk.util.impl.QfsCollections;

class ToolsTest {

	@Test
	void cachesServeValuesUntilTheyExpire() throws Exception {
		AtomicInteger computations = new AtomicInteger();
		List<String> expired = new CopyOnWriteArrayList<>();
		// Each computed value is the call count, so the numbers show when the supplier ran. The
		// 300 ms TTL and the listener record expirations as "key=value".
		TTLCache<String, Integer> cache = new TTLCache<>(k -> computations.incrementAndGet(), 300,
				(k, v) -> expired.add(k + "=" + v));
		assertEquals(1, cache.get("a"));
		assertEquals(1, cache.get("a"));
		assertEquals(2, cache.get("b"));
		// 400 ms is past the 300 ms TTL, so "a"=1 and "b"=2 have both expired.
		Thread.sleep(400);
		// getOrNull does not compute, so an expired key reads null.
		assertNull(cache.getOrNull("a"));
		assertEquals(3, cache.get("a"));
		// Only "a" is reported here; the expired "b"=2 is reported later by clear.
		assertEquals(List.of("a=1"), expired);
		cache.invalidate("a");
		assertEquals(4, cache.get("a"));
		// Invalidating an absent key reports nothing.
		cache.invalidate("c");
		assertEquals(List.of("a=1", "a=3"), expired, "an invalidated value is reported once");
		cache.clear();
		// clear reports the live "a"=4 and the time-expired "b"=2 in no fixed order, so the list
		// is sorted.
		assertEquals(List.of("a=4", "b=2"), expired.subList(2, expired.size()).stream().sorted().toList(),
				"the live value and the one expired by time");
		assertEquals(0, cache.getSize());
		// The supplier's counter continues after clear, giving 5.
		assertEquals(5, cache.get("a"));

		// Two threads asking for one missing key share one supplier call
		AtomicInteger slowCalls = new AtomicInteger();
		TTLCache<String, Integer> slow = new TTLCache<>(k -> {
			// The 300 ms park makes both threads ask while the value is still missing.
			LockSupport.parkNanos(300_000_000L);
			return slowCalls.incrementAndGet();
		}, TTLCache.NO_EXPIRATION);
		CompletableFuture<Integer> other = CompletableFuture.supplyAsync(() -> slow.get("k"));
		assertEquals(slow.get("k"), other.get());
		assertEquals(1, slowCalls.get());

		AtomicInteger single = new AtomicInteger();
		SingleValueTTLCache<Integer> value = new SingleValueTTLCache<>(single::incrementAndGet, TTLCache.NO_EXPIRATION);
		assertEquals(1, value.get());
		assertEquals(1, value.get());
		value.invalidate();
		assertEquals(2, value.get());
	}

	@Test
	void poolsReuseReleasedResourcesUpToTheirSize() {
		List<StringBuilder> discarded = new ArrayList<>();
		// A pool of size 1 whose factory creates StringBuilders and whose discard records the
		// overflow.
		AResourcePool<StringBuilder> pool = new AResourcePool<>(1, new Factory<>(StringBuilder.class)) {
			@Override
			public void discard(StringBuilder resource) {
				discarded.add(resource);
			}
		};
		StringBuilder first = pool.acquire();
		StringBuilder second = pool.acquire();
		assertNotSame(first, second);
		pool.release(first);
		// The pool already holds first, so releasing second exceeds the size and second is
		// discarded.
		pool.release(second);
		assertEquals(List.of(second), discarded);
		assertSame(first, pool.acquire());
		// The pool is empty again, so a new builder is created.
		assertNotSame(first, pool.acquire());
	}

	static class Agent extends AAtomicAgent {
		private static final long serialVersionUID = 1L;
		boolean failStart;

		@Override
		protected void doStart(State previousState) throws AgentException {
			// Lets the test make the start transition fail.
			if (failStart)
				throw new AgentException("cannot start");
		}

		@Override
		public String getType() {
			return "TEST";
		}
	}

	@Test
	void agentsMoveThroughTheirStates() throws Exception {
		Agent agent = new Agent();
		assertEquals(State.NONE, agent.getStatus());
		// start is allowed only from INIT, so an agent still in NONE is refused.
		AgentException early = assertThrows(AgentException.class, agent::start);
		assertEquals("Agent illegal state transition detected: trying to change from NONE to STARTED but the authorized previous states are [INIT].",
				early.getMessage());
		Properties properties = new Properties();
		agent.init(properties);
		assertSame(properties, agent.getProperties());
		agent.failStart = true;
		assertThrows(AgentException.class, agent::start);
		// doStart threw, so the status returns to INIT.
		assertEquals(State.INIT, agent.getStatus(), "a failed transition rolls back");
		agent.failStart = false;
		agent.start();
		agent.pause();
		assertEquals(State.PAUSED, agent.getStatus());
		assertThrows(AgentException.class, () -> agent.init(properties), "a paused agent is stopped before it is initialised again");
		agent.resume();
		assertEquals(State.STARTED, agent.getStatus());
		agent.stop();
		assertEquals(State.STOPPED, agent.getStatus());
		// resume is refused once the agent is stopped.
		assertThrows(AgentException.class, agent::resume);
		agent.init(properties);
		assertEquals(State.INIT, agent.getStatus(), "a stopped agent can be initialised again");
	}

	@Test
	void passwordsAreHashedAndAuthoritiesOrdered() {
		PBKDF2Encryption encryption = new PBKDF2Encryption();
		byte[] hash = encryption.encrypt("secret");
		// 20 bytes, that is 160 bits.
		assertEquals(20, hash.length);
		assertArrayEquals(hash, encryption.encrypt("secret".toCharArray()));
		assertFalse(java.util.Arrays.equals(hash, encryption.encrypt("secreT")));
		// A different constructor argument gives a different hash for the same password.
		assertFalse(java.util.Arrays.equals(hash, new PBKDF2Encryption(65).encrypt("secret")));
		assertNull(encryption.encrypt(null));
		// Only null, strings and char arrays are accepted; an Integer is refused.
		assertThrows(QuartetRuntimeException.class, () -> encryption.encrypt(42));

		IComparator<String> byLength = new IComparator<String>() {
			private static final long serialVersionUID = 1L;

			@Override
			public int compare(String a, String b) {
				return Integer.compare(a.length(), b.length());
			}

			@Override
			public String getType() {
				return "LENGTH";
			}
		};
		List<String> roles = new ArrayList<>(List.of("ROLE_ADMIN", "ROLE_A", "ROLE_USER1"));
		// "ROLE_A" has 6 characters against 10 for the others, so the length comparator puts it
		// first.
		roles.sort(new AuthorityComparatorAdapter(byLength));
		assertEquals("ROLE_A", roles.get(0));
	}

	@Test
	void mappedTuplesReadAndWriteByKeyAndPosition() throws Exception {
		// Keys a and b sit at positions 0 and 1.
		MappedTupleFactory factory = new MappedTupleFactory("a", "b");
		IMappedTuple tuple = factory.create(1, 2);
		assertEquals(1, tuple.get("a"));
		assertEquals(2, tuple.get(1));
		// put returns the previous value, 1.
		assertEquals(1, tuple.put("a", 5));
		assertEquals(5, tuple.get(0));
		assertEquals("{a=5, b=2}", tuple.toString());
		QuartetRuntimeException unknown = assertThrows(QuartetRuntimeException.class, () -> tuple.put("z", 0));
		assertTrue(unknown.getMessage().startsWith("Key does not exist in the mapped tuple index: z"), unknown.getMessage());
		assertThrows(IllegalArgumentException.class, () -> factory.create(1));
		// Duplicate keys are refused, as is a value count that differs from the key count.
		assertThrows(IllegalArgumentException.class, () -> new MappedTupleFactory("a", "a"));

		// The enricher adds "c" after the tuple's keys, giving three keys with c=3.
		IMappedTuple enriched = tuple.getEnricher(List.of("b", "c")).enrich(tuple, 3);
		assertEquals(3, enriched.getKeyCount());
		assertEquals(3, enriched.get("c"));
		assertFalse(enriched.containsValue(null));
		enriched.put("a", 9);
		// The enriched tuple shares the original's storage, so a=9 shows in both.
		assertEquals(9, tuple.get("a"), "an enriched tuple writes through");
		IMappedTuple copy = enriched.clone();
		copy.put("c", 4);
		// The clone has its own values, so c stays 3 in the enriched tuple.
		assertEquals(3, enriched.get("c"));

		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
			out.writeObject(factory);
		}
		// Serialization round trip; the rebuilt factory must still create and enrich tuples.
		MappedTupleFactory read = (MappedTupleFactory) new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
		assertEquals(4, read.getEnricher(List.of("c")).enrich(read.create(1, 2), 4).get("c"), "a deserialized factory enriches");
	}

	/**
	 * Its two fields appear in the log as {"query":"q1","duration":12}.
	 */
	static class Timing implements IQueryTiming {
		final String query = "q1";
		final long duration = 12;
	}

	@Test
	void queryTimingsGoToTheHandlersAndTheLog() {
		List<IQueryTiming> handled = new ArrayList<>();
		Logger logger = QueryTimingLogger.LOGGER;
		Level level = logger.getLevel();
		// FINE lets the logger emit the timing lines.
		logger.setLevel(Level.FINE);
		LogCapture log = new LogCapture(logger.getName());
		QueryTimingCollector.addHandler(handled::add);
		try {
			AtomicInteger supplied = new AtomicInteger();
			// With NONE the supplier is never called.
			QueryTimingCollector.setCollectibleQueryType(CollectibleQueryType.NONE);
			QueryTimingCollector.collectTiming(QueryCategory.DATASTORE, () -> {
				supplied.incrementAndGet();
				return new Timing();
			});
			assertEquals(0, supplied.get());

			QueryTimingCollector.setCollectibleQueryType(CollectibleQueryType.PIVOT);
			// PIVOT collects PIVOT_AD_HOC queries but not DATASTORE ones, so this call reaches no
			// handler.
			QueryTimingCollector.collectTiming(QueryCategory.DATASTORE, Timing::new);
			assertTrue(handled.isEmpty());
			QueryTimingCollector.collectTiming(QueryCategory.PIVOT_AD_HOC, Timing::new);
			assertEquals(1, handled.size());
			assertEquals(1, log.messages.size());
			// unformatDoubleQuotes turns the logged text back into plain JSON.
			assertEquals("{\"query\":\"q1\",\"duration\":12}", QueryTimingLogger.unformatDoubleQuotes(log.messages.get(0)));
		} finally {
			// Resets the static collector and puts back the default logger handler so other tests
			// see the usual state.
			QueryTimingCollector.setCollectibleQueryType(CollectibleQueryType.NONE);
			QueryTimingCollector.clear();
			QueryTimingCollector.addHandler(QueryTimingLogger.INSTANCE);
			log.close();
			logger.setLevel(level);
		}
	}

	@Test
	void collectionHelpersAndLogCounts() {
		List<Integer> numbers = List.of(1, 2, 3, 4);
		assertEquals(List.of(2, 4), QfsCollections.filter(numbers, n -> n % 2 == 0));
		assertEquals(List.of("1", "2", "3", "4"), QfsCollections.map(numbers, String::valueOf));
		// Folds the pairs from 0 to get 1+2+3+4 = 10.
		assertEquals(10, QfsCollections.<Integer, Integer> reduce(numbers, 0, p -> p.getLeft() + p.getRight()));
		// This overload stores the result in the pair and returns null; starting from 1 it
		// computes 1*2*3*4 = 24.
		assertEquals(24, QfsCollections.<Integer, Integer> reduce(numbers, p -> {
			p.setRight(p.getLeft() * p.getRight());
			return null;
		}, 1));
		// Duplicates collapse, from an array or from a collection.
		assertEquals(Set.of(1, 2), QfsCollections.castToSet(new Object[] { 1, 2, 2 }));
		assertEquals(Set.of(1, 2), QfsCollections.castToSet(List.of(1, 2, 1)));
		// A plain string is neither an array nor a collection, so it is refused.
		assertThrows(IllegalArgumentException.class, () -> QfsCollections.castToSet("x"));
		// A null set gives a new set holding the element.
		assertEquals(Set.of("x"), QfsCollections.addToSet(null, "x"));
		// Iterators are concatenated in order, and the empty one adds nothing.
		Iterator<Integer> merged = QfsCollections.merge(List.of(1, 2).iterator(), List.<Integer> of().iterator(), List.of(3).iterator());
		List<Integer> all = new ArrayList<>();
		merged.forEachRemaining(all::add);
		assertEquals(List.of(1, 2, 3), all);

		CountingLogHandler counter = new CountingLogHandler();
		Logger logger = Logger.getLogger("counting.test");
		// Keeps records away from parent handlers, so only this handler counts them.
		logger.setUseParentHandlers(false);
		logger.addHandler(counter);
		logger.warning("one");
		logger.warning("two");
		logger.severe("three");
		// Below the logger's inherited level, so the record never reaches the handler.
		logger.fine("not logged at the default level");
		assertEquals(2, counter.getMessageCount(Level.WARNING));
		assertEquals(1, counter.getMessageCount(Level.SEVERE));
		assertEquals(0, counter.getMessageCount(Level.FINE));
	}
}
