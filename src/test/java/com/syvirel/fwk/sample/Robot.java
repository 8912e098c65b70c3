package com.syvirel.fwk.sample;

import com.syvirel.fwk.QuartetType;

/** A type implementation contributed by its annotation. */
@QuartetType(intf = IMissing.class, description = "a robot")
public class Robot implements IMissing {
}
