/*
 * Reads or writes the list element at the fixed index given at construction; the expression is the
 * index in decimal, e.g. 3 gives "3".
 */
package com.syvirel.fwk.impl;

import java.util.List;

/**
 * Compiled property reading and writing the element of a list at a fixed index.
 */
public final class ListProperty<L extends List> extends CompiledProperty<L> {
	private static final long serialVersionUID = 7076479384613010368L;

	private final int index;

	public ListProperty(String name, int index, Class<L> listClass) {
		super(name, Integer.toString(index), listClass);
		this.index = index;
	}

	@Override
	public Object getValue(Object target) {
		@SuppressWarnings("rawtypes")
        List l = (List) target;
		// Bounds are left to the list's own get and set.
		return l.get(this.index);
	}

	@SuppressWarnings("unchecked")
	@Override
	public void setValue(Object target, Object value) {
		List<Object> l = (List<Object>) target;
		l.set(this.index, value);
	}

	/**
	 * Adds the index to the inherited hash so properties differing only by index hash apart,
	 * matching equals.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = super.hashCode();
		result = prime * result + index;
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
		ListProperty<?> other = (ListProperty<?>) obj;
		if (index != other.index) {
			return false;
		}
		return true;
	}


}
