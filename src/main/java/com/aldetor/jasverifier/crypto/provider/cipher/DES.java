/*
 * Builds a DES cipher by wrapping a RawDES engine in BlockCipher.
 */
package com.aldetor.jasverifier.crypto.provider.cipher;

public class DES extends BlockCipher {
	public DES() {
		super(new RawDES());
	}
}
