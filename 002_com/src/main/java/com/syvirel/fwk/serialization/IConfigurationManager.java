package com.syvirel.fwk.serialization;

import java.net.URL;
import java.util.Map;

/**
 * A given implementation is responsible to read the config file and configure
 * receiving objects
 */
public interface IConfigurationManager {

	/**
	 * Call this method to read and apply the configurations from a default
	 * location. The interpretation of this default location depends of the
	 * implementation. This method must contract with the {@link ISerializer}'
	 * definition of default configuration file
	 * 
	 * @throws InvalidQuartetConfigurationException
	 *             raised if any error occurs while reading the config file
	 */
	IConfigurationManager configure()
			throws InvalidQuartetConfigurationException;

	/**
	 * Call this method to read and apply configurations from the provided
	 * file/location.
	 * <p>
	 * Such a file must match the corresponding configuration formalism and
	 * compatibles with all its features.
	 * 
	 * @param file
	 * @throws InvalidQuartetConfigurationException
	 *             raised if any error occurs while reading the config file
	 */
	IConfigurationManager configure(String file)
			throws InvalidQuartetConfigurationException;

	/**
	 * Returns all configured items.
	 * <p>
	 * The methods returns packages, xsi:type declarations, collections and maps as an
	 * immutable map.
	 * <p>
	 * The keys are JAXB ID. The values are either a {@link java.util.List} or a {@link Map}
	 */
	Map getConfiguredItems();

	/**
	 * Returns the configured item keyed by the given id
	 * 
	 * @param jaxbId
	 */
	Object getConfiguredItem(Object jaxbId)
			throws InvalidQuartetConfigurationException;

	/**
	 * 
	 * Reads the configuration file whose name is filename, &amp;
	 * sets all the parameters accordingly.
	 * 
	 * @param filename
	 *            the name of the configuration input file
	 * @throws InvalidQuartetConfigurationException
	 */
	void readConfigFile(java.lang.String filename)
			throws InvalidQuartetConfigurationException;

	/**
	 * 
	 * Reads the configuration file whose URL is given,
	 * &amp; sets all the parameters accordingly.
	 * 
	 * @param filepath
	 *            the URL of the configuration input file
	 * @throws InvalidQuartetConfigurationException
	 */
	void readConfigFile(java.net.URL filepath)
			throws InvalidQuartetConfigurationException;

	/**
	 * Returns the underlying context of the configuration
	 */
	Object getContext();

	/**
	 * Defines or replaces the underlying context of configuration
	 * 
	 * @param context
	 */
	void setContext(Object context);

	/**
	 * Resets the configuration to its default state
	 */
	void reset();

}
