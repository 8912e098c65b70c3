package com.syvirel.fwk.util;

/**
 * This is the primitive float form of a binary operator, and it avoids boxing operands into Float
 * objects.
 */
@FunctionalInterface
public interface FloatBinaryOperator {

    /**
     * Applies this operator to the given operands.
     *
     * @param left the first operand
     * @param right the second operand
     * @return the operator result
     */
	float applyAsFloat(float left, float right);
   
    
}
