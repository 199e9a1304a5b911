package com.aldetor.jasverifier.cu966u799u2ab_u8e7u75du62fu1dfu3dbu8c9u205u3c1u314u533u72eu881_u730u73bu16cu42cu347u204u337u5e6u655u44du528u881u418u220u522u585u58fu67au467u724u514u49cu966u648u7f5u3b4u623u390u1a0u8a9_u87eu94f_u8adu6bdu826u9edu368u72cu352u275u5b9u7a3u9e6u1cbu4d2u62cu30eu7;

/**
 * Combined signature names take the form digest/signature, e.g. "SHA-256/RSA".
 */
public class AlgorithmNames {

	public static final String ENCODED_0 = AlgorithmNames.ENCODED_0;

	public static final String RAW = "RAW";

	public static final String RSA = "RSA";

	public static final String HAS160 = "HAS160";

	public static final String MD5 = "MD5";

	public static final String MD2 = "MD2";

	public static final String SHA1 = "SHA1";

	public static final String SHA256 = "SHA256";

	public static final String MD5_RSA = "MD5/RSA";

	public static final String SHA_RSA = "SHA/RSA";

	/**
	 * Combined names spell the digest with a hyphen ("SHA-1", "SHA-256") while the bare digest
	 * constants do not, so SHA1 and the digest part of SHA1_RSA are different strings.
	 */
	public static final String SHA1_RSA = "SHA-1/RSA";

	public static final String SHA256_RSA = "SHA-256/RSA";

	public static final String HAS160_RSA = "HAS160/RSA";

	public static final String SHA1_KCDSA = "SHA-1/KCDSA";

	public static final String SHA256_KCDSA = "SHA-256/KCDSA";

	public static final String HAS160_KCDSA = "HAS160/KCDSA";

	public static final String DES = "DES";

	/**
	 * A Java identifier cannot start with a digit, so "3DES" is named TRIPLE_DES.
	 */
	public static final String TRIPLE_DES = "3DES";

	public static final String SEED = "SEED";

	public static final String RC4 = "RC4";

	public static final String AES = "AES";

	public static final String CBC = "CBC";

	public static final String CFB = "CFB";

	public static final String OFB = "OFB";

	public static final String ECB = "ECB";

	public static final String PKCS5_PADDING = "PKCS5Padding";
}
