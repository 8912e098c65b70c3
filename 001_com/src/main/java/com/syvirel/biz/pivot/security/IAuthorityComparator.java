package com.syvirel.biz.pivot.security;

import com.syvirel.fwk.ordering.IComparator;

/**
 * Marker interface for {@link IComparator} implementations comparing
 * authorities (as strings).
 * 
 */
public interface IAuthorityComparator extends IComparator<String> {
	// Marker Interface for Authority IComparator.
}
