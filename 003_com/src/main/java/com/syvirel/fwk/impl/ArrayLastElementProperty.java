package com.syvirel.fwk.impl;

/**
 * Property that represents the last element of an array.<br>
 * <code>{property}[last()] = array[arraylength-1]</code>.
 * 
 * 
 * @param <A>
 *            the target array type
 */
public final class ArrayLastElementProperty<A> extends CompiledProperty<A>{

	/** Serial version UID */
	private static final long serialVersionUID = 7076479384613010368L;
	
	/**
	 * Constructor #1 for the ArrayLastElementProperty
	 * @param name the name of the field.
	 * @param cls the type of the class represented by the field.
	 */
	public ArrayLastElementProperty(String name, Class<A> cls) {
		// The expression is always "last()".
		super(name, BaseProperty.LAST, cls);
	}

	/** {@inheritDoc} 
	 */
	@Override
	public Object getValue(Object target) {
		Object[] array = (Object[]) target;
		// The target must be an Object[]; a primitive array fails the cast. An empty array throws
		// ArrayIndexOutOfBoundsException, since length-1 is -1.
		return array[array.length-1];
	}

	/** {@inheritDoc} 
	 */
	@Override
	public void setValue(Object target, Object value) {
		Object[] array = (Object[]) target;
		array[array.length-1] = value;
	}

}
