package com.syvirel.fwk.impl;

import com.syvirel.fwk.ICustomProperty;

/**
 * Custom implementation for generic read only business property  
 *
 * 
 */
public abstract class ACustomProperty extends AProperty implements ICustomProperty {

	/** Generated Serialization ID */
	private static final long serialVersionUID = 969110225204152198L;

	/** constructs a customized property with the specified name. */
	public ACustomProperty(String name) {
		super(name);
	}
	
	/** constructs a customized property with the specified name and expression. */
	public ACustomProperty(String name, String expression){
		// The expression can differ from the name, as with chained or indexed paths.
		super(name, expression);
	}
	
	/** {@inheritDoc} */
	@Override
	public void setValue(Object target, Object value) throws UnsupportedOperationException {
		// Always throws, which keeps the property read only. A writable subclass must override
		// this method.
		throw new UnsupportedOperationException("This property's value is read only. Maybe you should override this method.");
	}
	

}
