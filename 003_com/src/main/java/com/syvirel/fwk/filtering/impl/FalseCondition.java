package com.syvirel.fwk.filtering.impl;

import com.syvirel.fwk.QuartetExtendedPluginValue;
import com.syvirel.fwk.filtering.ICondition;
import com.syvirel.fwk.filtering.ILogicalCondition;

/**
 * <p>
 * A {@link FalseCondition} is a {@link ICondition condition} that is always evaluated to <tt>false</tt>.
 * </p>
 * 
 */
@QuartetExtendedPluginValue(
		intf				= ILogicalCondition.class,
		key					= FalseCondition.PLUGIN_KEY)
public class FalseCondition extends LogicalCondition {
	
	/**
	 * serial UID
	 */
	private static final long serialVersionUID = 290200577719475794L;
	
	/** The {@link Plugin} key of this element. */
	public static final String PLUGIN_KEY = "FALSE";
	
	/**
	 * Default constructor.
	 */
	public FalseCondition() {
		// An empty array is the only contents the main constructor accepts.
		this(new ICondition[0]);
	}

	/**
	 * Main constructor.
	 * 
	 * @param conds
	 *            the contained conditions. Must be empty.
	 */
	public FalseCondition(ICondition[] conds) {
		super(conds);
		// Checked after super has stored the array; null or any contained condition is rejected.
		if (conds == null || conds.length > 0) {
			throw new IllegalArgumentException();
		}
	}
	
	@Override
	public boolean evaluate(Object target) {
		// Always "false"
		return false;
	}

	/**
	 * @return
	 * 		<tt>FALSE</tt>
	 */
	@Override
	public String getType() {
		// Type and plugin key are the same string, which is the key it is registered under.
		return PLUGIN_KEY;
	}

}
