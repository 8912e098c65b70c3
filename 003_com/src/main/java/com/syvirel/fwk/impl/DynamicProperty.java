/*
 * Reads and writes a value on any target by choosing the access path on each call, with nothing
 * cached: a property chain walked link by link, a list or object-array index, a Map keyed by the
 * expression, or a public getter and setter found by reflection. Property.compileFor builds one
 * with a known target class when the first chain link cannot be compiled.
 */
package com.syvirel.fwk.impl;

import com.syvirel.fwk.ICompiledProperty;
import com.syvirel.fwk.IProperty;
import com.syvirel.fwk.QuartetRuntimeException;

import java.lang.reflect.Method;
import java.util.List;
import java.util.Map;

/**
 * This class allows dynamic reflectivity on java objects.
 */
public class DynamicProperty<T> extends BaseProperty implements ICompiledProperty<T> {
	private static final long serialVersionUID = -6988656992375903236L;

	/**
	 * Null unless the three-argument constructor was used; getTargetClass reports it as is.
	 */
	protected final Class<T> targetClass;

	/**
	 * Created once per instance and rethrown on every null target, so its stack trace points at
	 * construction, not at the failing call.
	 */
	protected final QuartetRuntimeException nullTargetException = new QuartetRuntimeException(
			"Trying to read or write from a 'null' target");

	public DynamicProperty() {
		this.targetClass = null;
	}

	/**
	 * Creates a property with a given name. The name of this property is used
	 * as the expression when parsing the actual value from a string.
	 *
	 * @param name
	 *            the name of this property
	 */
	public DynamicProperty(String name) {
		super(name, name);
		this.targetClass = null;
	}

	/**
	 * Creates a property with a given name and expression. This expression can
	 * be used when parsing values from a String.
	 *
	 * @param name
	 *            the name of this property
	 * @param expression
	 *            Expression for this property
	 */
	public DynamicProperty(String name, String expression) {
		super(name, expression);
		this.targetClass = null;
	}

	public DynamicProperty(String name, String expression, Class<T> target) {
		super(name, expression);
		this.targetClass = target;
	}

	@Override
	public DynamicProperty<T> clone() {
		return (DynamicProperty<T>) super.clone();
	}

	@Override
	protected IProperty newProperty(String pathPropertyName) {
		// Each path element gets its name as its expression and a null target class.
		return new DynamicProperty<>(pathPropertyName);
	}

	@Override
	public Class<T> getTargetClass() {
		return this.targetClass;
	}

	@Override
	public Object getValue(Object target) {
		if (target == null) {
			throw nullTargetException;
		}

		// Each link reads from the previous result and the first null returns null; for links [a,
		// b] on x, b reads a(x). An empty chain returns null.
		if (this.propertyChain != null) {
			Object value = null;
			int size = this.propertyChain.size();
			for (int i = 0; i < size; i++) {
				value = this.propertyChain.get(i).getValue(target);
				if (value == null) {
					return null;
				} else {
					target = value;
				}
			}
			return value;
		} else if (index != Integer.MIN_VALUE) {

			if(target instanceof List){
				List list = (List)target;
				// Integer.MAX_VALUE stands for the last element and Integer.MIN_VALUE, checked
				// above, for no index; on an empty list size()-1 is -1 and get throws.
				if (index == Integer.MAX_VALUE) {
					return list.get(list.size()-1);
				}
				else {
					return list.get(index);
				}
			}
			else if(target instanceof Object[]){

				// Only reference arrays match Object[]; primitive arrays such as int[] reach the
				// exception below.
				Object[] array = (Object[])target;
				if (index == Integer.MAX_VALUE) {
					return array[array.length-1];
				}
				else {
					return array[index];
				}

			}
			else {
				throw new QuartetRuntimeException("Target object "+target+" is not an array neither a list.");
			}

		} else if (target instanceof Map) {
			return ((Map<?, ?>) target).get(this.expression);
		} else {
			if (getterName == null) {
				throw new QuartetRuntimeException("This property cannot handle java beans. " + this);
			} else {
				try {
					// The public no-argument getter is looked up on every call; any lookup or
					// invocation failure, including an exception thrown by the getter, is wrapped
					// with the getter name and target.
					Method getter = target.getClass().getMethod(getterName);
					return getter.invoke(target);
				} catch (Exception e) {
					throw new QuartetRuntimeException("Error invoking " + getterName + " on " + target, e);
				}
			}
		}
	}

	@Override
	public void setValue(Object target, Object value) throws QuartetRuntimeException {
		if (target == null) {
			throw nullTargetException;
		}
		if (this.propertyChain != null) {
			// Every link but the last is read to reach the holder, then the last link writes;
			// unlike getValue, an intermediate null is passed on unchecked.
			Object endTarget = target;
			int size = this.propertyChain.size();
			for (int i = 0; i < size - 1; i++) {
				endTarget = this.propertyChain.get(i).getValue(endTarget);
			}
			this.propertyChain.get(size - 1).setValue(endTarget, value);
		} else if (index != Integer.MIN_VALUE) {

			if(target instanceof List){
				List list = (List)target;
				if (index == Integer.MAX_VALUE) {
					list.set(list.size()-1, value);
				}
				else {
					list.set(index, value);
				}
			}
			else if(target instanceof Object[]){

				Object[] array = (Object[])target;
				if (index == Integer.MAX_VALUE) {
					array[array.length-1] = value;
				}
				else {
					array[index] = value;
				}

			}
			else {
				throw new QuartetRuntimeException("Target object "+target+" is not an array neither a list.");
			}

		} else if (target instanceof Map) {
			((Map<String, Object>) target).put(this.expression, value);
		} else {
			if (setterName == null) {
				throw new QuartetRuntimeException("This property cannot handle java beans. " + this);
			} else {
				try {
					Method setter = setterMethod(target.getClass());

					setter.invoke(target, value);
				} catch (Exception e) {
					throw new QuartetRuntimeException("Error invoking " + setterName + " on " + target, e);
				}
			}
		}
	}

}
