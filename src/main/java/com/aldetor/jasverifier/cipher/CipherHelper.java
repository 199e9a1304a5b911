/*
 * Wraps a JCE Cipher for symmetric encryption and decryption with a key and optional IV stored by
 * init. init only records settings, so it must run before any encrypt or decrypt call, each of
 * which builds and initializes a fresh Cipher. Block-size and padding failures are caught: the
 * method returns null and stores a message from Config for getText. The String overloads add
 * Base64 handling around the byte methods.
 */
package com.aldetor.jasverifier.cipher;

import app.codec.Base64Codec;

import com.aldetor.jasverifier.common.conf.Config;
import com.aldetor.jasverifier.common.security.HsjpkiProvider;
import com.aldetor.jasverifier.crypto.provider.key.RawSecretKey;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.ShortBufferException;
import javax.crypto.spec.IvParameterSpec;

public class CipherHelper {

	public static final String DES_ALG = "DES";

	public static final String SEED_ALG = "SEED";
	
	public static final String RC4_ALG = "RC4";
	
	public static final String TRIPLE_DES_ALG = "3DES";
	
	public static final String AES_ALG = "AES";

	public static final String ECB_MODE = "ECB";
	
	public static final String CBC_MODE = "CBC";
	
	public static final String CFB_MODE = "CFB";
		
	public static final String OFB_MODE = "OFB";

	public static final String PKCS5_PADDING = "PKCS5Padding";
	
	private byte[] key;
				
	private byte[] iv;
	
	private Cipher cipher;
	
	private String label;
	
	private String mode;
	
	private String text;
	
	public void init(String algorithm, String mode, String padding, byte[] key) throws Exception {
		
		// Without an IV only ECB mode works, because any other mode passes null to
		// IvParameterSpec, which throws at encrypt or decrypt time.
		init(algorithm, mode, padding, key, null);
	}

	public void init(String algorithm, String mode, String padding, byte[] key, byte[] iv) throws Exception {

		this.mode = mode;
		this.key = key;
		this.iv = iv;
		// For example, AES, CBC and PKCS5Padding give AES/CBC/PKCS5Padding, the transformation
		// name handed to Cipher.getInstance.
		this.label = algorithm + "/" + mode + "/" + padding;
	}

	// opmode: 1 encrypts, 2 decrypts
	private void initCipher(int opmode) throws Exception {
		// Runs on every operation, so no cipher state carries over between calls; the ECB check
		// below is a case-sensitive exact match on mode.
		HsjpkiProvider.install();
		cipher = Cipher.getInstance(label, CryptoConfig.PROVIDER);
		RawSecretKey secretKey = new RawSecretKey(key, "RAW");
		// ECB works without an IV
		if (mode.equals(ECB_MODE)) {
			cipher.init(opmode, secretKey);
		} else {
			cipher.init(opmode, secretKey, new IvParameterSpec(iv));
		}
	}

	public byte[] encrypt(byte[] data) throws Exception {
		// Stays null when doFinal throws one of the caught exceptions; any other exception,
		// including one from initCipher, propagates to the caller.
		byte[] result = null;
		try {
			initCipher(Cipher.ENCRYPT_MODE);
			result = cipher.doFinal(data);
		} catch (IllegalBlockSizeException e) {
			setText(Config.getProperty("ILLEGAL_BLOCK_SIZE"));
			e.printStackTrace();
		} catch (BadPaddingException e) {
			setText(Config.getProperty("BAD_PADDING"));
			e.printStackTrace();
		}
		return result;
	}

	public String encryptToString(byte[] data) throws Exception {
		return new String(Base64Codec.encode(encrypt(data)));
	}

	public byte[] encrypt(String data) throws Exception {
		// getBytes uses the platform default charset, so the decrypting side must use the same
		// charset to round-trip text.
		return encrypt(data.getBytes());
	}

	public String encryptToString(String data) throws Exception {
		return new String(Base64Codec.encode(encrypt(data.getBytes())));
	}

	public byte[] decrypt(byte[] data) throws Exception {
		byte[] result = null;
		try {
			initCipher(Cipher.DECRYPT_MODE);
			result = cipher.doFinal(data);
		} catch (ShortBufferException e) {
			setText(Config.getProperty("SHORT_BUFFER"));
			e.printStackTrace();
		} catch (IllegalBlockSizeException e) {
			setText(Config.getProperty("ILLEGAL_BLOCK_SIZE"));
			e.printStackTrace();
		} catch (BadPaddingException e) {
			setText(Config.getProperty("BAD_PADDING"));
			e.printStackTrace();
		}
		return result;
	}

	public String decryptToString(byte[] data) throws Exception {
		// Treats data as Base64 text, decodes it, decrypts, then builds the String with the
		// default charset.
		return new String(decrypt(Base64Codec.decode(new String(data))));
	}

	public byte[] decrypt(String data) throws Exception {
		// Unlike decryptToString(String), this does not Base64-decode; it decrypts the raw bytes
		// of the string.
		return decrypt(data.getBytes());
	}

	public String decryptToString(String data) throws Exception {
		return new String(decrypt(Base64Codec.decode(data)));
	}

	public byte[] decryptEncoded(String data) throws Exception {
		return decrypt(Base64Codec.decode(data));
	}

	public String getText() {
		// Holds the message of the last caught failure; a later successful call does not clear it.
		return text;
	}

	private void setText(String text) {
		this.text = text;
	}
}
