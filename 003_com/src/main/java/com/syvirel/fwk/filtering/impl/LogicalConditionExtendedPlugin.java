/*
 * Registers the AND, OR and NOT logical condition classes with the ExtendedPlugin base, each under
 * a key matching the value its getType returns.
 */
package com.syvirel.fwk.filtering.impl;

import com.syvirel.fwk.QuartetExtendedPlugin;
import com.syvirel.fwk.filtering.ILogicalCondition;
import com.syvirel.fwk.types.impl.ExtendedPlugin;

/**
 * Built-in logical conditions and their corresponding operators.
 * 
 * @see ILogicalCondition
 * @see IExtendedPlugin
 * 
 */
@QuartetExtendedPlugin(
		intf        =ILogicalCondition.class,
		description ="")
public class LogicalConditionExtendedPlugin extends ExtendedPlugin<ILogicalCondition> {

	private static final long serialVersionUID = 2129745219928908057L;

	public  LogicalConditionExtendedPlugin() {
		add("AND", "AND", AndCondition.class);
		add("OR", "OR", OrCondition.class);
		// Unlike AND and OR, NotCondition throws unless it holds exactly one condition.
		add("NOT", "NOT", NotCondition.class);
	}

}
