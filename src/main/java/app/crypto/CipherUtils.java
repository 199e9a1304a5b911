/*
 * Runs AES in CBC mode with PKCS5 padding over a slice of a buffer, in either direction, through
 * one private helper. Each call builds and initialises its own Cipher, so calls share no state,
 * and decrypting refuses input whose padding does not check out.
 */
package app.crypto;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES-128/CBC/PKCS5Padding with a 16-byte key and IV, as core.Crypto cuts them.
 */
public final class CipherUtils {

	public static byte[] encrypt(byte[] key, byte[] iv, byte[] buf, int off, int len) throws Exception {
		return run(Cipher.ENCRYPT_MODE, key, iv, buf, off, len);
	}

	public static byte[] decrypt(byte[] key, byte[] iv, byte[] buf, int off, int len) throws Exception {
		return run(Cipher.DECRYPT_MODE, key, iv, buf, off, len);
	}

	private static byte[] run(int mode, byte[] key, byte[] iv, byte[] buf, int off, int len) throws Exception {
		Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
		cipher.init(mode, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
		return cipher.doFinal(buf, off, len);
	}
}
