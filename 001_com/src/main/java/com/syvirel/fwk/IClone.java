package com.syvirel.fwk;

/**
 * Marker interface for objects defining a \a clone() (cloning) method.
 * 
 * The underlying purpose is to define the \a clone() method on an interface or an abstract super class.
 * 
 * The specified method exposes the \a clone() method of the \a Object class which is \c final and cannot be re-defined.
 * 
 */
public interface IClone<T> extends Cloneable {

    /**
     * Returns a copy of the current object instance.
     * 
     */
	T clone();
	
}
