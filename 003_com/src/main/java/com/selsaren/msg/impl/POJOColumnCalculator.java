package com.selsaren.msg.impl;

import com.selsaren.msg.IColumnCalculator;
import com.syvirel.fwk.ICompiledProperty;
import com.syvirel.fwk.impl.Property;

import java.util.HashMap;
import java.util.Map;

/**
 * Implementation of a {@link IColumnCalculator} for POJO object.
 * This implementation use the {@link Property} class in order to compile the POJO specific for
 * the provided attribute name.
 * 
 * This implementation is <u>not</u> thread safe and is supposed to be used <b>in one tuplizer 
 * for one stream</b>.
 * 
 * 
 */
public class POJOColumnCalculator implements IColumnCalculator<Object> {

	/** The column name */
	protected final String attributeName;
	/**
	 * Compiled properties cached per input object class.
	 */
	protected final Map<Class<?>, ICompiledProperty<?>> compiledProps;

	/**
	 * Constructor
	 */
	public POJOColumnCalculator(String attributeName) {
		this.attributeName = attributeName;
		// This cache is a HashMap without synchronization, which is why one instance must not be
		// shared between threads.
		this.compiledProps = new HashMap<>();
	}

	@Override
	public String getColumnName() { return attributeName; }

	@SuppressWarnings({"unchecked", "rawtypes"})
	@Override
	public Object compute(IColumnCalculationContext<Object> context) {
		// A null context object throws a NullPointerException here.
		Class<? extends Object> objectClass = context.getContext().getClass();

		ICompiledProperty compiledProp = compiledProps.get(objectClass);
		if(compiledProp == null) {
			Property prop = new Property(attributeName);
			// Each class is compiled once and reused, so inputs of several classes each get their
			// own compiled property.
			compiledProp = prop.compileFor(objectClass);
			compiledProps.put(objectClass, compiledProp);
		}

		return compiledProp.getValue(context.getContext());
	}

}
