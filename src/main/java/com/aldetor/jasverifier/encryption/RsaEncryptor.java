package com.aldetor.jasverifier.encryption;

import com.aldetor.jasverifier.common.conf.Messages;
import com.aldetor.jasverifier.crypto.BadPaddingException;
import com.aldetor.jasverifier.crypto.provider.rsa.RSACipher;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

public class RsaEncryptor {

	/**
	 * Returns null instead of throwing when the algorithm, key or padding fails, so callers must
	 * check for null.
	 */
	public byte[] encrypt(byte[] decrypted) {
		try {
			RSACipher cipher = new RSACipher();

			cipher.initialize(2, getKey(), SecureRandom.getInstance("SHA1PRNG"));

			// The whole input is encrypted in a single doFinal call.
			return cipher.doFinal(decrypted, 0, decrypted.length);
		} catch (NoSuchAlgorithmException e) {
			report(Messages.string("NOSUCH_ALGORITHM"));
			e.printStackTrace();
		} catch (InvalidKeyException e) {
			report(Messages.string("INVAILD_KEY"));
			e.printStackTrace();
		} catch (BadPaddingException e) {
			report(Messages.string("BAD_PADDING"));
			e.printStackTrace();
		}
		return null;
	}
}
