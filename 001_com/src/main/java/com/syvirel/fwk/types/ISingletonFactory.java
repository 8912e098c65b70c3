package com.syvirel.fwk.types;

/**
 * 
 * {@link ISingletonFactory} has a similar specification than the standard {@link IFactory}. However, unlike the {@link IFactory}, the {@link #create(Object...)} method implementations
 * must ensure that they will behave like a singleton. Plus, you shouldn't care about the properties given to this method because they cannot influence the way the instance is built.
 * 
 * In order to simply the usage and the implementation, please have a look at the {@link ITransfer} interface.
 * 
 * 
 * @param <T> Interface of the object to be instantiated.
 */
public interface ISingletonFactory<T> extends IFactory<T> {
	

	
}
