package com.syvirel.fwk.impl;

import com.syvirel.fwk.IProperty;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.io.ObjectStreamException;

/**
 * 
 * Abstract {@link Externalizable} class that can be used to replace a property instance
 * with a lighter object when being serialized.
 * 
 *
 */
public abstract class APropertySerializer implements Externalizable {

	/**
	 * Either field may be null; writeObject and readObject carry null through unchanged.
	 */
	protected String name;
	protected String expression;
	
	/**
	 * Empty constructor.
	 */
	public APropertySerializer() { }
	
	/**
	 * Create a property serializer.
	 * @param name The name of the property to serialize.
	 * @param expression The expression of the property. 
	 */
	public APropertySerializer(String name, String expression) {
		super();
		this.name = name;
		this.expression = expression;
	}

	/**
	 * Method to be implemented by the sub classes that create a new instance of {@link IProperty} 
	 * from the target implementation.
	 * @return The new instance of {@link IProperty} based on the expected implementation.
	 */
	protected abstract IProperty createProperty();
	
	/**
	 * (non-Javadoc)
	 * @see java.io.Serializable
	 */
	public Object readResolve() throws ObjectStreamException {
		// Called after readExternal, so name and expression are already filled in. The
		// deserialised stream holds the created property, not this serializer.
		return createProperty();
	}

	/**
	 * (non-Javadoc)
	 * @see java.io.Serializable
	 */
	@Override
	public void writeExternal(ObjectOutput out) throws IOException {
		// readExternal reads in the same order, name then expression. Both fields must stay in
		// step.
		out.writeObject(name);
		out.writeObject(expression);		
	}

	/**
	 * (non-Javadoc)
	 * @see java.io.Serializable
	 */
	@Override
	public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
		name = (String) in.readObject();
		expression = (String) in.readObject();
	}

}
