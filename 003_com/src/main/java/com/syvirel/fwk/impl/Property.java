package com.syvirel.fwk.impl;

import com.syvirel.fwk.ICompilableProperty;
import com.syvirel.fwk.ICompiledProperty;
import com.syvirel.fwk.IProperty;
import com.syvirel.fwk.QuartetRuntimeException;

import java.io.ObjectStreamException;
import java.lang.reflect.Method;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

/**
 * A property that uses java bean introspection to read or write data from/to
 * another java object. The actual target java class of the introspection being
 * lazily resolved, a property can be used on any java class.
 */
public final class Property extends BaseProperty implements ICompilableProperty {

	private static final long serialVersionUID = 679029002481629L;

	/**
	 * A compiled property cache. Target-class shouldn't vary too much, not real
	 * need to use some LinkedMap.
	 */
	protected transient ConcurrentMap<Class, ICompiledProperty> compilationCache;

	/**
	 * A unsupported compilation property allows marking a compilation as failed, so
	 * that we immediately know it for future use. Can be used on the cache datastructure
	 * to mark some property/target_class couple as definitively unsupported.
	 */
	protected static final ICompiledProperty FAILED_COMPILATION = new UnsupportedCompilation();

	/**
	 * Last compiled property, used to do a final getValue/setValue quickly in case
	 * the current target class is the one of the previous call.
	 */
	protected transient ICompiledProperty<?> currentCompilation;

	/**
	 * Built lazily and reused, so repeated failures rethrow the same instance.
	 */
	protected transient QuartetRuntimeException noGetterException;
	protected transient QuartetRuntimeException notIterableException;
	protected transient QuartetRuntimeException javaBeanUnsupportedException;
	protected transient QuartetRuntimeException compilationFailureException;

	/**
	 * Creates an undefined property. This constructor must only be used by
	 * deserializers.
	 *
	 * @see #Property(String, String)
	 */
	public Property() {
		initialize();
	}

	/**
	 * Creates a property with a given name. The name of this property is used as the
	 * expression when parsing the actual value from a string.
	 *
	 * @param name the name of this property
	 */
	public Property(String name) {
		this(name, name);
	}

	/**
	 * Creates a property with a given name and expression. This expression can be
	 * used when parsing values from a String.
	 *
	 * @param name       the name of this property
	 * @param expression Expression for this property
	 */
	public Property(String name, String expression) {
		super(name, expression);
		initialize();
	}

	protected void initialize() {
		this.compilationCache = new ConcurrentHashMap<>(4);
	}

	@Override
	public Property clone() {
		return (Property) super.clone();
	}

	@Override
	protected IProperty newProperty(String pathPropertyName) {
		return new Property(pathPropertyName);
	}

	@Override
	public <T> ICompiledProperty<T> compileFor(Class<T> clazz) throws QuartetRuntimeException {

		if (clazz == null) {
			throw new NullPointerException("Cannot compile property for a null class.");
		}

		// We may already have a matching compile instance
		if (compilationCache == null) {
			initialize();
		}
		ICompiledProperty<T> compiled = compilationCache.get(clazz);
		// Has been computed previously
		if (compiled != FAILED_COMPILATION && compiled != null) {
			return compiled;
			// Has already failed for this instance
		} else if (FAILED_COMPILATION == compiled) {
			if (compilationFailureException == null) {
				compilationFailureException = new QuartetRuntimeException(
					"Property [" + this.name + ", " + this.expression + "] could not be compiled for " + clazz);
			}
			throw compilationFailureException;
			// Nothing prevents this property from being compilable
			// (except property chains because we don't know yet what sub targets really
			// are)
		} else {
			// Only the first link can be compiled against the known class; later links see runtime
			// objects whose classes are unknown here, so they stay dynamic in the returned chain.
			if (propertyChain != null) {
				// Let's see if first element of chain can be compiled
				if (propertyChain.get(0) instanceof ICompilableProperty) {
					if (propertyChain.size() > 1) {
						// Copies links 1 to n-1; for example a chain of 3 gives a remaining array
						// of 2.
						IProperty[] rem = new IProperty[propertyChain.size() - 1];
						for (int i = 1; i < propertyChain.size(); i++) {
							rem[i - 1] = propertyChain.get(i);
						}
						compiled = new CompiledAndChainProperty<>(name, expression, clazz,
								((ICompilableProperty) propertyChain.get(0)).compileFor(clazz), rem);
					} else {
						compiled = ((ICompilableProperty) propertyChain.get(0)).compileFor(clazz);
					}
				} else {
					// Dynamic property entry point
					compiled = new DynamicProperty<>(name, expression, clazz);
				}

			} else if (index != Integer.MIN_VALUE) {

				if (List.class.isAssignableFrom(clazz)) {
					if (index == Integer.MAX_VALUE) {
						compiled = new ListLastElementProperty(name, clazz);
					} else {
						compiled = new ListProperty(name, index, clazz);
					}
				}

				else if (Object[].class.isAssignableFrom(clazz)) {
					if (index == Integer.MAX_VALUE) {
						compiled = new ArrayLastElementProperty<>(name, clazz);
					} else {
						compiled = new ArrayProperty<>(name, index, clazz);
					}
				}

				else {
					if (notIterableException == null) {
						notIterableException = new QuartetRuntimeException("Property [" + this.name + ", "
								+ this.expression + "] cannot operate, target is not an array nor a list: " + clazz);
					}
					// This failure, and the bean-unsupported one below, are thrown without caching
					// the failure marker, so every call retries compilation.
					throw notIterableException;
				}
				// Map
			} else if (Map.class.isAssignableFrom(clazz)) {
				compiled = new MapProperty(name, expression, clazz);
			} else {
				// Java beans scenario
				// Is this a bean compatible class ?
				if (getterName != null && setterName != null) {
					try {
						// Resolve the getter method
						Method getter = clazz.getMethod(getterName);
						if (getter == null) {
							if (noGetterException == null) {
								noGetterException = new QuartetRuntimeException("Property [" + this.name + ", "
										+ this.expression + "] cannot find a getter method on " + clazz);
							}
							throw noGetterException;
						} else {
							// Try to find the setter for the target class.
							Method setter = setterMethod(clazz);

							// Both setter and getter have been resolved, it is now possible to
							// statically compile the reflexive getters and setters for this target class.
							compiled = BeanPropertyCompiler.compile(getterName, expression, clazz, getter, setter);
						}
					} catch (Exception e) {
						// Only failures of bean compilation are remembered; putIfAbsent keeps any
						// success another thread stored first.
						compilationCache.putIfAbsent(clazz, FAILED_COMPILATION);
						if (e instanceof QuartetRuntimeException) {
							throw (QuartetRuntimeException) e;
						} else {
							throw new QuartetRuntimeException("Error compiling " + this + " for " + clazz, e);
						}
					}
				} else {
					// The property lacks a getter or setter name and the target is
					// neither a Map nor an array nor a list.
					if (javaBeanUnsupportedException == null) {
						javaBeanUnsupportedException = new QuartetRuntimeException("Property [" + this.name + ", "
								+ this.expression + "] does not support Java Beans.");
					}
					throw javaBeanUnsupportedException;
				}
			}
		}
		// a real compiled object has been found. Can be stored in cache.
		ICompiledProperty<T> previous = compilationCache.putIfAbsent(clazz, compiled);
		compiled = previous != null ? previous : compiled;

		return compiled;
	}

	@Override
	public Object getValue(Object target) {

		final ICompiledProperty<?> cache = currentCompilation;
		if (target == null)
			throw new NullPointerException("Cannot read value on null target.");
		// Exact class equality is required, so a subclass target recompiles through the cache
		// rather than reusing the parent's compilation.
		if (cache != null && cache.getTargetClass() == target.getClass()) {
			return cache.getValue(target);
		}
		final ICompiledProperty<?> compiled = compileFor(target.getClass());
		// Races between threads only swap which compilation is last; each is valid for its own
		// class check.
		currentCompilation = compiled;
		return compiled.getValue(target);
	}

	@Override
	public void setValue(Object target, Object value) {

		final ICompiledProperty<?> cache = currentCompilation;
		if (target == null)
			throw new NullPointerException("Cannot write value on null target.");
		if (cache != null && cache.getTargetClass() == target.getClass()) {
			cache.setValue(target, value);
		} else {
			final ICompiledProperty<?> compiled = compileFor(target.getClass());
			currentCompilation = compiled;
			compiled.setValue(target, value);
		}
	}

	// Serialization

	/**
	 * Let's serialize this object into a serialization proxy.
	 *
	 * @return the serialization proxy
	 * @throws ObjectStreamException if something went wrong during serialization
	 */
	private Object writeReplace() throws ObjectStreamException {
		// Only name and expression are serialized; caches and exceptions are rebuilt on the
		// receiving side.
		return new Serializer(getName(), getExpression());
	}

	static class Serializer extends APropertySerializer {

		public Serializer() {
		}

		public Serializer(String name, String expression) {
			super(name, expression);
		}

		@Override
		protected IProperty createProperty() {
			return new Property(name, expression);
		}
	}

	/**
	 * A special property to mark some compilation as having failed.
	 */
	protected static class UnsupportedCompilation extends CompiledProperty {
		private static final long serialVersionUID = 3632900357995844077L;

		public UnsupportedCompilation() {
			// It has no name, expression or target class; it exists only as a marker and fails on
			// any use.
			super(null, null, null);
		}

		@Override
		public Object getValue(Object target) {
			throw new UnsupportedOperationException("Property could not be compiled");
		}

		@Override
		public void setValue(Object target, Object value) {
			throw new UnsupportedOperationException("Property could not be compiled");
		}
	}
}
