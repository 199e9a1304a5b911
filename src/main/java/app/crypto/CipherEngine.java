package app.crypto;

import java.security.MessageDigest;

/**
 * One round of the key derivation that core.Crypto runs on its seed: SHA-256 of the input.
 */
public class CipherEngine {

	public byte[] transform(byte[] input) throws Exception {
		return MessageDigest.getInstance("SHA-256").digest(input);
	}
}
