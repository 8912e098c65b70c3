package com.syvirel.fwk.security;

/**
 * Encrypts credentials.
 */
public interface IEncryption {

	/**
	 * @param toEncrypt the credentials to encrypt
	 * @return the encrypted credentials
	 */
	byte[] encrypt(Object toEncrypt);
}
