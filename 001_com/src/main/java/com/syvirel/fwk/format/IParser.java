package com.syvirel.fwk.format;

import com.syvirel.fwk.types.IPluginValue;

/**
 * Interface for a parser, ie its instances parse a string and produce objects of a given type<br>
 * The creation of a parser is not intended to be done by users but only by other components of the framework (in order to used them during the parsing of high level objects)<br>
 * The standard creation pattern of a formatter is done with help of the {@link IParserRegistry} and has the following way :<br>
 * IParser parser = IParserRegistry.getInstance().createParser("double#pattern=0.00"); <br>
 * In this example, user wants to create a Parser which parses java.lang.Double from a such representation :<br>
 * 123.46 => 123.456 <br>
 * The Parser keys are in the form : <br>
 * 		- "what" if we needn't be parameterized, e.g : Integer, Double,... <br>
 * 		- "what"#"parameter" key=value;... if we need parameters e.g : double#pattern=0.00
 * As description above, the quartet registry is accessed using ServiceLoader concept, which uses reflection, hence the Parser is threadsafe <br>
 * 
 * @param <T> runtime class of the parsed object
 *
 * @see IParserRegistry
 */
public interface IParser<T> extends IPluginValue {
	
	// Possible parser keys
	/** String parser key */
	public static final String STRING = "string";
	
	/** Integer parser key */
	public static final String INT = "int";
	
	/** Integer parser aliases key */
	public static final String INTEGER = "integer";
	
	/** Short parser key */
	public static final String SHORT = "short";
	
	/** Long parser key */
	public static final String LONG = "long";
	
	/** Double parser key */
	public static final String DOUBLE = "double";
	
	/** Float parser key */
	public static final String FLOAT = "float";
	
	/** Boolean parser key */
	public static final String BOOLEAN = "boolean";
	
	/** Date parser key */
	public static final String DATE = "date";

	/** Double2Darray parser key */
	public static final String DOUBLE_VECTOR = "double[]";

	/** Float2Darray parser key */
	public static final String FLOAT_VECTOR = "float[]";
	
	/** Int2Darray parser key */
	public static final String INT_VECTOR = "int[]";
	
	/** Vector parser aliases key */
	public static final String VECTOR = "vector";
	
	/** Long2Darray parser key */
	public static final String LONG_VECTOR = "long[]";

	/** String2Darray parser key */
	public static final String STRING_VECTOR = "string[]";
	
	/** Boolean2Darray parser key */
	public static final String BOOLEAN_VECTOR = "boolean[]";
	
	/**
	 * Parse a string into a specialized object
	 * @param text the resource to parse
	 * @return the object contained in the string
	 * @throws NumberFormatException in case a error occurs
	 */
	public T parse(CharSequence text) throws NumberFormatException;
	
}
