package com.syvirel.fwk.impl;

import com.syvirel.fwk.ICompiledProperty;
import com.syvirel.fwk.IProperty;

import java.util.Arrays;

/**
 * This is a compiled property using a chain-of-properties to go from the
 * current target to the final nested object. All inner properties are
 * ICompiledProperty objects.
 *
 * @param <T>
 *            Type of handled objects by this property.
 *
 */
public class CompiledAndChainProperty<T> extends CompiledProperty<T> {

	private static final long serialVersionUID = -230663951148053930L;

	/**
	 * First level compiled property.
	 */
	protected final ICompiledProperty<T> compiled;
	/**
	 * Underlying nested properties.
	 */
	protected final IProperty[] chain;

	/**
	 * Builds a compiled property.
	 *
	 * @param name
	 *            Name of the new property.
	 * @param expression
	 *            Expression that can be used to parse this property from a
	 *            String.
	 * @param compiled
	 *            ICompiledProperty for the target class.
	 * @param chain
	 *            Nested Properties to be read after the compiled property of
	 *            the current target class.
	 */
	public CompiledAndChainProperty(String name, String expression,
			Class<T> targetClass, ICompiledProperty<T> compiled,
			IProperty[] chain) {
		super(name, expression, targetClass);
		this.compiled = compiled;
		this.chain = chain;
	}

	/**
	 * Returns null as soon as any intermediate link yields null, so a missing nested object reads
	 * as a null value instead of failing in the next link.
	 */
	@Override
	public Object getValue(Object target) {
		Object curr = compiled.getValue(target);
		for (int i = 0; i < chain.length; i++) {
			if (curr == null) {
				return null;
			}
			curr = chain[i].getValue(curr);
		}
		return curr;
	}

	/**
	 * Walks every link but the last to reach the owner of the final value, then writes through the
	 * last link. Unlike the getter there is no null check on intermediate links, and an empty
	 * chain fails on the last-element access.
	 */
	@Override
	public void setValue(Object target, Object value) {
		final Object parent = compiled.getValue(target);
		Object curr = parent;
		for (int i = 0; i < chain.length - 1; i++) {
			curr = chain[i].getValue(curr);
		}

		chain[chain.length - 1].setValue(curr, value);
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = super.hashCode();
		// The chain array is hashed by content, so two instances built from equal but distinct
		// arrays hash alike, matching equals.
		result = prime * result + Arrays.hashCode(chain);
		result = prime * result
				+ ((compiled == null) ? 0 : compiled.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (!super.equals(obj)) {
			return false;
		}
		if (getClass() != obj.getClass()) {
			return false;
		}
		CompiledAndChainProperty<?> other = (CompiledAndChainProperty<?>) obj;
		if (!Arrays.equals(chain, other.chain)) {
			return false;
		}
		if (compiled == null) {
			if (other.compiled != null) {
				return false;
			}
		} else if (!compiled.equals(other.compiled)) {
			return false;
		}
		return true;
	}

}
