/*
 * Registers Dog under the key "DOG", described as "A dog", as an IAnimal extended plug-in value.
 */
package com.syvirel.fwk.sample.impl;

import com.syvirel.fwk.sample.IAnimal;
import com.syvirel.fwk.types.impl.VariableExtendedPlugin;

public class AnimalExtendedPlugin extends VariableExtendedPlugin<IAnimal> {

	private static final long serialVersionUID = 1L;

	public AnimalExtendedPlugin() {
		add("DOG", "A dog", Dog.class);
	}
}
