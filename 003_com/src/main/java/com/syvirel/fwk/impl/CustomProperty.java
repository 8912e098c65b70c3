package com.syvirel.fwk.impl;

import com.syvirel.fwk.ICustomProperty;
import com.syvirel.fwk.IProperty;

import java.util.List;

/**
 * Default implementation of ICustomProperty
 */
public class CustomProperty implements ICustomProperty {

	private static final long serialVersionUID = 8600146789082951001L;

	/**
	 * The plugin key of this implementation
	 */
	public static final String PLUGIN_KEY = "DEFAULT";

	/**
	 * The underlying property
	 */
	protected final IProperty property;

	/**
	 * Constructor taking a property name
	 */
	public CustomProperty(String name) {
		this.property = new Property(name);
	}

	/**
	 * Constructor taking a property name and expression
	 */
	public CustomProperty(String name, String expression) {
		this.property = new Property(name, expression);
	}

	/**
	 * Constructor taking a property
	 */
	public CustomProperty(IProperty property) {
		this.property = property;
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see com.syvirel.fwk.IProperty#getValue(java.lang.Object)
	 */
	@Override
	public Object getValue(Object target) {
		return property.getValue(target);
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see com.syvirel.fwk.IProperty#setValue(java.lang.Object,
	 * java.lang.Object)
	 */
	@Override
	public void setValue(Object target, Object value) {
		property.setValue(target, value);
	}

	/**
	 * Always the plugin key, which is the key this class is registered under by its extended
	 * plugin.
	 */
	public String getType() {
		return PLUGIN_KEY;
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see com.syvirel.fwk.IProperty#getName()
	 */
	@Override
	public String getName() {
		return property.getName();
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see com.syvirel.fwk.IProperty#getExpression()
	 */
	@Override
	public String getExpression() {
		return property.getExpression();
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see com.syvirel.fwk.IProperty#getPropertyChain()
	 */
	@Override
	public List<IProperty> getPropertyChain() {
		return property.getPropertyChain();
	}

	/**
	 * Wraps a clone of the delegate, so the copy does not share the underlying property instance
	 * with this one.
	 */
	@Override
	public IProperty clone() {
		return new CustomProperty(property.clone());
	}

}
