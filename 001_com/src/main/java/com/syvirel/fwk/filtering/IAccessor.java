package com.syvirel.fwk.filtering;

import com.syvirel.fwk.QuartetException;

import java.io.Serializable;

/**
 * Definition of an accessor able to access a part of the objects that are matched by the filtering package
 *
 */
public interface IAccessor extends Serializable {

	/**
	 * @param tuple the tuple from which a value must be extracted
	 * @return the value contained in the tuple
	 * @throws QuartetException in case of failure
	 */
	Object getValue(Object tuple) throws QuartetException;

}
