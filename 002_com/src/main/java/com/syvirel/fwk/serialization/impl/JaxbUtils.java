/*
 * Loads a Properties XML file found through the context class loader and returns it; failures are
 * logged and never thrown to the caller.
 */
package com.syvirel.fwk.serialization.impl;

import com.selsaren.logging.MessagesSerializationJaxb;

import java.net.URL;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

public class JaxbUtils {

    /** Class Logger */
    private static Logger logger = MessagesSerializationJaxb.getLogger(JaxbUtils.class);

	/**
	 * Loads XML properties from a classpath resource; failures are logged and
	 * yield whatever could be read.
	 */
	public static Properties readConfigFile(String configFileName) {
		URL url = null;
		ClassLoader classLoader = Thread.currentThread().getContextClassLoader();
		try {
			url = classLoader.getResource(configFileName);
			// A missing resource is logged here without returning early. url.openStream() below
			// then throws, the second catch logs that, and the result is an empty Properties.
			if (url == null) {
				logger.log(Level.WARNING, "ERR_LOAD_CLASSPATH", configFileName); //$NON-NLS-1$
			}
		} catch (Exception ex) {
			logger.log(Level.SEVERE, ex.getMessage(), ex);
		}

		Properties properties = new Properties();
		try {
			properties.loadFromXML(url.openStream());			
		} catch (Exception ex) {
			logger.log(Level.SEVERE, ex.getMessage(), ex);
		}
		return properties;
	}
	
}
