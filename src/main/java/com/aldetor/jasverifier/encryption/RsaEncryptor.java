/*
 * RSA-encrypts byte arrays with one fixed key; on a caught failure it returns null and stores a
 * configured message that getText exposes.
 */
package com.aldetor.jasverifier.encryption;

import com.aldetor.jasverifier.common.conf.Config;
import com.aldetor.jasverifier.crypto.provider.rsa.RSACipher;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;

public class RsaEncryptor {

	private final Key key;

	// the message of the last failure
	private String text;

	public RsaEncryptor(Key key) {
		this.key = key;
	}

	public byte[] encrypt(byte[] plaintext) {
		try {
			RSACipher cipher = new RSACipher();

			// A fresh cipher and SHA1PRNG source are set up on every call, so calls share no
			// cipher state.
			cipher.engineInit(Cipher.ENCRYPT_MODE, getKey(), SecureRandom.getInstance("SHA1PRNG"));

			// Encrypts the whole array, from offset 0 for its full length.
			return cipher.engineDoFinal(plaintext, 0, plaintext.length);
		} catch (NoSuchAlgorithmException e) {
			report(Config.getProperty("NOSUCH_ALGORITHM"));
			e.printStackTrace();
		} catch (InvalidKeyException e) {
			report(Config.getProperty("INVAILD_KEY"));
			e.printStackTrace();
		} catch (BadPaddingException e) {
			report(Config.getProperty("BAD_PADDING"));
			e.printStackTrace();
		}
		// Reached only after a caught failure; a later success leaves text unchanged.
		return null;
	}

	public Key getKey() {
		return key;
	}

	public String getText() {
		return text;
	}

	private void report(String text) {
		this.text = text;
	}
}
