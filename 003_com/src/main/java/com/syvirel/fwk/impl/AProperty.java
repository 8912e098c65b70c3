package com.syvirel.fwk.impl;

import com.syvirel.fwk.IProperty;
import com.syvirel.fwk.QuartetRuntimeException;

import java.io.Serializable;
import java.util.Objects;

/**
 * The parent of properties: a named expression read and written on a target object.
 */
public abstract class AProperty implements IProperty, Serializable {

	/** serialVersionUID */
	private static final long serialVersionUID = 1L;

	/** The name of the property */
	protected String name;

	/** The expression of the property */
	protected String expression;

	/**
	 * Creates an undefined property, for deserializers.
	 */
	public AProperty() {
		// Name and expression stay null until a deserializer sets them.
		super();
	}

	/**
	 * @param name the name of the property, also its expression
	 */
	public AProperty(String name) {
		// The name doubles as the expression, so "price" reads the expression "price".
		this(name, name);
	}

	/**
	 * @param name the name of the property
	 * @param expression the expression of the property
	 */
	public AProperty(String name, String expression) {
		this.name = name;
		this.expression = expression;
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public String getExpression() {
		return expression;
	}

	@Override
	public AProperty clone() {
		try {
			// A shallow copy; the two fields are strings and need no deeper copy.
			return (AProperty) super.clone();
		} catch (CloneNotSupportedException e) {
			throw new QuartetRuntimeException(e);
		}
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		// Exact class comparison: two subclasses with the same name and expression are not equal.
		if (obj == null || getClass() != obj.getClass())
			return false;
		AProperty other = (AProperty) obj;
		return Objects.equals(name, other.name) && Objects.equals(expression, other.expression);
	}

	@Override
	public int hashCode() {
		return Objects.hash(name, expression);
	}

	@Override
	public String toString() {
		return getClass().getSimpleName() + " [name=" + name + ", expression=" + expression + "]";
	}
}
