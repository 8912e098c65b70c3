package com.syvirel.fwk.impl;

import com.syvirel.fwk.ICompiledProperty;
import com.syvirel.fwk.IProperty;
import com.syvirel.fwk.util.MessageUtil;

import java.util.Collections;
import java.util.List;

/**
 * The parent of properties compiled for one target class, among which the classes that
 * {@link BeanPropertyCompiler} generates. Without a setter, a compiled property is read-only.
 *
 * @param <T> the target type
 */
public abstract class CompiledProperty<T> extends AProperty implements ICompiledProperty<T> {

	/** serialVersionUID */
	private static final long serialVersionUID = 1L;

	/** The class this property is compiled for */
	protected final Class<T> targetClass;

	/**
	 * @param name the name of the property
	 * @param expression the expression of the property
	 * @param cls the class this property is compiled for
	 */
	public CompiledProperty(String name, String expression, Class<T> cls) {
		super(name, expression);
		// The class the property is compiled for, as given to the constructor.
		this.targetClass = cls;
	}

	@Override
	public Class<T> getTargetClass() {
		return targetClass;
	}

	@Override
	public void setValue(Object target, Object value) {
		// Always throws; a subclass with a setter overrides this. The message names the property
		// through its toString.
		throw new UnsupportedOperationException(MessageUtil.formMessage("composer", "RO_PROPERTY", this));
	}

	@Override
	public List<IProperty> getPropertyChain() {
		// A compiled property is its own whole chain, of one element.
		return Collections.singletonList((IProperty) this);
	}
}
