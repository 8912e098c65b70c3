/*
 * Message keys for the "serialization-jaxb" bundle, each paired through I18NMessage with its
 * default English text, where {0} is filled by the single argument passed with the key.
 * QuartetPluginAdapter passes BUNDLE and one of these keys to QuartetException, and getLogger
 * returns a java.util.logging Logger bound to the same bundle name. Each key constant's value is
 * the same text as its field name, so keys stay unique as long as the field names do.
 */
package com.selsaren.logging;

import java.util.logging.Logger;

import mazz.i18n.annotation.I18NMessage;
import mazz.i18n.annotation.I18NResourceBundle;

@I18NResourceBundle(baseName = MessagesSerializationJaxb.BUNDLE)
public class MessagesSerializationJaxb {

	/**
	 * Serves both as the annotation's baseName and as the logger's resource bundle name, so
	 * renaming it changes where both look up their texts.
	 */
	public static final String BUNDLE = "serialization-jaxb";

	/**
	 * Raised when marshalling a plugin value whose plugin reports no defining interface; {0} is
	 * that plugin value itself.
	 */
	@I18NMessage("Could not determine plugin interface for {0}")
	public static final String ERR_DETERMINE_ITF = "ERR_DETERMINE_ITF";

	/**
	 * For this key, ERR_UNMARSH_NO_KEY and ERR_CANNOT_RETR_PLUGIN_VAL, {0} is a
	 * QuartetPluginValueIdentifier, rendered as "interface=..., key=...".
	 */
	@I18NMessage("Cannot unmarshall plugin value, no interface is defined in {0}")
	public static final String ERR_UNMARSH_NO_ITF = "ERR_UNMARSH_NO_ITF";

	@I18NMessage("Cannot unmarshall plugin value, no key is defined in {0}")
	public static final String ERR_UNMARSH_NO_KEY = "ERR_UNMARSH_NO_KEY";

	@I18NMessage("Could not retrieve any plugin for {0}")
	public static final String ERR_CANNOT_RETR_PLUGIN = "ERR_CANNOT_RETR_PLUGIN";

	@I18NMessage("Could not retrieve a plugin value from identifier: {0}")
	public static final String ERR_CANNOT_RETR_PLUGIN_VAL = "ERR_CANNOT_RETR_PLUGIN_VAL";

	@I18NMessage("IO Exception while loading JAXB configuration list")
	public static final String EXC_IO_CONFIG_LIST = "EXC_IO_CONFIG_LIST";

	@I18NMessage("Could not load resource: {0}")
	public static final String ERR_COULD_NOT_LOAD_RSC = "ERR_COULD_NOT_LOAD_RSC";

	@I18NMessage("The following resources do not exist: {0}")
	public static final String ERR_COULD_NOT_LOAD_RSCS = "ERR_COULD_NOT_LOAD_RSCS";

	@I18NMessage("IO Exception trying to load resource: {0}")
	public static final String EXC_IO_LOAD_RSC = "EXC_IO_LOAD_RSC";

	@I18NMessage("Error retrieving class list from JAXB Introductions")
	public static final String ERR_RETR_CLASS_LIST = "ERR_RETR_CLASS_LIST";

	@I18NMessage("Error building JAXB Context")
	public static final String ERR_BUILDING_JAXB_CTX = "ERR_BUILDING_JAXB_CTX";

	@I18NMessage("Configuration file does not exist")
	public static final String ERR_CFG_FILE = "ERR_CFG_FILE";

	@I18NMessage("Failed to load config file")
	public static final String EXC_LOAD_CFG = "EXC_LOAD_CFG";

	@I18NMessage("An exception occured during JAXB configuration")
	public static final String EXC_JAXB_CFG = "EXC_JAXB_CFG";

	@I18NMessage("An exception occured creating marshaller and unmarshaller.")
	public static final String EXC_UN_MARSH_CREATION = "EXC_UN_MARSH_CREATION";

	@I18NMessage("The input object is not supported by the JAXB serializer: {0}")
	public static final String ERR_INPUT_NOT_SUPP = "ERR_INPUT_NOT_SUPP";

	@I18NMessage("JAXB Exception caught during unmarshalling")
	public static final String EXC_JAXB_UNMARSH = "EXC_JAXB_UNMARSH";

	@I18NMessage("Unexpected exception caught during unmarshalling of {0}")
	public static final String EXC_UNMARSH = "EXC_UNMARSH";

	@I18NMessage("Serialization exception from document {0}")
	public static final String EXC_DOC = "EXC_DOC";

	@I18NMessage("Error printing schema")
	public static final String EXC_PRINT_SCHEMA = "EXC_PRINT_SCHEMA";

	@I18NMessage("Could not load property file from classpath: {0}")
	public static final String ERR_LOAD_CLASSPATH = "ERR_LOAD_CLASSPATH";

	/**
	 * Logger.getLogger with a bundle name throws MissingResourceException if no bundle with that
	 * base name can be found, and IllegalArgumentException if a logger of that name already uses a
	 * different bundle.
	 */
	public static Logger getLogger(Class<?> callerClass){
		return Logger.getLogger(callerClass.getName(), BUNDLE);
	}

}
