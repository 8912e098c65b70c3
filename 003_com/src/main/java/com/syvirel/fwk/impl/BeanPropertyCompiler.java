package com.syvirel.fwk.impl;

import com.selsaren.logging.MessagesComposer;
import com.syvirel.fwk.ICompiledProperty;
import com.syvirel.fwk.IProperty;
import com.syvirel.fwk.QuartetException;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.security.ProtectionDomain;
import java.util.logging.Level;
import java.util.logging.Logger;

import javassist.ClassClassPath;
import javassist.ClassPool;
import javassist.CtClass;
import javassist.CtMethod;
import javassist.CtNewConstructor;
import javassist.CtNewMethod;
import javassist.Modifier;

/**
 * 
 * <pre>
 * Used to compile bean or array properties.
 * </pre>
 * 
 * 
 */
public class BeanPropertyCompiler {

	/** Logger */
	static final Logger logger=MessagesComposer.getLogger(BeanPropertyCompiler.class); 
	
	/** Custom class property used to run class property proof */
	protected static class Value {
		
		/** inner field */
		protected Double value;
		
		/** Constructor */
		public Value(Double value) {
			this.value = value;
		}

		/** getter */
		public Double getValue() {
			return value;
		}

		/** setter */
		public void setValue(Double value) {
			this.value = value;
		}
	}
	
	/**
	 * Javassist based compiler
	 * 
	 * @param <T>
	 *            target type
	 * @param name
	 * @param expression
	 * @param cls
	 * @param getter
	 * @param setter
	 * @return the compiled property
	 * @throws QuartetException
	 */
	protected static <T> ICompiledProperty<T> compile(String name, String expression, Class<T> cls, Method getter, Method setter)throws QuartetException {
		// The getter is required; the setter is optional.
		if(null==getter) throw new IllegalArgumentException();
		
		try {
			
			ClassPool classPool = ClassPool.getDefault();
			
			String packagePrefix = "com.syvirel.fwk.impl.";
			// E.g. class a.b.Trade with getBook gives com.syvirel.fwk.impl.a_b_Trade_getBook.
			// The name depends only on class and getter, so one generated class serves each pair.
			String classSimpleName = cls.getName().replace('.','_') + "_" + getter.getName();
			String className = packagePrefix + classSimpleName;
			
			
			// Locks on the target class so two threads cannot both generate and define the same
			// class name.
			synchronized (cls) {
				Class javaClass = null;
				try {
					// On later calls the generated class is found here and reused.
					javaClass = Class.forName(className);
				} catch (ClassNotFoundException cnfe) {
					//Class does not exist, create it

					// Lets the default pool find CompiledProperty even when it was loaded by another
					// class loader.
					classPool.insertClassPath(new ClassClassPath(CompiledProperty.class));
					CtClass propertyClass = classPool.makeClass(className);
					CtClass parentClass = classPool.get(CompiledProperty.class.getName());
					propertyClass.setSuperclass(parentClass);

					// Constructor
					String constructorSource = "public " + classSimpleName
							+ "(String name, String expression, Class cls) { super(name, expression, cls); }"; //super call
					CtNewConstructor.make(constructorSource, propertyClass);

					// Getter
					String getterName = getter.getName();
					Class returnType = getter.getReturnType();
					// In Javassist source, $1 denotes the first parameter.
					String castTargetG = "((" + cls.getName() + ") $1)"; //target casting for the agumentation of the getter method
					// getValue returns Object, so primitive results are boxed. E.g. int getAge
					// gives Integer.valueOf(((T) $1).getAge( )).
					String getterSource = "public Object getValue(Object target) {  return " + autoBoxing(returnType, castTargetG + "." + getterName + "( )") + ";}";
					//public Object getValue(Object target) { return ((Myclass) $1).getterMethodName() ; }
					CtMethod methodG = CtNewMethod.make(getterSource, propertyClass);
					// Clears ABSTRACT so the generated getValue stays concrete.
					methodG.setModifiers(methodG.getModifiers() & ~Modifier.ABSTRACT);
					propertyClass.addMethod(methodG);

					// Setter
					if(setter != null){
						// Only the first parameter type is used; the setter is assumed to take one
						// argument.
						Class parameterType = setter.getParameterTypes()[0];
						String setterName = setter.getName();
						String castTarget = "((" + cls.getName() + ") target)"; //target casting for the agumentation of the setter method
						String castValue = getParameterSource(parameterType, "value");						
						String setterSource = "public void setValue(Object target, Object value) {" + castTarget + "." + setterName + "(" + castValue + ");}";
						//public void setValue(Object target, Object value) { ((Myclass) target).setValue( value ); }
						CtMethod method = CtNewMethod.make(setterSource, propertyClass);
						propertyClass.addMethod(method);
					}

					ProtectionDomain protectionDomain= CompiledProperty.class.getProtectionDomain();
					ClassLoader contextClassLoader = CompiledProperty.class.getClassLoader();
					// Defined in CompiledProperty's class loader and protection domain, so the
					// generated subclass resolves its superclass there.
					javaClass = propertyClass.toClass(CompiledProperty.class);

				}

				Constructor constructor = javaClass.getConstructor(new Class[] {String.class, String.class, Class.class});
				return (ICompiledProperty<T>) constructor.newInstance( new Object[] { name, expression, cls });
			}
		} catch (Exception ex) {
			// Any failure, from generation through instantiation, is wrapped in QuartetException
			// with the expression and class.
			throw new QuartetException("Error compiling on the fly property, expression=" + expression + ", class=" + cls, ex);
		}
	}

	/** Wraps the expression into the boxing call of its type when the type is primitive.*/
	public final static String autoBoxing(Class<?> input, String output) {
		if(input.isPrimitive()) {
			if (int.class == input) {
				return Integer.class.getSimpleName()+".valueOf("+output+")";
			} else if (boolean.class == input) {
				return Boolean.class.getSimpleName()+".valueOf("+output+")";
			} else if (byte.class == input) {
				return Byte.class.getSimpleName()+".valueOf("+output+")";
			} else if (char.class == input) {
				return Character.class.getSimpleName()+".valueOf("+output+")";
			} else if (short.class == input) {
				return Short.class.getSimpleName()+".valueOf("+output+")";
			} else if (long.class == input) {
				return Long.class.getSimpleName()+".valueOf("+output+")";
			} else if (float.class == input) {
				return Float.class.getSimpleName()+".valueOf("+output+")";
			} else if (double.class == input) {
				return Double.class.getSimpleName()+".valueOf("+output+")";
			}
			else{
				// Among primitive types, only void reaches here.
				throw new RuntimeException("Unrecognized primitive type: "+input);
			}
		}
		else{
			return output;
		}
	}

	/** Method used for the generation of a setter method */
	public final static String getParameterSource(Class<?> argCls, String varName) {
		// Class.getName of an array gives "[[I"-style names, so the source-level cast is rebuilt.
		// E.g. int[][] has dimension 2 and base "int", which gives "(int[][]) value".
		if(argCls.isArray()){
			int dimension = 0;
			String base = null;
			Class<?> type = argCls.getComponentType();
			while(base==null){
				dimension++;
				if(type.isArray()){
					type = type.getComponentType();
				}
				else{
					base = type.getName();				
				}
			}
			for(int d =0;d<dimension;d++){
				base+="[]";
			}
			return "("+base+") "+varName+"";
		}
		else if(argCls.isPrimitive()) {
			if (int.class == argCls) {
				// In the generated setter, a null value throws NullPointerException on unboxing,
				// and a wrong wrapper type throws ClassCastException.
				return "(("+Integer.class.getSimpleName()+") "+varName+").intValue()";
			} else if (boolean.class == argCls) {
				return "(("+Boolean.class.getSimpleName()+") "+varName+").booleanValue()";
			} else if (byte.class == argCls) {
				return "(("+Byte.class.getSimpleName()+") "+varName+").byteValue()";
			} else if (char.class == argCls) {
				return "(("+Character.class.getSimpleName()+") "+varName+").charValue()";
			} else if (short.class == argCls) {
				return "(("+Short.class.getSimpleName()+") "+varName+").shortValue()";
			} else if (long.class == argCls) {
				return "(("+Long.class.getSimpleName()+") "+varName+").longValue()";
			} else if (float.class == argCls) {
				return "(("+Float.class.getSimpleName()+") "+varName+").floatValue()";
			} else if (double.class == argCls) {
				return "(("+Double.class.getSimpleName()+") "+varName+").doubleValue()";
			}
			else{
				throw new RuntimeException("Unrecognized primitive type: "+argCls);
			}
		}
		else{
			return "("+argCls.getName()+") "+varName+"";
		}
	}

	/**
	 * Main method to test this class.
	 * @param args
	 */
	public static void main(String[] args) {
		try {
			
			//Create the getter method that will be used to
			//test the compiled property
			Method getter = Value.class.getMethod("getValue");
			
			//Instantiate a custom property. This method will append runtime byte-code 
			//to the provided custom property class
			IProperty compiled = compile("name", "expression", Value.class, getter, null);
			
			// Logs "9.0", read through the generated getter.
			Value myValue = new Value(9d);
			logger.log(Level.INFO, compiled.getValue(myValue).toString());	
			
		} catch (Exception ex) {
			logger.log(Level.SEVERE, "Property usage exception", ex);
		}
	}
	

}
