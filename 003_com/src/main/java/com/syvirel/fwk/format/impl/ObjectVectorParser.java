package com.syvirel.fwk.format.impl;

import com.syvirel.fwk.QuartetRuntimeException;
import com.syvirel.fwk.Registry;
import com.syvirel.fwk.format.IParser;
import com.syvirel.fwk.format.IVariableParser;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * This class is an implementation of the {@link IVariableParser} interface
 * which parses a vector of objects.
 * 
 *
 * 
 */
public class ObjectVectorParser extends AVectorParser<Object[]> {
	
	/** Serial version UID */
	private static final long serialVersionUID = 3921763982850137980L;

	/**
	 * The default delimiter ';' is left out of the key. For example, a string parser of size 3
	 * with ',' gives "vector[string,3,,]", while with ';' it gives "vector[string,3]".
	 */
	protected String buildKey(IParser<?> parser, Integer size, Character delimiter) {
		if (parser == null) {
			return buildKey(size,delimiter);
		}
		if(size == null) {
			if (delimiter != null && !delimiter.equals(';'))
			{
				// Two commas leave the size slot empty, so parseKey sees an empty size string and
				// keeps a variable length.
				return "vector"+"["+ parser.key().toString()+ ",," + delimiter.toString() +"]";
			}
			else
			{
				return "vector"+"["+ parser.key().toString() +"]";
			}
		}
		else
		{
			if (delimiter!= null && !delimiter.equals(';'))
			{
				return "vector" + "["+ parser.key().toString() + "," + size.toString()+ "," + delimiter.toString() + "]";
			}
			else
			{
				return "vector" + "["+ parser.key().toString() + "," + size.toString()+ "]";
			}
		}
	}
	
	/** Field parser used for each element of the vector */
	protected final IParser<?> type;
	
	public ObjectVectorParser(IParser<?> type, Integer vectorSize, char delimiter) {
		super("vector", vectorSize, delimiter);
		this.type = type;
	}
	
	public ObjectVectorParser() {
		this(DEFAULT_PARSER, VARIABLE_LENGTH, ';');
	}
		
	@Override
	protected void fillVector(Object[] vector, int index, CharSequence sequence) {
		Object value = type.parse(sequence);
		vector[index] = value;
	}
	
	
	@Override
	public String description() {
		return "vector field parser";
	}
	
	@Override
	public Object key() {
		return buildKey(type, vectorSize, Character.valueOf(delimiter));
	}
	
	public IVariableParser<Object[]> newInstance(IParser<?> itp, Integer size, char delimiter){
		return new ObjectVectorParser(itp,size,delimiter);
	}
	
	@Override
	public IVariableParser<Object[]> parseKey(String fullKeyJSON) {
		if (fullKeyJSON == null) {
			return null;
		}
		// The bare "vector" key gives the default parser: string elements, ';'
		if (fullKeyJSON.equalsIgnoreCase(VECTOR)) {
			return new ObjectVectorParser();
		}
		// Parsing
		// Must match expected format, e.g. vector[object[type, delimiter]]
		// Where type is a parser key
		String parserKey = null, vectorSizeStr = null, delimiterStr = null;
		// The match is case-insensitive and must cover the whole key, so "VECTOR[int]" is accepted
		// but any text around it is not.
		Pattern p = Pattern.compile("vector\\[(.*)?\\]", Pattern.CASE_INSENSITIVE);
		Matcher match = p.matcher(fullKeyJSON);
		
		if (match.matches()) {
			String inside = match.group(1);
			// inside is either object[somekeywithparser[]]x,x or x,x or x
			if (inside.contains("]")) {
				parserKey = inside.substring(0, inside.lastIndexOf("]")+1);
				// The remainder starts with a comma, so index 0 is always empty and the values sit
				// at 1 and 2; the last part keeps a comma delimiter.
				String[] lengthAndDelimiter = inside.substring(inside.lastIndexOf("]")+1 , inside.length()).split(",", 3);
				switch (lengthAndDelimiter.length) {
				case 1: break;
				case 2: vectorSizeStr = lengthAndDelimiter[1]; break;
				case 3: vectorSizeStr = lengthAndDelimiter[1];
				delimiterStr = lengthAndDelimiter[2];
				break;
				default: throw new QuartetRuntimeException("Too many arguments");
				}
			} else {
				// At most three parts, so with "int,,," the delimiter is the comma left in the last
				// part.
				String[] array = inside.split(",", 3);
				// inside is either x,x or x
				switch (array.length) {
				case 1: parserKey = array[0]; break;
				case 2: parserKey = array[0];
				vectorSizeStr = array[1]; break;
				case 3: parserKey = array[0];
				vectorSizeStr = array[1];
				delimiterStr = array[2];
				break;
				default: throw new QuartetRuntimeException("Too many arguments");
				}
			}

			IParser<?> type = null;
			if(parserKey == null || parserKey.isEmpty()) {
				// An empty parser name falls back to the "string" parser.
				type = Registry.getPlugin(IParser.class).valueOf("string");
			}
			else {
				type = Registry.getPlugin(IParser.class).valueOf(parserKey);
			}
			
			if (type == null ) {
				throw new QuartetRuntimeException(parserKey + " has not been found. Avalaible ones are " +  Registry.getPlugin(IParser.class).keys());
			}
			
			// A non-numeric size throws NumberFormatException. Only the first character of the
			// delimiter text is used, and an empty delimiter string throws.
			return newInstance(type,
					(vectorSizeStr!= null && !vectorSizeStr.isEmpty()) ? Integer.parseInt(vectorSizeStr) : null,
					(delimiterStr == null) ? ';' : delimiterStr.charAt(0));
		}

		return null;
	}
	
	@Override
	protected Object[] newVector(int vectorSize) {
		return new Object[vectorSize];
	}

}
