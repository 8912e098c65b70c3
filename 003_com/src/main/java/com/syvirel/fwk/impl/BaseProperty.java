package com.syvirel.fwk.impl;

import com.syvirel.fwk.IProperty;
import com.syvirel.fwk.QuartetRuntimeException;
import com.syvirel.fwk.util.MessageUtil;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Pattern;

/**
 * Base implementation of {@link IProperty}, to be extended by concrete implementations.
 * <p/>
 * This class implements most of our property expression language: separators (multi-expressions),
 * brackets (arrays) and "last()".
 *
 * Properties can be chained with {@link #SEPARATOR} => X1/X2/X3.../XN
 * 
 *
 */
public abstract class BaseProperty extends AProperty {

	/** Serialization id */
	private static final long serialVersionUID = 6790218789629L;
	
	/** Separator key used to generate a property chain */
	public static final String SEPARATOR = System.getProperty("quartet.property.separator", "/");

	/** Last collection element */
	protected static final String LAST = "last()";

	/** Precompiled regex pattern matching any non-digit character, used to make the difference
	 *  between "real properties" and array indexes
	 *  e.g.: [100] : the 101st element of the array */
	protected static final Pattern pattern = Pattern.compile("\\D");

	/**
	 *  variable used to store a property chain corresponding to the property hierarchy.
	 *  E.g. : {@code position/trade[200]/book}  is associated with a list of 4 properties ([Position, Trade, 200, Book])
	 */
	protected List<IProperty> propertyChain;

	/** Getter name valid only if the property has no children, neither property nor index. */
	protected String getterName;

	/** Setter name valid only if the property has no children, neither property nor index. */
	protected String setterName;

	/** Index if the property is a property of an array */
	protected int index = Integer.MIN_VALUE;

	/** Empty Constructor, needed for serialization purpose */
	public BaseProperty() {}

	/** constructs a property with the specified name */
	public BaseProperty(String name){
		this(name, name);
	}

	/** constructs a property with the specified name and expression. */
	public BaseProperty(String name, String expression){
		super(name, expression);
		parseExpression();
	}

	/** Parses the property expression.
	 * Create several nested properties
	 * E.g.
	 * 		"X1/X2/X3.../XN" ==> "XYZProperty1/UVWProperty2/WXVProperty3.../ABCPropertyN"
	 * 		"a/property[0]/next" ==> "a" + "property" + "0" + "next"
	 */
	protected void parseExpression(){
		final String expression = this.expression;
		// split treats SEPARATOR as a regular expression and drops trailing empty strings. "a/b/"
		// yields 2 parts, and "/" yields none, which is case 0.
		String[] exp = expression.split(SEPARATOR);
		
		switch(exp.length){
		case 0: throw new IllegalArgumentException(MessageUtil.formMessage("composer", "EXC_PROP_EXPRESSION", expression));
		
		case 1: this.expression = exp[0];//Extract a simple property 
		//check if an array exists or if the expression correspond to the "last()" element of an array
		if (pattern.matcher(expression).find() && !LAST.equals(expression)) {
			final int i = expression.lastIndexOf('[');
			final int j = expression.lastIndexOf(']');
			// Uses the last brackets, so "a[1][2]" splits into "a[1]" and "2".
			if ((i != -1) && (j != -1)) {/** Case 1: expression = a[b]*/
				final String exp1 = expression.substring(0, i);
				final String exp2 = expression.substring(i + 1, j);
				propertyChain = new ArrayList<IProperty>(2);
				propertyChain.add(newProperty(exp1));
				propertyChain.add(newProperty(exp2));
			} 
			else {/** Case 2: simple property */
				// E.g. "book" gives getBook and setBook.
				getterName = expression.substring(0, 1).toUpperCase() + expression.substring(1);
				setterName = "set" + getterName;
				getterName = "get" + getterName;
			}
		} else if (LAST.equals(expression)) {/** Case 3:expression=last() */
			// MAX_VALUE marks last(); the default MIN_VALUE means the property is not an index.
			index = Integer.MAX_VALUE;
		} else {/** Case 4:expression is an index */
			try {
				// An empty expression has no non-digit character, so it lands here and fails with
				// EXC_INT_EXPRESSION.
				index = Integer.parseInt(expression);
			} catch (Exception ex) {
				throw new QuartetRuntimeException(ex, "composer", "EXC_INT_EXPRESSION", expression);
			}
		}
		
			break;
		
		default://more than 1 expression, create an internal property chain
			this.expression = expression;
			propertyChain = new ArrayList<IProperty>(exp.length);
			for (int p = 0; p < exp.length; p++) {
				final String cExp = exp[p];
				// E.g. "position/trade[200]/book" yields 4 chain entries: position, trade, 200,
				// book.
				final int i = cExp.lastIndexOf('[');
				final int j = cExp.lastIndexOf(']');

				if ((i != -1) && (j != -1)) {/** Case 1: a[b] */
					final String exp1 = cExp.substring(0, i);
					final String exp2 = cExp.substring(i + 1, j);
					propertyChain.add(newProperty(exp1));
					propertyChain.add(newProperty(exp2));
				} else {/** simple property */
					propertyChain.add(newProperty(cExp));
				}
			}
		}
	}

	/**  Builds a new simple, internal property associated with 
	 *   a sub expression of the complete expression (path):
	 *   i.e. a property string without separator or "[" or "]"
	 */
	protected abstract IProperty newProperty(String expression);


	/** {@inheritDoc} */
	@Override
	public BaseProperty clone(){
		BaseProperty clone = (BaseProperty) super.clone();
		// Copies the list so clones do not share it; the properties inside are still shared.
		if(this.propertyChain!=null)clone.propertyChain = new ArrayList<IProperty>(this.propertyChain);
		return clone;
	}

	/** Finds the setter method of this property */
	protected Method setterMethod(Class cls) {
		// Matches by name only and returns the first public method found, so overloads are not
		// told apart. It returns null when nothing matches, including when setterName was never
		// set.
		Method[] m = cls.getMethods();
		int l = m.length;
		for(int i=0;i<l;i++){
			if(m[i].getName().equals(setterName)){
				return m[i];
			}
		}
		return null;
	}

	/** Returns the ordered list of the chain of properties.
	 *  The order have to be the same as in the complete expression.
	 */
	@Override
	public List<IProperty> getPropertyChain() {
		// A simple property is its own one-element chain. The returned list is read only in both
		// cases.
		return propertyChain==null? Collections.singletonList((IProperty)this): Collections.unmodifiableList(propertyChain);
	}

	@Override
	public int hashCode() {
		// The index and the chain do not contribute; only name and expression do.
		int hashCode = name==null? 3: 13 * name.hashCode();
		hashCode += expression==null? 0: 41 * expression.hashCode();
		return hashCode;
	}

}
