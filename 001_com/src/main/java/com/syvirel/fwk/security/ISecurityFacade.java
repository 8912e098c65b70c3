package com.syvirel.fwk.security;

/**
 * Service provider for facilities to keep track of the ISecurityDetails during an execution and to propagate this new context to other threads.
 *
 *
 */
public interface ISecurityFacade {



	/**
	 * Store a snapshot of the current security context/security details to make it available to all the wrapped operations on the current thread
	 * @throws QuartetSecurityException if some of the security details cannot be loaded.
	 * @return the current security details.
	 */
	public ISecurityDetails snapshotSecurityDetails() throws QuartetSecurityException;

	/**
	 * Store new security details so that all the wrapped operations on the current can access them.
	 * @param securityDetails the new security details.
	 * @throws QuartetSecurityException if the details cannot be loaded.
	 */
	public void setSecurityDetails(ISecurityDetails securityDetails) throws QuartetSecurityException;
	
	/**
	 * Clears the security context from ThreadLocals.
	 */
	public void clearSecurityDetails();


}
