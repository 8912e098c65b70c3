package com.syvirel.fwk.sample;

import com.syvirel.fwk.types.IExtendedPluginValue;

/** Extended plug-in values, found through impl.AnimalExtendedPlugin. */
public interface IAnimal extends IExtendedPluginValue {

	/**
	 * Cat gives "meow"; a default Dog gives "dog: woof".
	 */
	String speak();
}
