package com.syvirel.fwk.filtering.impl;

import com.syvirel.fwk.filtering.ICondition;

import java.util.Collection;

/**
 * <p>Logical disjunction between a set of conditions : <i>"ICondition1 OR ICondition2"</i>.
 * The duty-parade of this logical condition is :
 * <ol>
 * <li> The "OR" logical operator</li>
 * <li> One constructor with an array of {@link ICondition conditions}</li>
 * <li> One constructor with a collection of {@link ICondition conditions}</li>
 * <li> A way to store effectively the conditions involved in this logical condition.
 * See the parent class {@link LogicalCondition}</li>
 * </ol> 
 * </p>
 * 
 * 
 */
public class OrCondition extends LogicalCondition {

	/** SerialUID */
	private static final long serialVersionUID = 8150288022400660174L;
	
	/**
	 *  Constructor
	 *  
	 *  @param conds   non-null conditions to disjct
	 */
	public OrCondition(ICondition[] conds) { super(conds) ;}
	
	/**
	 * Constructor
	 * 
	 *  @param conds   the conditions of this logical condition
	 */
	public OrCondition(Collection<? extends ICondition> conds) { super(conds) ;}
	
	
	/**
	 * Logical disjunction
	 * 
	 *  @param o  the object to check against
	 */
	@Override
	public boolean evaluate(Object o) {
		  // Stops at the first true condition; an empty array evaluates to false.
		  for (int i=0; i<conditions.length; i++) {
			  if (conditions[i].evaluate(o)) return true;
		  }
		  return false;
	}
	
	@Override
	public String getType() { return "OR";}
}
