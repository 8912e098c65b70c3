/*
 * Formats a value by looking up its String.valueOf text in a caller-supplied alias map, returning
 * that text unchanged when no alias exists.
 */
package com.syvirel.fwk.format.impl;

import com.syvirel.fwk.format.IFormatter;

import java.util.Map;

public class AliasFormatter implements IFormatter {

	/** serialVersionUID */
	private static final long serialVersionUID = 752969777873106058L;

	protected final Map<String, String> aliases;

	public AliasFormatter(Map<String, String> aliases) {
		// A null map is rejected here, so format never needs a null check.
		if (null == aliases)
			throw new IllegalArgumentException("null");
		this.aliases = aliases;
	}

	public String getType() {
		return "ALIAS";
	}

	/**
	 * @see com.syvirel.fwk.format.IFormatter#format(java.lang.Object)
	 */
	@Override
	public String format(Object object) {
		// A null object becomes "null", so it can be aliased too; with {"1"->"yes"}, Integer 1
		// gives "yes" and 2 gives "2".
		String str = String.valueOf(object);
		String alias = aliases.get(str);
		return alias == null ? str : alias;
	}

}
