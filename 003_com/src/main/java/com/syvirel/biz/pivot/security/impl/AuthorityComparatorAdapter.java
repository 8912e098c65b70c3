package com.syvirel.biz.pivot.security.impl;

import com.syvirel.biz.pivot.security.IAuthorityComparator;
import com.syvirel.fwk.ordering.IComparator;

/**
 * 
 * Simple wrapper class for {@link IComparator}, exposing it as an
 * {@link IAuthorityComparator}.
 *
 */
public class AuthorityComparatorAdapter implements IAuthorityComparator {

	/** serialVersionUID */
	private static final long serialVersionUID = 7534932944428819936L;

	/**
	 * Every call is delegated to this comparator, so the ordering and type are exactly those of
	 * the wrapped one.
	 */
	protected final IComparator<? super String> underlying ;

	/**
	 * Constructor
	 * @param underlying the wrapped comparator
	 */
	public AuthorityComparatorAdapter(IComparator<? super String> underlying) {
		// The argument is stored as given, with no null check; a null fails only when getType or
		// compare is first called.
		this.underlying = underlying;
	}

	public String getType() {
		return underlying.getType();
	}

	@Override
	public int compare(String o1, String o2) {
		return underlying.compare(o1, o2);
	}

}
