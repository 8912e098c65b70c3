package com.syvirel.fwk.sample;

/** A type with no implementation. */
public interface IMissing {
}
