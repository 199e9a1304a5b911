package com.aldetor.jasverifier.crypto.provider.md;

/**
 * SHA-256 message digest; the arithmetic is the JDK's own SHA-256 (SUN provider).
 */
public class SHA256 extends JDKDigest {

	public SHA256() {
		super("SHA-256");
	}
}
