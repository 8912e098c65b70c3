package com.syvirel.fwk.filtering;

import java.io.Serializable;

/**
 * Definition of a condition that can be evaluated on a value<br>
 * It is used to match objects<br>
 * <br><br>
 *
 */
public interface ICondition extends Serializable{

	/**
	 * @param content the object on which the condition must be evaluated
	 * @return true if the object matches the condition else false
	 * @throws ConditionEvaluationException 
	 */
	public boolean evaluate(Object content) throws ConditionEvaluationException;

}
