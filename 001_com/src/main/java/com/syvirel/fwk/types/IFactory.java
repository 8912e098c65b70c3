package com.syvirel.fwk.types;

/**
 * 
 * {@link IFactory} interface provides a unique method to instantiate objects of parametric type {@link T}. In particular, instances of that objects are not restricted to be singletons.
 * Because of this, the {@link #create(Object...)} method takes a list of properties as argument, these properties might influence the way the instance is build. 
 * 
 * 
 * @param <T> Interface of the object to be instantiated.
 */public interface IFactory<T> {

	/**
	 * Creates a new value based on properties given as arguments.
	 * @param properties custom properties. 
	 * @return The new instance of parametric type. 
	 */
	public T create(Object... properties);

	/**
	 * 
	 * @return the total hits so far for this factory (creations).
	 */
	public long getInstantiationCount();

}
