/*
 * Tests JaxbSerializer and JaxbConfiguration. An Order with maps, properties and a registry parser
 * is written to XML and read back, and malformed XML is refused. A configuration that fails is
 * reported and is not cached for later calls.
 */
package com.syvirel.fwk.serialization;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.StringReader;
import java.io.StringWriter;
import java.lang.reflect.Field;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Properties;
import java.util.TreeMap;

import org.junit.jupiter.api.Test;

import com.syvirel.fwk.Registry;
import com.syvirel.fwk.format.IParser;
import com.syvirel.fwk.serialization.impl.JaxbConfiguration;
import com.syvirel.fwk.serialization.impl.JaxbSerializer;

class JaxbSerializerTest {

	@Test
	void anObjectGoesToXmlAndBack() throws Exception {
		Order order = new Order();
		order.id = "A-1";
		order.quantities = new TreeMap<>();
		order.quantities.put("apple", 3);
		order.quantities.put("pear", 5);
		order.options = new Properties();
		order.options.setProperty("gift", "yes");
		// A registry plug-in value is written as an interface and key reference, so reading it
		// back yields the same instance.
		order.parser = Registry.getPlugin(IParser.class).valueOf("double");

		JaxbSerializer serializer = new JaxbSerializer();
		StringWriter xml = new StringWriter();
		serializer.serialize(order, xml);
		assertTrue(xml.toString().contains("<order>"), xml.toString());
		assertTrue(xml.toString().contains("<parser interface=\"" + IParser.class.getName() + "\" key=\"double\"/>"), xml.toString());
		assertTrue(xml.toString().contains("<properties key=\"gift\" value=\"yes\"/>"), xml.toString());

		Order read = (Order) serializer.deserialize(new StringReader(xml.toString()));
		assertEquals("A-1", read.id);
		// The concrete TreeMap type survives the round trip, not just the entries.
		assertInstanceOf(TreeMap.class, read.quantities);
		assertEquals(order.quantities, read.quantities);
		assertEquals(order.options, read.options);
		assertSame(order.parser, read.parser);
	}

	@Test
	void malformedXmlIsRefused() {
		// Truncated XML is reported as SerializerException.
		assertThrows(SerializerException.class, () -> new JaxbSerializer().deserialize(new StringReader("<order><id>")));
	}

	@Test
	void aFailedConfigurationIsReportedAndNotKept() throws Exception {
		assertThrows(InvalidQuartetConfigurationException.class, () -> new JaxbConfiguration().configure("missing.cfg.xml"));

		// Clears the cached default through reflection so that getDefault has to configure again.
		Field defaultConfiguration = JaxbConfiguration.class.getDeclaredField("defaultConfiguration");
		defaultConfiguration.setAccessible(true);
		defaultConfiguration.set(null, null);
		Thread thread = Thread.currentThread();
		ClassLoader loader = thread.getContextClassLoader();
		// A loader with no URLs and the bootstrap parent cannot find the configuration resources,
		// so getDefault fails.
		thread.setContextClassLoader(new URLClassLoader(new URL[0], null));
		try {
			assertThrows(InvalidQuartetConfigurationException.class, JaxbConfiguration::getDefault);
		} finally {
			// Restored so later tests load resources normally.
			thread.setContextClassLoader(loader);
		}
		// The failed attempt was not kept, so this call configures again with the normal loader
		// and succeeds.
		assertNotNull(JaxbConfiguration.getDefault().getContext(), "the next call configures again");
	}
}
