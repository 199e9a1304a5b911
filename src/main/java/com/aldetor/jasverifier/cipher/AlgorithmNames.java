/*
 * Holds string constants for algorithm names: digests, digest/signature pairs, block and stream
 * ciphers, cipher modes and a padding scheme, with no methods or state.
 */
package com.aldetor.jasverifier.cipher;

public class AlgorithmNames {

	public static final String ENCODED_0 = AlgorithmNames.ENCODED_0;

	public static final String RAW = "RAW";

	public static final String RSA = "RSA";

	public static final String HAS160 = "HAS160";

	public static final String MD5 = "MD5";

	public static final String MD2 = "MD2";

	public static final String SHA1 = "SHA1";

	public static final String SHA256 = "SHA256";

	/**
	 * Combined names join a digest and a signature algorithm with a slash, digest first.
	 */
	public static final String MD5_RSA = "MD5/RSA";

	public static final String SHA_RSA = "SHA/RSA";

	/**
	 * Unlike the bare SHA1 constant, these pair values spell the digest with a hyphen, so the two
	 * forms are distinct strings.
	 */
	public static final String SHA1_RSA = "SHA-1/RSA";

	public static final String SHA256_RSA = "SHA-256/RSA";

	public static final String HAS160_RSA = "HAS160/RSA";

	public static final String SHA1_KCDSA = "SHA-1/KCDSA";

	public static final String SHA256_KCDSA = "SHA-256/KCDSA";

	public static final String HAS160_KCDSA = "HAS160/KCDSA";

	public static final String DES = "DES";

	/**
	 * The field name spells the algorithm out while its value starts with a digit.
	 */
	public static final String TRIPLE_DES = "3DES";

	public static final String SEED = "SEED";

	public static final String RC4 = "RC4";

	public static final String AES = "AES";

	/**
	 * Cipher mode names, kept apart from the cipher names above.
	 */
	public static final String CBC = "CBC";

	public static final String CFB = "CFB";

	public static final String OFB = "OFB";

	public static final String ECB = "ECB";

	public static final String PKCS5_PADDING = "PKCS5Padding";
}
