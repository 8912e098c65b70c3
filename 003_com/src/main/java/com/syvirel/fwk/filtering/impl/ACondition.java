package com.syvirel.fwk.filtering.impl;

import com.syvirel.fwk.filtering.ICondition;

/**
 * The parent of the logical and matching conditions.
 */
public abstract class ACondition implements ICondition {

	/** serialVersionUID */
	private static final long serialVersionUID = 1L;
}
