/*
 * Builds a JAXB context whose mapping comes from external introduction XML files rather than from
 * annotations on the classes. configure() finds every classpath resource named by configFileName
 * and merges their XML properties into configuredItems, which maps class names to
 * introduction-file paths. It keeps the paths that resolve on the classpath, parses them into one
 * JaxbIntros, and wraps that in an annotation reader that is passed to JAXBContext.newInstance.
 * The resulting context, class list and property map stay on the instance until the next
 * configure(), and getDefault() shares one configured instance. addClass, readConfigFile and reset
 * change only configuredItems, so they take effect at the next configure().
 */
package com.syvirel.fwk.serialization.impl;

import com.selsaren.logging.MessagesSerializationJaxb;
import com.syvirel.fwk.serialization.IConfigurationManager;
import com.syvirel.fwk.serialization.InvalidQuartetConfigurationException;
import com.syvirel.fwk.util.MessageUtil;
import com.sun.xml.bind.api.JAXBRIContext;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.bind.JAXBContext;

import org.jboss.jaxb.intros.IntroductionsAnnotationReader;
import org.jboss.jaxb.intros.IntroductionsConfigParser;
import org.jboss.jaxb.intros.configmodel.ClassIntroConfig;
import org.jboss.jaxb.intros.configmodel.JaxbIntros;

/**
 * Implementation of {@link IConfigurationManager} supporting JAXB configurations.
 * <p>
 * This class additionally allows replacing the current JAXBContext with any JAXBContext in use.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public class JaxbConfiguration implements IConfigurationManager {

	private static Logger logger = MessagesSerializationJaxb.getLogger(JaxbConfiguration.class);

	public JaxbConfiguration() {
		super();
		this.configuredItems = new Properties();
	}

	/**
	 * Default configuration singleton
	 * */
	static private JaxbConfiguration defaultConfiguration;

	/**
	 * @return the default configuration instance, based on xml serialization.
	 * @exception InvalidQuartetConfigurationException
	 */
	public synchronized static JaxbConfiguration getDefault() throws InvalidQuartetConfigurationException {
		// Built lazily on the first call and then reused; if configure() throws, nothing is kept,
		// so the next call tries again.
		if (defaultConfiguration == null) {
			JaxbConfiguration configuration = new JaxbConfiguration();
			configuration.configure();
			defaultConfiguration = configuration;
		}
		return defaultConfiguration;
	}

	/**
	 * List of classes configured for serialization
	 * */
	private List<Class<?>> classes = new ArrayList<Class<?>>();

	/**
	 * Name (and location) of the configuration file
	 * */
	private String configFileName = "serializer.jaxb.cfg.xml";

	/**
	 * Map of class names to the relative paths of their introduction files.
	 */
	private Properties configuredItems;
	
	// Built by configure() from all parsed introduction files; null until then.
	private IntroductionsAnnotationReader reader;
	// Holds the annotation reader under JAXBRIContext.ANNOTATION_READER; null until configure()
	// runs, and each run replaces it with a new map.
	private Map<String, Object> jaxbContextProperties;

	
	public Map<String, Object> getJaxbContextProperties() {
		return jaxbContextProperties;
	}

	/** Current JAXB context */
	private JAXBContext context = null;

	@Override
	public IConfigurationManager configure() throws InvalidQuartetConfigurationException {
		// read configuration file
		Enumeration<URL> urls = null;
		ClassLoader classLoader = Thread.currentThread().getContextClassLoader();
		try {
			// getResources returns every copy of the file on the classpath, for example one per
			// jar, so several config files can contribute entries.
			urls = classLoader.getResources(configFileName);
		} catch (IOException ex) {
			logger.log(Level.SEVERE, "EXC_IO_CONFIG_LIST", ex); //$NON-NLS-1$
		}
		// An IOException leaves urls null, so a listing failure and finding no match end in the
		// same configuration exception.
		if (urls == null || !urls.hasMoreElements()) {
			throw new InvalidQuartetConfigurationException(
					MessageUtil.formMessage("serialization-jaxb", "ERR_COULD_NOT_LOAD_RSCS",
							new Object[]{configFileName}));
		}
		while (urls.hasMoreElements()) {
			URL url = urls.nextElement();
			if (logger.isLoggable(Level.FINE)) {
				logger.fine(this + " is loading configuration items from " + url); //$NON-NLS-1$
			}
			// Each file is loaded into the same Properties, so a key found in two files keeps the
			// value from the file read last. Entries from an earlier configure() or addClass call
			// also remain unless reset() was called.
			this.readConfigFile(url);
		}
		
		ArrayList<String> fileList = new ArrayList<String>();
		// Only the values, which are introduction-file paths, are used here; the keys are not
		// checked against the classes the files declare.
		Enumeration<Object> iter = configuredItems.keys();
		String key;
		while (iter.hasMoreElements()) {
			key = (String) iter.nextElement();
			String fileName = configuredItems.getProperty(key);
			// ensure the file exists
			try {
				Enumeration<URL> resources = Thread.currentThread().getContextClassLoader().getResources(fileName);
				// A missing introduction file is only logged and skipped, so its classes are left
				// out of the context without failing configuration.
				if (!resources.hasMoreElements()) {
					logger.log(Level.WARNING, "ERR_COULD_NOT_LOAD_RSC", fileName); //$NON-NLS-1$
				} else {
					fileList.add(fileName);
				}
			} catch (IOException ioe) {
				logger.log(Level.WARNING,MessageUtil.formMessage("serialization-jaxb", "EXC_IO_LOAD_RSC",new Object[]{fileName}), ioe); //$NON-NLS-1$
			}
		}
		
		
		JaxbIntros introductions = new JaxbIntros();
		for (String fileName : fileList) {
			try (InputStream in = classLoader.getResourceAsStream(fileName)) {
				// Each file's class entries are appended to one combined list, so a class listed
				// in two files appears twice.
				introductions.getClazz().addAll(IntroductionsConfigParser.parseConfig(in).getClazz());
			} catch (IOException ioe) {
				logger.log(Level.WARNING, MessageUtil.formMessage("serialization-jaxb", "EXC_IO_LOAD_RSC", new Object[]{fileName}), ioe); //$NON-NLS-1$
			}
		}
		reader = new IntroductionsAnnotationReader(introductions);
		jaxbContextProperties = new HashMap<String, Object>();
		// This property makes the JAXB reference implementation read mappings from the
		// introductions instead of from the class annotations.
		jaxbContextProperties.put(JAXBRIContext.ANNOTATION_READER, reader);
		
		try {
			// Cleared before loading so that a repeated configure() does not keep classes from an
			// earlier run.
			classes.clear();
			for (ClassIntroConfig classConfig : introductions.getClazz()) {
				// Class names come from the parsed introduction files, not from the
				// configuredItems keys; one unknown name aborts the loop and the whole
				// configuration.
				Class<?> clazz = Class.forName(classConfig.getName());
				logger.log(Level.FINE, "JAXB serializer configured for: " + clazz);
				// Interfaces are still described to the annotation reader but are not passed to
				// JAXB as bound classes.
				if (!clazz.isInterface()) {
					classes.add(clazz);
				}
			}
		} catch (Exception ex) {
			throw new InvalidQuartetConfigurationException(MessageUtil.formMessage("serialization-jaxb",
					"ERR_RETR_CLASS_LIST", new Object[]{}), ex);
		}
		
		try {
			// If this throws, the previous context is kept, while classes, reader and properties
			// already hold this run's values.
			context = JAXBContext.newInstance(classes.toArray(new Class[] {}),jaxbContextProperties);
		} catch (Exception ex) {
			throw new InvalidQuartetConfigurationException(MessageUtil.formMessage("serialization-jaxb",
					"ERR_BUILDING_JAXB_CTX", new Object[]{}), ex);
		}
		
		return this;
	}

	public Class[] getClasses() {
		return null == classes ? new Class[] {} : classes.toArray(new Class[] {});
	}

	@Override
	public IConfigurationManager configure(String fileName) throws InvalidQuartetConfigurationException {
		// The new name stays set even if configuration fails, so later configure() calls also use
		// it.
		this.configFileName = fileName;
		try {
			this.configure();
		} catch (Exception e) {
			logger.log(MessageUtil.logRecord(Level.SEVERE, e, "serialization-jaxb", "EXC_JAXB_CFG", new Object[]{})); //$NON-NLS-1$
			// The failure is logged here and then rethrown unchanged to the caller.
			throw e;
		}
		return this;
	}

	@Override
	public Map getConfiguredItems() {
		return configuredItems;
	}

	public IConfigurationManager addClass(Class<?> configuredClass) {
		// For example, class a.b.Order maps to the resource path a.b.Order.xml; the entry is used
		// only at the next configure().
		String value = configuredClass.getName() + ".xml"; //$NON-NLS-1$
		configuredItems.put(configuredClass.getName(), value);
		return this;
	}

	public IConfigurationManager addJar(String jarFileName) {
		// Jars are not supported
		return this;
	}

	@Override
	public void readConfigFile(URL configFile) throws InvalidQuartetConfigurationException {

		if (configFile == null) {
			throw new InvalidQuartetConfigurationException(MessageUtil.formMessage("serialization-jaxb", "ERR_CFG_FILE",
					new Object[]{}));
		}
		try {
			// loadFromXML adds to the existing entries rather than replacing them.
			this.configuredItems.loadFromXML(configFile.openStream());
		} catch (Exception e) {
			throw new InvalidQuartetConfigurationException(MessageUtil.formMessage("serialization-jaxb", "EXC_LOAD_CFG",
					new Object[]{}), e);
		}

	}


	@Override
	public JAXBContext getContext() {
		return this.context;
	}

	@Override
	public void setContext(Object c) {
		// Any argument that is not a JAXBContext fails with ClassCastException, and the class list
		// and configuredItems are not updated to match the new context.
		this.context = (JAXBContext) c;
	}

	/**
	 * @param configFileName
	 * @exception InvalidQuartetConfigurationException
	 */
	@Override
	public void readConfigFile(String configFileName) throws InvalidQuartetConfigurationException {

		FileInputStream configFile = null;
		try {
			// The name is a file-system path here, unlike configure(), which resolves names on the
			// classpath.
			configFile = new FileInputStream(configFileName);
		} catch (FileNotFoundException e) {
			logger.log(Level.SEVERE, "", e.getMessage()); //$NON-NLS-1$
		}
		if (configFile == null) {
			throw new InvalidQuartetConfigurationException(MessageUtil
					.formMessage("serialization-jaxb", "ERR_CFG_FILE", new Object[]{}));
		}
		try {
			this.configuredItems.loadFromXML(configFile);
		} catch (Exception e) {
			throw new InvalidQuartetConfigurationException(MessageUtil.formMessage("serialization-jaxb", "EXC_LOAD_CFG",
					new Object[]{}), e);
		}

	}

	@Override
	public Object getConfiguredItem(Object itemKey) throws InvalidQuartetConfigurationException {
		return this.configuredItems.get(itemKey);
	}

	@Override
	public void reset() {
		// Only the class-to-file map is cleared; the built context and class list stay until the
		// next configure().
		this.configuredItems.clear();
	}

}
