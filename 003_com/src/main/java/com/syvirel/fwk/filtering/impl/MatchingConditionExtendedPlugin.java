/*
 * Registers the seven matching condition classes with the ExtendedPlugin base. Each one is keyed
 * by the value its getType returns and paired with a readable label.
 */
package com.syvirel.fwk.filtering.impl;

import com.syvirel.fwk.QuartetExtendedPlugin;
import com.syvirel.fwk.filtering.IMatchingCondition;
import com.syvirel.fwk.types.impl.ExtendedPlugin;

/**
 * Built-in conditions and their corresponding filter operators.
 * 
 * @see IMatchingCondition
 * @see IExtendedPlugin
 * 
 */
@QuartetExtendedPlugin(
		intf        =IMatchingCondition.class,
		description ="")
public class MatchingConditionExtendedPlugin extends ExtendedPlugin<IMatchingCondition> {

	private static final long serialVersionUID = 2129745219928908057L;

	public  MatchingConditionExtendedPlugin() {
		add("EQUAL", "Equal", EqualCondition.class);
		// These four comparison entries extend ComparisonMatchingCondition, so a null or
		// non-Comparable parameter makes construction throw IllegalArgumentException.
		add("GREATER", "Greater", GreaterCondition.class);
		add("GREATEREQUAL", "Greater Equal", GreaterEqualCondition.class);
		add("IN", "In", InCondition.class);
		add("LIKE", "Like", LikeCondition.class);
		add("LOWER", "Lower", LowerCondition.class);
		add("LOWEREQUAL", "Lower Equal", LowerEqualCondition.class);
	}

}
