package com.syvirel.fwk.util;

import java.io.Serializable;

/**
 * A property whose key and value are strings.
 */
public interface IStringProperty extends Serializable {

	/**
	 * @return the key of the property
	 */
	String getKey();

	/**
	 * @return the value of the property
	 */
	String getValue();
}
