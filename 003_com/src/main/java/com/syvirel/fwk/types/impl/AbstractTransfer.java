/*
 * Lets a subclass receive values by reflection, either through the setter named after a property
 * or through the one setter whose parameter type accepts the value. It also keeps a set of
 * activated property names that subclasses add to and callers can query. Setters are looked up
 * with getDeclaredMethods on the runtime class, so inherited setters are never found.
 */
package com.syvirel.fwk.types.impl;

import com.syvirel.fwk.QuartetRuntimeException;
import com.syvirel.fwk.types.ITransfer;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

@SuppressWarnings("serial")
public abstract class AbstractTransfer implements ITransfer {

	public Set<String> activatedFields = new HashSet<String>();
	
	public boolean isActivated(String property) {
		return activatedFields.contains(property);
	}
	
	protected void activate(String property) {
		activatedFields.add(property);
	}
	
	@Override
	public <T> void inject(String property, T object) {
		if(property==null || property.length()==0)
			throw new NullPointerException("Property name required for injection in "+this);
		
		// Derive setter name
		String setterName = "set"+Character.toUpperCase(property.charAt(0))+property.substring(1);
		
		// For each method, check if matches setter name
		Method setter = null;
		// The name is built from the property, so "count" gives setCount, and the first method
		// with that name wins whatever its parameters are, in reflection order.
		for(Method method : this.getClass().getDeclaredMethods()) {
			if(setterName.equals(method.getName())) {
				setter = method;
				break;
			}
		}
		if(setter==null)
			throw new IllegalArgumentException("Could not find setter "+setterName+" on "+this);
		
		// Check parameters / assignment
		Class<?>[] parameterTypes = setter.getParameterTypes();
		// A method with the right name but zero or several parameters is rejected rather than
		// skipped.
		if(parameterTypes==null || parameterTypes.length!=1) {
			throw new IllegalArgumentException("Unexpected parameter types for a setter method: "+setter);
		}
		try {
			// A failure here, such as a value of the wrong type or an inaccessible setter, is
			// wrapped with the property name and the value.
			setter.invoke(this, object);
		}catch(Exception e) {
			throw new QuartetRuntimeException("Error when injecting property "+property+" with "+object, e);
		}
	}

	
	@Override
	public <T> void inject(T object) {
		// For each method, check if it is a setter and compatible with object
		Method setter = null;
		for(Method method : this.getClass().getDeclaredMethods()) {
			if(method.getName().startsWith("set")) {
				Class<?>[] parameterTypes = method.getParameterTypes();
				if(parameterTypes==null || parameterTypes.length!=1) {
					continue;
				}
				// The object must not be null, since its runtime class is read here; a setter
				// taking a supertype such as Object also counts as compatible.
				if(parameterTypes[0].isAssignableFrom(object.getClass())) {
					// Two compatible setters are an error, not a choice: a String matches both
					// setName(String) and setValue(Object), so the injection fails.
					if(setter!=null) {
						throw new IllegalArgumentException("Cannot inject "+object+" into "+this+", more than one setters are compatible: "+Arrays.asList(setter, method));
					}
					setter = method;
				}
			}
		}
		if(setter==null)
			throw new IllegalArgumentException("Could not find a setter method to inject "+object+" on "+this);
		
		
		try {
			setter.invoke(this, object);
		}catch(Exception e) {
			throw new QuartetRuntimeException("Error when injecting "+object+" in "+this, e);
		}
	}
	
}
