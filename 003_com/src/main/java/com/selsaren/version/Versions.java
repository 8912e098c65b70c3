package com.selsaren.version;

/**
 * Class storing version info.
 *
 *
 */
public class Versions {

	/** The project version. */
	public static final String VERSION = "5.5.10" ;

	/**
	 * Private so the class is only a holder for the version constant and is never instantiated.
	 */
	private Versions(){
		// prevents instantiation
	}

}
