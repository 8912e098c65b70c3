package com.syvirel.fwk.serialization;

public interface IJaxbSerializer extends ISerializer {

	/**
	 * Name identifying the JAXB serializer.
	 */
	String JAXB = "JAXB";

	/**
	 * The name of a config file containing the list of resources to be loaded
	 * into jaxb
	 */
	String DEFAULT_CONFIG_FILE = "serializer.jaxb.cfg.xml";


}
