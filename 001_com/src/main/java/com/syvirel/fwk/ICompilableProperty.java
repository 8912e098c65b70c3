package com.syvirel.fwk;

/**
 * A Java property that can be compiled to remove the overhead of the introspection mechanism.
 *
 */
public interface ICompilableProperty extends IProperty {

	/**
	 * Compiles the property path.
	 * @param <T>
	 * 
	 * @param targetClass The class on which this property must be applied.
	 * @return A compiled property.
	 * @exception QuartetRuntimeException When the underlying properties are not publicly/internally accessible.  
	 */
	public <T> ICompiledProperty<T> compileFor(Class<T> targetClass) throws QuartetRuntimeException;

}
