package com.syvirel.fwk.format.impl;

import com.syvirel.fwk.QuartetRuntimeException;
import com.syvirel.fwk.format.IParser;
import com.syvirel.fwk.format.IVariableParser;
import com.syvirel.fwk.types.impl.PluginValue;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The parent of the vector parsers: the text is split on a delimiter and each element is parsed
 * into the vector. A vector has a fixed length, or a variable one when its size is null.
 * <p>
 * The key of a vector parser is its element key followed by its size and delimiter in brackets:
 * "int[]" for a variable length with the default delimiter, "int[3]", "int[,|]", "int[3,|]".
 *
 * @param <T> the vector type
 */
public abstract class AVectorParser<T> extends PluginValue implements IVariableParser<T> {

	/** serialVersionUID */
	private static final long serialVersionUID = 1L;

	/** The size of a vector of variable length */
	public static final Integer VARIABLE_LENGTH = null;

	/** The element parser of a plain "vector" */
	public static final IParser<?> DEFAULT_PARSER = new StringParser();

	/** The default delimiter */
	private static final char DEFAULT_DELIMITER = ';';

	/** The key of the elements */
	protected final String elementKey;

	/** The size of the vector, or null for a variable length */
	protected final Integer vectorSize;

	/** The delimiter of the elements */
	protected final char delimiter;

	/**
	 * @param elementKey the key of the elements
	 * @param vectorSize the size of the vector, or {@link #VARIABLE_LENGTH}
	 * @param delimiter the delimiter of the elements
	 */
	public AVectorParser(String elementKey, Integer vectorSize, char delimiter) {
		this.elementKey = elementKey;
		this.vectorSize = vectorSize;
		this.delimiter = delimiter;
	}

	/**
	 * @return the default delimiter, ';'
	 */
	public static char getDefaultDelimiter() {
		return DEFAULT_DELIMITER;
	}

	/**
	 * Creates an empty vector.
	 *
	 * @param vectorSize the size of the vector
	 * @return the vector
	 */
	protected abstract T newVector(int vectorSize);

	/**
	 * Parses one element into the vector.
	 *
	 * @param vector the vector
	 * @param index the index of the element
	 * @param sequence the text of the element
	 */
	protected abstract void fillVector(T vector, int index, CharSequence sequence);

	@Override
	public T parse(CharSequence text) {
		// Empty text gives null, not a vector of one empty element.
		if (text.length() == 0) {
			return null;
		}
		List<CharSequence> elements = new ArrayList<>();
		int start = 0;
		// A delimiter is never escaped; adjacent or trailing delimiters give empty elements, so
		// "1;;2;" splits into "1", "", "2", "".
		for (int i = 0; i < text.length(); i++) {
			if (text.charAt(i) == delimiter) {
				elements.add(text.subSequence(start, i));
				start = i + 1;
			}
		}
		elements.add(text.subSequence(start, text.length()));
		// Checked after splitting: "int[3]" given "1;2" fails with 3 expected and 2 found.
		if (vectorSize != null && vectorSize != elements.size()) {
			throw new QuartetRuntimeException("composer", "EXC_PARSE_VECTOR_LENGTH", vectorSize, elements.size());
		}
		T vector = newVector(elements.size());
		for (int i = 0; i < elements.size(); i++) {
			try {
				fillVector(vector, i, elements.get(i));
			} catch (RuntimeException e) {
				// The element's text and index are added to the failure so the wrong element can
				// be found.
				throw new QuartetRuntimeException(e, "composer", "EXC_PARSE_VECTOR_AT_INDEX", elements.get(i), i);
			}
		}
		return vector;
	}

	/**
	 * Builds the key of a vector parser of this element key.
	 *
	 * @param size the size of the vector, or null for a variable length
	 * @param delimiter the delimiter, or null for the default one
	 * @return the key
	 */
	protected String buildKey(Integer size, Character delimiter) {
		String sizeText = size == null ? "" : size.toString();
		// The default delimiter is left out of the key, so size 3 with ';' gives "int[3]" and with
		// '|' gives "int[3,|]".
		if (delimiter == null || delimiter == DEFAULT_DELIMITER) {
			return elementKey + "[" + sizeText + "]";
		}
		return elementKey + "[" + sizeText + "," + delimiter + "]";
	}

	@Override
	public Object key() {
		return buildKey(vectorSize, delimiter);
	}

	@Override
	public String description() {
		return elementKey + " vector parser";
	}

	/**
	 * Gives the parser of a key of the form built by {@link #buildKey(Integer, Character)}.
	 *
	 * @return a parser for the size and delimiter of the key, or null when the key is not of this
	 *         element key
	 */
	@SuppressWarnings("unchecked")
	@Override
	public IVariableParser<T> parseKey(String key) {
		if (key == null) {
			return null;
		}
		// The element key is quoted so its characters match literally; the whole key matches
		// case-insensitively, and the delimiter is exactly one character.
		Matcher match = Pattern.compile(Pattern.quote(elementKey) + "\\[(\\d*)(?:,(.))?\\]", Pattern.CASE_INSENSITIVE)
				.matcher(key);
		if (!match.matches()) {
			return null;
		}
		// More digits than an int holds throw NumberFormatException.
		Integer size = match.group(1).isEmpty() ? VARIABLE_LENGTH : Integer.valueOf(match.group(1));
		char delim = match.group(2) == null ? DEFAULT_DELIMITER : match.group(2).charAt(0);
		try {
			Constructor<?> constructor;
			try {
				// A subclass needs a public constructor taking (Integer, char) or (Integer,
				// Character); getConstructor finds only public ones.
				constructor = getClass().getConstructor(Integer.class, char.class);
			} catch (NoSuchMethodException e) {
				constructor = getClass().getConstructor(Integer.class, Character.class);
			}
			// The char is boxed here; reflection unboxes it for a char parameter.
			return (IVariableParser<T>) constructor.newInstance(size, delim);
		} catch (ReflectiveOperationException e) {
			throw new QuartetRuntimeException(e);
		}
	}
}
