package com.syvirel.fwk.filtering;

/**
 * An accessor that reads one property of its input.
 */
public interface ISingleAccessor extends IAccessor {
}
