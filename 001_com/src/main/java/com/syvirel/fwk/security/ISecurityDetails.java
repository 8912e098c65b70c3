package com.syvirel.fwk.security;

import java.io.Serializable;
import java.util.Set;

/**
 * Interface providing access to security details.
 *
 *
 */
public interface ISecurityDetails extends Serializable {

	/**
	 * Gets the identifier for the security details.
	 *
	 * @return the identifier for the security details.
	 */
	String getUserName();

	/**
	 * Gets whether the user is not logged in.
	 *
	 * @return whether the user is not logged in.
	 */
	boolean isAnonymous();

	/**
	 * Gets the list of the user granted authorities.
	 *
	 * @return the list of the user granted authorities.
	 */
	Set<String>  getGrantedAuthorities();

}
