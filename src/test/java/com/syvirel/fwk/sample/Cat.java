package com.syvirel.fwk.sample;

import com.syvirel.fwk.QuartetExtendedPluginValue;

/** An extended plug-in value contributed by its annotation. */
@QuartetExtendedPluginValue(intf = IAnimal.class, key = "CAT")
public class Cat implements IAnimal {

	private static final long serialVersionUID = 1L;

	@Override
	public String speak() {
		return "meow";
	}

	@Override
	public String getType() {
		// The same key as in its annotation, CAT.
		return "CAT";
	}
}
