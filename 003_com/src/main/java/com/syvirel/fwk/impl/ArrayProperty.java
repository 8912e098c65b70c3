package com.syvirel.fwk.impl;

/**
 * Property that represents an element of an array.<br>
 * <code>{property}[i] = array[i]</code>
 * 
 * 
 * @param <A>
 *            the target array type
 */
public final class ArrayProperty<A> extends CompiledProperty<A>{

	/** Serial version UID */
	private static final long serialVersionUID = 70764793911368L;

	/** The index of the element */
	private final int index;
	
	/**
	 * Constructor #1 for the ArrayProperty
	 * @param name the name of the field.
	 * @param index the index of the array element.
	 * @param cls the type of the class represented by the field.
	 */
	public ArrayProperty(String name, int index, Class<A> cls){
		// The index text becomes the expression, e.g. 3 gives "3".
		super(name, Integer.toString(index), cls);
		this.index = index;
	}
	
	/**
	 * (non-Javadoc)
	 * @see com.syvirel.fwk.IProperty#getValue(java.lang.Object)
	 */
	@Override
	public Object getValue(Object target) {
		// No bounds check. An index that is negative or at least the length throws
		// ArrayIndexOutOfBoundsException.
		return ((Object[]) target)[index];
	}

	/**
	 * (non-Javadoc)
	 * @see com.syvirel.fwk.IProperty#setValue(java.lang.Object, java.lang.Object)
	 */
	@Override
	public void setValue(Object target, Object value) {
		((Object[]) target)[index] = value;
	}

	/** {@inheritDoc} */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = super.hashCode();
		// E.g. super hash 100 and index 2 give 31*100+2 = 3102.
		result = prime * result + index;
		return result;
	}
	
	/** {@inheritDoc} */
	@Override
	public boolean equals(Object obj) {

		if (this == obj)
			return true;
		if (!super.equals(obj))
			return false;
		// An exact class match is required. Together with the index check, a property is equal
		// only to one with the same index.
		if (getClass() != obj.getClass())
			return false;
		ArrayProperty<?> other = (ArrayProperty<?>) obj;
		if (index != other.index)
			return false;
		return true;
	}
}
