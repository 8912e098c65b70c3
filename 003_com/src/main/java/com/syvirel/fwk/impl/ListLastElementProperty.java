/*
 * Reads or writes a list's last element, with expression "last()".
 */
package com.syvirel.fwk.impl;

import java.util.List;

/**
 * Compiled property reading and writing the last element of a list.
 */
public final class ListLastElementProperty<L extends List> extends CompiledProperty<L> {
	private static final long serialVersionUID = 7076479384613010368L;

	public ListLastElementProperty(String name, Class<L> listClass) {
		super(name, "last()", listClass);
	}

	@Override
	public Object getValue(Object target) {
		@SuppressWarnings("rawtypes")
        List l = (List) target;
		// An empty list gives index -1 and get throws; a non-List target fails the cast.
		return l.get(l.size()-1);
	}

	@SuppressWarnings("unchecked")
	@Override
	public void setValue(Object target, Object value) {
		List<Object> l = (List<Object>) target;
		l.set(l.size()-1, value);
	}


}
