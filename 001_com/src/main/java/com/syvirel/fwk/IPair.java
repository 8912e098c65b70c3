package com.syvirel.fwk;

import java.io.Serializable;
import java.util.Map;

/**
 * \ingroup Structures
 * Describe a pair containing a left and a right element. Used in {@link IBiMap}.
 * 
 * <p>
 * 
 * @param <L> Type of the object on the left
 * @param <R> Type of the object on the right
 * 
 */
public interface IPair<L,R> extends Map.Entry<L,R>,IClone<IPair<L,R>>,Serializable{

	/**
	 * @return the left element
	 */
	L getLeft();
	 
	/**
	 * @return the right element
	 */
	R getRight();
	
	
	/**
	 * Set the left element.
	 * 
	 * @param left
	 * @return
	 */
	L setLeft(L left);
	
	/**
	 * Set the right element.
	 * 
	 * @param right
	 * @return
	 */
	R setRight(R right);
	
}
