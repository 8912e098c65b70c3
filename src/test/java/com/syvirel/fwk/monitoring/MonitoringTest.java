/*
 * Tests that objects are published as MBeans on the platform MBean server, then read, written and
 * invoked through it. The first test wraps the annotated Counter in an AnnotationMBean and checks
 * its attributes and operations. It also checks that its child maps become nested node1/node2
 * names. The second test wraps the monitored Cache in a BasicMBean, switches its statistics on and
 * off through string-named operations, and then writes an annotated attribute through a subclass
 * of ADynamicMonitoringWithAnnotations. Each registration is undone in a finally block, so a
 * failing assertion still removes its names from the shared server.
 */
package com.syvirel.fwk.monitoring;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.management.ManagementFactory;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicLong;

import javax.management.Attribute;
import javax.management.AttributeList;
import javax.management.AttributeNotFoundException;
import javax.management.MBeanOperationInfo;
import javax.management.MBeanServer;
import javax.management.ObjectName;

import org.junit.jupiter.api.Test;

import com.selsaren.jmx.JmxAttribute;
import com.selsaren.jmx.JmxChildren;
import com.selsaren.jmx.JmxOperation;
import com.syvirel.fwk.IAgent.State;
import com.syvirel.fwk.IProperty;
import com.syvirel.fwk.impl.Property;
import com.syvirel.fwk.monitoring.impl.AbstractMonitor;
import com.syvirel.fwk.monitoring.impl.AbstractStatistics;
import com.syvirel.fwk.monitoring.impl.OperationInfo;
import com.syvirel.fwk.monitoring.jmx.impl.ADynamicMonitoringWithAnnotations;
import com.syvirel.fwk.monitoring.jmx.impl.AnnotationMBean;
import com.syvirel.fwk.monitoring.jmx.impl.BasicMBean;

class MonitoringTest {

	/**
	 * The platform server is shared by the whole JVM, so every name registered here must be
	 * unregistered before the test ends.
	 */
	private final MBeanServer server = ManagementFactory.getPlatformMBeanServer();

	/**
	 * Child object with one annotated getter, read through the server as attribute "One".
	 */
	public static class Leaf {
		@JmxAttribute(desc = "always one")
		public int getOne() {
			return 1;
		}
	}

	public static class Counter {
		private int count;
		private String label = "start";
		/**
		 * Package-private so the test can check that reading "States" leaves the array's own
		 * element as the enum constant.
		 */
		final State[] states = { State.STARTED };

		@JmxAttribute(desc = "the count")
		public int getCount() {
			return count;
		}

		@JmxAttribute(desc = "the label")
		public String getLabel() {
			return label;
		}

		/**
		 * Not annotated, yet the test writes "Label" through the server and the value reaches this
		 * field.
		 */
		public void setLabel(String label) {
			this.label = label;
		}

		@JmxAttribute(desc = "the states")
		public State[] getStates() {
			return states;
		}

		@JmxOperation(desc = "adds to the count", params = { "delta" })
		public int add(int delta) {
			return count += delta;
		}

		/**
		 * Published under the name "reset", which is the name the test invokes.
		 */
		@JmxOperation(name = "reset", desc = "resets the count")
		public void clear() {
			count = 0;
		}

		/**
		 * "leaf" becomes node1=leaf and the nested map becomes node1=group,node2=inner. The test
		 * counts four names: counter, leaf, group and inner. The "empty" map adds none.
		 */
		@JmxChildren
		public Map<String, Object> getParts() {
			return Map.of("leaf", new Leaf(), "group", Map.of("inner", new Leaf()), "empty", Map.of());
		}
	}

	@Test
	void anAnnotatedObjectIsPublishedWithItsChildren() throws Exception {
		Counter counter = new Counter();
		AnnotationMBean mbean = new AnnotationMBean("counter", null, counter);
		mbean.register(server);
		// The domain is com.syvirel, and node0 carries the name given to the MBean.
		ObjectName name = new ObjectName("com.syvirel:node0=counter");
		try {
			assertEquals(0, server.getAttribute(name, "Count"));
			// The enum array comes back as an Object[] holding the constant's name "STARTED".
			assertArrayEquals(new Object[] { "STARTED" }, (Object[]) server.getAttribute(name, "States"));
			assertEquals(State.STARTED, counter.states[0], "the object's own array is left unchanged");
			server.setAttribute(name, new Attribute("Label", "renamed"));
			assertEquals("renamed", counter.getLabel());
			// setAttributes returns the attributes it set, here the single Label value.
			AttributeList set = server.setAttributes(name, new AttributeList(List.of(new Attribute("Label", "again"))));
			assertEquals("again", counter.getLabel());
			assertEquals(List.of(new Attribute("Label", "again")), set.asList());
			// Primitive parameters are named by their keyword in the signature array.
			assertEquals(5, server.invoke(name, "add", new Object[] { 5 }, new String[] { "int" }));
			server.invoke(name, "reset", new Object[0], new String[0]);
			assertEquals(0, counter.getCount());
			assertTrue(Arrays.stream(server.getMBeanInfo(name).getOperations()).map(MBeanOperationInfo::getName)
					.anyMatch("reset"::equals));

			assertEquals(1, server.getAttribute(new ObjectName("com.syvirel:node0=counter,node1=leaf"), "One"));
			assertEquals(1, server.getAttribute(new ObjectName("com.syvirel:node0=counter,node1=group,node2=inner"), "One"));
			assertEquals(4, server.queryNames(new ObjectName("com.syvirel:node0=counter,*"), null).size(),
					"an empty group is not published");
		} finally {
			mbean.unregister();
		}
		// Unregistering the parent also removes every child name under node0=counter.
		assertTrue(server.queryNames(new ObjectName("com.syvirel:node0=counter,*"), null).isEmpty());
	}

	/**
	 * Monitored component that publishes its data in three ways: statistics with one "hits"
	 * monitor, a "size" attribute listed as a property, and two operations described by
	 * OperationInfo.
	 */
	public static class Cache implements IMonitoredComponent {
		final AtomicLong hits = new AtomicLong();
		final AbstractStatistics statistics;
		int target = 22;

		Cache() {
			// Monitor reading the shared hits counter; reset sets it to 0, which the test sees
			// right after enabling.
			AbstractMonitor monitor = new AbstractMonitor("cache monitor") {
				@Override
				public Set<String> getSupportedKeys() {
					return Set.of("hits");
				}

				@Override
				public Class<?> getIndicatorClass(String key) {
					return Long.class;
				}

				@Override
				public Object getIndicator(String key) {
					return hits.get();
				}

				@Override
				public void reset() {
					hits.set(0);
				}
			};
			statistics = new AbstractStatistics("cache") {
				{
					// Key "hits" shown as "Hits", read through the server as "Statistics - Hits".
					registerMonitoredStatistic(monitor, "hits", "Hits");
				}
			};
		}

		public int getSize() {
			return 42;
		}

		@JmxAttribute(desc = "the target")
		public int getTarget() {
			return target;
		}

		public void setTarget(int target) {
			this.target = target;
		}

		/**
		 * Sets -1 rather than 0, so the test can tell this operation apart from a monitor reset.
		 */
		public void clear() {
			hits.set(-1);
		}

		@Override
		public IStatistics getStatistics() {
			return statistics;
		}

		@Override
		public List<IProperty> getAvailableAttributes() {
			return List.of(new Property("size"));
		}

		@Override
		public List<IOperationInfo> getAvailableOperations() {
			// getSize is declared with Integer as its return type, and the MBean info reports it
			// as java.lang.Integer.
			return List.of(new OperationInfo("clear", "empties the cache", new Class<?>[0], new String[0], null),
					new OperationInfo("getSize", "the size", new Class<?>[0], new String[0], Integer.class));
		}

		@Override
		public Map<String, ? extends IMonitoredComponent> getMonitoredChildren() {
			return null;
		}
	}

	/** A caller's MBean with annotations; the MBean info describes its public constructor. */
	public static class AnnotatedCacheMBean extends ADynamicMonitoringWithAnnotations<Cache> {
		public AnnotatedCacheMBean(Cache cache) {
			super("annotated", cache);
		}

		/**
		 * Refuses every read; the test only writes "Target" through this MBean.
		 */
		@Override
		protected Object internalGetAttribute(String attribute) throws AttributeNotFoundException {
			throw new AttributeNotFoundException(attribute);
		}

		@Override
		protected Object internalInvoke(String actionName, Object[] params, String[] signature) {
			return null;
		}
	}

	@Test
	void aMonitoredComponentIsPublishedWithItsStatistics() throws Exception {
		Cache cache = new Cache();
		BasicMBean<Cache> mbean = new BasicMBean<>("cache", null, cache);
		mbean.register(server);
		ObjectName name = new ObjectName("com.syvirel:node0=cache");
		try {
			// Set to 3 while statistics are disabled; the attribute reads null regardless.
			cache.hits.set(3);
			assertNull(server.getAttribute(name, "Statistics - Hits"), "disabled statistics read nothing");
			assertEquals(false, server.getAttribute(name, "Statistics-isEnabled"));
			// Operations that take no arguments are invoked with null params and signature.
			server.invoke(name, "Statistics - ENABLE ALL", null, null);
			assertEquals(true, server.getAttribute(name, "Statistics-isEnabled"));
			// 0 and not 3, because enabling called the monitor's reset.
			assertEquals(0L, server.getAttribute(name, "Statistics - Hits"), "enabling resets the monitor");
			cache.hits.set(7);
			assertEquals(7L, server.getAttribute(name, "Statistics - Hits"));

			assertEquals(42, server.getAttribute(name, "size"));
			// Runs Cache.clear, which leaves -1 in hits.
			server.invoke(name, "clear", new Object[0], new String[0]);
			assertEquals(-1L, cache.hits.get());
			server.invoke(name, "Statistics - DISABLE ALL", null, null);
			assertNull(server.getAttribute(name, "Statistics - Hits"));
			assertTrue(Arrays.stream(server.getMBeanInfo(name).getOperations())
					.anyMatch(operation -> operation.getName().equals("getSize") && operation.getReturnType().equals("java.lang.Integer")));
		} finally {
			mbean.unregister();
		}

		// Statistics without a monitor set still take the recursive operations
		AbstractStatistics noMonitors = new AbstractStatistics("bare") {
			@Override
			public Set<String> getAvailableMonitors() {
				return null;
			}
		};
		Cache bare = new Cache() {
			@Override
			public IStatistics getStatistics() {
				return noMonitors;
			}
		};
		BasicMBean<Cache> bareMBean = new BasicMBean<>("bare", null, bare);
		bareMBean.register(server);
		try {
			ObjectName bareName = new ObjectName("com.syvirel:node0=bare");
			server.invoke(bareName, "Statistics - ENABLE ALL RECURSIVELY", null, null);
			assertEquals(true, server.getAttribute(bareName, "Statistics-isEnabled"));
		} finally {
			bareMBean.unregister();
		}

		// Writes of annotated attributes reach the object
		AnnotatedCacheMBean annotated = new AnnotatedCacheMBean(cache);
		annotated.register(server);
		try {
			server.setAttribute(new ObjectName("com.syvirel:node0=annotated"), new Attribute("Target", 30));
			assertEquals(30, cache.target);
		} finally {
			annotated.unregister();
		}
	}
}
