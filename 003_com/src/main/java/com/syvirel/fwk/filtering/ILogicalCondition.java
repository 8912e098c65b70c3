package com.syvirel.fwk.filtering;

import com.syvirel.fwk.types.IExtendedPluginValue;

/**
 * A condition that combines other conditions (AND, OR, NOT, FALSE), created by key.
 */
public interface ILogicalCondition extends ICondition, IExtendedPluginValue {
}
