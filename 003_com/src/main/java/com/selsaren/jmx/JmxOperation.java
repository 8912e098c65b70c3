package com.selsaren.jmx;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a method that an annotated MBean publishes over JMX as an operation.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface JmxOperation {

	/** @return the name of the operation; empty for the name of the method */
	String name() default "";

	/** @return the description of the operation */
	String desc() default "";

	/** @return the names of the parameters, one for each parameter of the method */
	String[] params() default {};
}
