/*
 * Animal of type "DOG" that speaks its name, a colon, then its sound; the no-argument constructor
 * gives "dog: woof".
 */
package com.syvirel.fwk.sample.impl;

import com.syvirel.fwk.sample.IAnimal;

public class Dog implements IAnimal {

	private static final long serialVersionUID = 1L;

	private final String name;

	private String sound = "woof";

	public Dog() {
		this("dog");
	}

	public Dog(String name) {
		this.name = name;
	}

	public void setSound(String sound) {
		this.sound = sound;
	}

	@Override
	public String speak() {
		return name + ": " + sound;
	}

	@Override
	public String getType() {
		return "DOG";
	}
}
