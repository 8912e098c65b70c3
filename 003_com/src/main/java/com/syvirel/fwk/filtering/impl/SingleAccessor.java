package com.syvirel.fwk.filtering.impl;

import com.syvirel.fwk.IProperty;
import com.syvirel.fwk.QuartetException;
import com.syvirel.fwk.filtering.ISingleAccessor;
import com.syvirel.fwk.impl.Property;

/**
 * Single accessor implementation. Hashcode and equals are defined only through
 * the wrapped property.
 * 
 */
public class SingleAccessor implements ISingleAccessor {

	/** serialization UID */
	private static final long serialVersionUID = 560453755312833035L;

	/** Property to get the data */
	protected final IProperty property;
	
	/**
	 * Constructor
	 * @param name the name of the property to get on targets
	 */
	public SingleAccessor( String name ) {
		// Delegates so a name and a Property built from it behave the same.
		this(new Property(name));
		
	}
	/**
	 * Constructor
	 * @param property property to use
	 */
	public SingleAccessor( IProperty property ) {
		this.property = property;
	}

	@Override
	public Object getValue( Object input ) throws QuartetException {
		// Exceptions from reading the property propagate to the caller.
		return property.getValue( input );
	}

	public IProperty getProperty() {
		return property;
	}

	// Note: equals / hashcode is defined only through the property object.
	
	@Override
	public int hashCode() {
		// Consistent with equals, which compares only the property.
		return property.hashCode();
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// Exact class match, so a subclass instance is never equal to a SingleAccessor even with
		// the same property.
		if (getClass() != obj.getClass())
			return false;
		SingleAccessor other = (SingleAccessor) obj;
		// Throws NullPointerException if this accessor was built with a null property.
		if (!property.equals(other.property))
			return false;
		return true;
	}

	@Override
	public String toString() {
		return "Single Accessor - "+String.valueOf(property);
	}

}
