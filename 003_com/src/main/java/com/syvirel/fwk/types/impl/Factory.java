package com.syvirel.fwk.types.impl;

import com.selsaren.logging.MessagesComposer;
import com.syvirel.fwk.QuartetRuntimeException;
import com.syvirel.fwk.types.IFactory;

import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;
import java.util.logging.Level;
import java.util.logging.Logger;

import mazz.i18n.Msg;

/**
 * Factory listing all constructor of the
 * implementation class, and using the first
 * one matching the provided parameters.
 * Offers some extra robustness by allowing implicit
 * primitive type conversion and array parameters.
 * 
 *
 * @param <T> Objects to be created
 */
public class Factory<T> implements IFactory<T> {

	/** Private logger */
	static final Logger logger = MessagesComposer.getLogger(Factory.class);

	/** Class we want to instantiate. */
	protected Class<? extends T> implementationClass;
	
	/** Parameters the exact type of which must match the underlying class constructor. */
	protected Class[] defaultParameters = null;

	/** Exact constructor, used in priority */
	protected Constructor<T> constructor = null;

	/** Constructors ordered by number of parameters (index = #parameters). */
	protected Constructor<T>[][] sortedConstructors;

	/** Constructors using a vararg array. */
	protected Constructor<T>[] varargConstructors;

	/** Number of successful instantiations. */
	protected final AtomicLong instantiationCount = new AtomicLong(0);
	
	/**
	 * Empty constructor, for subclasses.
	 */
	protected Factory() {
		super();
	}
	
	/**
	 * Main constructor.
	 * 
	 * @param implementationClass
	 *            Class of the object to instantiate
	 */
	public <V extends T> Factory(Class<V> implementationClass) {
		this.implementationClass = implementationClass;
		// Without default parameters, creation relies only on the arity and vararg tables.
		setupConstructors();
	}
	

	/**
	 * Optimized constructor, the default parameters are used to determine in one 
	 * shot the correct constructor to be used.
	 * 
	 * @param implementationClass
	 *            Class of the object to instantiate.
	 * @param parms
	 *            Default parameter classes.
	 */
	public Factory(Class<T> implementationClass, Class[] parms) {
		// TODO: the class should be <T> or <? extends T>?
		defaultParameters = parms;
		this.implementationClass = implementationClass;
		try {
			// Only public constructors are found; on failure constructor stays null and the tables
			// below are used instead.
			constructor = implementationClass.getConstructor(defaultParameters);
		} catch (Exception e) {
			logger.log(Level.SEVERE, Msg.createMsg(MessagesComposer.BUNDLE_NAME, 
					"DEF_CONST_ERR",
					implementationClass,
					parms).toString(), e);
		}
		// Setup fall back constructors
		setupConstructors();
	}

	
	/**
	 * Sorts the public constructors of the implementation class by number
	 * of parameters, and collects the vararg ones apart.
	 * 
	 */
	@SuppressWarnings("unchecked")
	protected void setupConstructors() {
		try {
			int maxsize = -1;
			int l;
			Map<Integer, List<Constructor>> cs = new HashMap<Integer, List<Constructor>>();
			List<Constructor> vcs = new ArrayList<Constructor>();

			// getConstructors returns public constructors only, so non-public ones are never used.
			Constructor[] constructors = implementationClass.getConstructors();
			for (Constructor c : constructors) {
				l = c.getParameterTypes().length;
				// Constructors using vararg array: adding to the list
				// of constructor using verarg and skipping the rest
				// TODO: there is a subtle issue where a user would mix sized and vararg constructors
				// Then sized constructors would tried before their vararg equivalent
				// Should keep a look to the order of the constructors then.
				if ( l>0 && c.getParameterTypes()[l-1].isArray()) {
					// Any constructor whose last parameter is an array counts as vararg; (String,
					// Object[]) is stored here and never matched by arity.
					vcs.add(c);
				} else {
					// Constructor list for this size
					List<Constructor> lc = cs.get(c.getParameterTypes().length);
					// Create an empty list if does not exist
					if (lc == null) {
						lc = new ArrayList<Constructor>();
						// Keyed by parameter count, so sortedConstructors[n] holds every
						// constructor taking exactly n parameters with no array last.
						cs.put(l, lc);
					}
					// Adding the current constructor
					lc.add(c);
					// Max size?
					if (l > maxsize) {
						maxsize = c.getParameterTypes().length;
					}
				}
			}

			// Turning the map into an array
			sortedConstructors = (Constructor<T>[][]) new Constructor[maxsize + 1][];
			// The array has length maxsize+1 so the largest arity is a valid index; arities with
			// no constructor stay null, and with only vararg constructors the length is 0.
			for (Map.Entry<Integer, List<Constructor>> cEntry : cs.entrySet()) {
				List<Constructor> cList = cEntry.getValue();
				Constructor[] ck = new Constructor[cList.size()];
				cList.toArray(ck);
				sortedConstructors[cEntry.getKey()] = ck;
			}
			
			varargConstructors = new Constructor[vcs.size()];
			vcs.toArray(varargConstructors);
			
		} catch (Exception e) {
			// Note: can fail due to security policy - not a big deal since this
			// block is just used for optimization purposes
			logger.log(Level.WARNING, Msg.createMsg(MessagesComposer.BUNDLE_NAME, 
					"CONST_SETUP_ERR",
					implementationClass).toString(), e);
		}
	}


	@Override
	@SuppressWarnings("unchecked")
	public T create(Object... parms) throws QuartetRuntimeException {
		T type;
		// Keeps the latest failure, so the final error reflects the last constructor tried.
		Exception lastException = null;
		
		// Exact signature match
		if (constructor != null
				&& constructor.getParameterTypes().length == parms.length) {
			// The exact constructor is tried only when the arity matches; if it throws, the arity
			// and vararg tables are still tried.
			try {
				type = constructor.newInstance(parms);
				return type;
			} catch (Exception e) {
				lastException = e;
			} finally {
				// If the creation is successful, increment the call count,
				// regardless of what part of the creation fails/succeeds (e.g. state transfers).
				if (lastException==null) { instantiationCount.incrementAndGet(); };
			}
		} 
		
		// Constructors with the same number of parameters
		if (sortedConstructors != null && parms.length < sortedConstructors.length
				&& sortedConstructors[parms.length] != null) {
			// Constructors are tried in the order getConstructors returned them, and the first
			// whose arguments all fit is used.
			sorted: for (Constructor<T> c : sortedConstructors[parms.length]) {
				try {
					for (int i = 0; i < parms.length; i++) {
						// A null argument passes this check for any parameter type; if newInstance
						// then fails, the next constructor is tried.
						if (parms[i] != null 
								&& !compatiblePrimitives(c.getParameterTypes()[i], parms[i]) 
									&& !c.getParameterTypes()[i].isAssignableFrom(parms[i].getClass())) {
							continue sorted;
						}
					}
					type = c.newInstance(parms);
					instantiationCount.incrementAndGet();
					return type;
				} catch (Exception e) {
					lastException = e;
				}
			}
		}

		if(varargConstructors!=null) {
			
			constructors: for(int i=0;i<varargConstructors.length;i++) {
				// With n parameters, the first n-1 are fixed and the remaining arguments fill the
				// array; (String, Integer[]) called with ("a", 1, 2) builds an Integer[2].
				int numParams = varargConstructors[i].getParameterTypes().length;
				// Too few arguments for the fixed parameters
				if(parms.length < numParams-1) continue constructors;
				// Vararg array type
				Class<?> lastParamType = varargConstructors[i].getParameterTypes()[numParams-1].getComponentType();
				// Passed parameter type
				Class<?> lastArgType = getArrayType(numParams-1, parms);
				// Empty vararg or assignable class, we can use the ellipses
				boolean usingEllipses = true;
				// Only the first non-null trailing argument is checked against the component type;
				// an empty or all-null tail is accepted.
				boolean isAssignable = lastArgType==null ? true : lastParamType.isAssignableFrom(lastArgType);

				// Single array case
				if(!isAssignable) {
					// Otherwise a single trailing array whose components fit is passed on as the
					// whole vararg array.
					if(lastArgType.isArray() && lastParamType.isAssignableFrom(lastArgType.getComponentType())) {
						usingEllipses = false;
					}
					else continue constructors;
				}

				// The constructor can be used !
				Object[] ps = new Object[numParams];
				for(int j=0;j<numParams-1;j++) {
					ps[j] = parms[j];
				}

				// Build vararg array
				int s = usingEllipses ? (parms.length-numParams+1) : ((Object[])parms[parms.length-1]).length;
				// The declared component type is kept, so the constructor receives an Integer[],
				// not an Object[].
				Object last = Array.newInstance(lastParamType, s);
				try {
					// Fill the array and invoke
					if(usingEllipses) {
						// A later argument that does not fit makes arraycopy throw
						// ArrayStoreException, and the next vararg constructor is tried.
						System.arraycopy(parms, numParams-1, last, 0, s);
					} else {
						System.arraycopy(parms[parms.length-1], 0, last, 0, s);
					}
					ps[numParams-1] = last;
					type = varargConstructors[i].newInstance(ps);
					instantiationCount.incrementAndGet();
					return type;
				} catch (Exception e) {
					lastException = e;
				}
			}
			
		}
		
		// All attempts failed
		if(lastException==null) {
			// Could not find any compatible constructor
			throw new QuartetRuntimeException("composer", "NO_CONST_MATCHING_PARAMS", implementationClass, Arrays.asList(parms));	
		} 
		
		// Reuse the encountered exception if it is a QFS one
		else if(lastException instanceof QuartetRuntimeException) {
			// A QuartetRuntimeException from a constructor is rethrown as is, to keep its message.
			throw (QuartetRuntimeException)lastException;
		}
		
		// Otherwise create a new exception
		else {
			throw new QuartetRuntimeException(lastException, "composer", "TYPE_INST_ERR", implementationClass, Arrays.asList(parms));
		}
	}

	/**
	 * Scans the parameters, starting from the given index, until a valid type is
	 * found. Returns this type, or null if the vararg array is empty.
	 * 
	 * @param index
	 *            Index of the first vararg parameter.
	 * @param param
	 *            Passed arguments.
	 * @return First not-null argument, or null if the array is empty
	 */
	protected Class<?> getArrayType(int index, Object... param) {
		int i = index;
		// Leading nulls are skipped: with index 1 and arguments (x, null, 5) the result is
		// Integer.
		while (i < param.length) {
			if (param[i] != null) {
				return param[i].getClass();
			}
			i++;
		}
		return null;
	}

	/**
	 * Returns true if both classes refer to a primitive type and one may be
	 * safely cast to the other.
	 * 
	 * @param constructorArgumentClass
	 *            Type class of the argument the construct is expected in a
	 *            constructor
	 * @param argument
	 *            The actual value of the argument
	 * @return <code>true</code> if the classes are "compatible" primitive
	 *         classes
	 */
	protected boolean compatiblePrimitives(final Class<?> constructorArgumentClass, final Object argument) {
		// Is this object primitive?
		if (!constructorArgumentClass.isPrimitive())
			return false;

		// Else, pick the corresponding implementations
		if (argument == null)
			return false;
		// Only the exact wrapper matches: an Integer fits int but not long, so there is no
		// widening here.
		Class<?> argumentClass = argument.getClass();
		// Primitive class for parent class must be in the parameter list
		assert !argumentClass.isPrimitive() : "The Registry should never be called with primitive arguments";

		if (int.class == constructorArgumentClass)
			return Integer.class == argumentClass;
		if (boolean.class == constructorArgumentClass)
			return Boolean.class == argumentClass;
		if (byte.class == constructorArgumentClass)
			return Byte.class == argumentClass;
		if (char.class == constructorArgumentClass)
			return Character.class == argumentClass;
		if (short.class == constructorArgumentClass)
			return Short.class == argumentClass;
		if (long.class == constructorArgumentClass)
			return Long.class == argumentClass;
		if (float.class == constructorArgumentClass)
			return Float.class == argumentClass;
		if (double.class == constructorArgumentClass)
			return Double.class == argumentClass;

		// Only void is left among primitive classes.
		throw new RuntimeException("Unrecognized primitive type: "+constructorArgumentClass);
	}
	
	public Class getImplementationClass() { return implementationClass; }
	
	public long getInstantiationCount() { return instantiationCount.get(); }

	@Override
	public String toString() {
		return "Factory using implementation " + implementationClass;
	}

}
