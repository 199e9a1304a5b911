package com.aldetor.jasverifier.cipher;

/**
 * Settings of the crypto calls in this package.
 */
public class CryptoConfig {

	/**
	 * Name of the project's JCA/JCE provider.
	 */
	public static final String PROVIDER = "hsjpki";
}
