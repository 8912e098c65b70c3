package com.syvirel.fwk.filtering.impl;

import java.util.regex.Pattern;

/**
 * <p>
 * A simple {@link MatchingCondition} for "like" comparisons.
 * <p>
 * The string representation of the matching parameter is used as RegEx pattern;
 * the string representation of the target is what is matched against.
 * </p>
 */
public class LikeCondition extends MatchingCondition {

	/** Serial UID */
	private static final long serialVersionUID = 1582479099035867251L;

	/** The compiled pattern */
	Pattern pattern;

	/**
	 * @param matchingParameter the parameter whose string representation is the pattern
	 */
	public LikeCondition(Object matchingParameter) {
		super();
		setMatchingParameter(matchingParameter);
	}

	/**
	 * Recompile the {@link #pattern} from the <b><tt>matchingParameter</tt></b>.
	 */
	@Override
	public void setMatchingParameter(Object matchingParameter) {
		// A null parameter becomes the pattern "null"; an invalid regular expression throws here,
		// before the parameter is stored.
		String matchingAsStr = String.valueOf(matchingParameter);
		pattern = Pattern.compile(matchingAsStr);
		super.setMatchingParameter(matchingParameter);
	}

	/**
	 * Whether the string representation of the input matches the pattern.
	 */
	@Override
	public boolean evaluate(Object input) {
		// find() matches anywhere in the text, not the whole string: pattern "ab" matches "xaby".
		// A null input is matched as "null".
		return pattern.matcher( String.valueOf(input) ).find();
	}

	@Override
	public String getType() { return "LIKE";}
	
}
