package com.aldetor.jasverifier.crypto.provider.md;

/**
 * SHA-1 message digest; the arithmetic is the JDK's own SHA-1 (SUN provider).
 */
public class SHA1 extends JDKDigest {

	public SHA1() {
		super("SHA-1");
	}
}
