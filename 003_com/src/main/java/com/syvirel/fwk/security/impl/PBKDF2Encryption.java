/*
 * Derives a key from a password using PBKDF2 with HMAC-SHA1, using the salt, iteration count and
 * output length held by the instance. encrypt accepts a String or char[] and returns the raw key
 * bytes, and it rethrows any key-factory failure as a QuartetRuntimeException.
 */
package com.syvirel.fwk.security.impl;

import com.syvirel.fwk.QuartetRuntimeException;
import com.syvirel.fwk.security.IEncryption;

import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.KeySpec;

import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

/**
 * 
 * Implementation using the PBKDF2WithHmacSHA1 algorithm 
 *
 */
public class PBKDF2Encryption implements IEncryption {

	private static final String ALGORITHM = "PBKDF2WithHmacSHA1" ;
    
	/**
	 * Number of expected bits in the output
	 */
	protected int derivedKeyLength = 160 ;
	
	/**
	 * Number of iterations through the algorithm
	 */
	protected int iterations = 64 ;

	/**
	 * Salt
	 */
	protected byte[] salt = new byte[]{ 0x00 };
	
	/**
	 * Main ctor
	 * @param iterations
	 */
	public PBKDF2Encryption(int iterations) {
		super();
		this.iterations = iterations;
	}

	/**
	 * Void ctor, reverts to defaults
	 */
	public PBKDF2Encryption() {
		super();
	}


	public byte[] encrypt(Object toEncrypt) {
		
		// A null input gives a null result rather than an exception, so callers must handle null.
		if(toEncrypt==null) return null ;
		
		char[] password ;
		
		if(toEncrypt instanceof String) {
			password = ((String)toEncrypt).toCharArray();
		} else if( toEncrypt instanceof char[]) {
			// A char[] is handed to the key spec directly, while a String is first turned into a
			// new char array.
			password = (char[])toEncrypt ;
		} else {
			// Any other type, such as byte[], is rejected before any key derivation is attempted.
			throw new QuartetRuntimeException("Unsupported credentials type: "+toEncrypt.getClass());
		}
		
		// With the default length of 160 bits, getEncoded yields 20 bytes, which is one HMAC-SHA1
		// output block.
		KeySpec spec = new PBEKeySpec(password, salt, iterations, derivedKeyLength);
		
		try{
			SecretKeyFactory f = SecretKeyFactory.getInstance(ALGORITHM);
			SecretKey encode = f.generateSecret(spec);
			return encode.getEncoded();
		} catch(NoSuchAlgorithmException e) {
			throw new QuartetRuntimeException(e);
		} catch(InvalidKeySpecException e) {
			throw new QuartetRuntimeException(e);
		}
	}


	
}
