/*
 * Wraps a Java-serializable object in SEED/CBC ciphertext so that only the encrypted bytes live in
 * the instance, recovering it on demand with the same seed. A 20-byte seed is hashed twice: MD5
 * gives the 16-byte IV and HAS160 the key bytes, both through the "hsjpki" provider, and process()
 * and decrypt() derive them identically. The static clear overloads wipe arrays, collections and
 * objects, calling a public clearSecretData() where one exists, which process() also invokes on
 * the wrapped object after encrypting it.
 */
package com.aldetor.jasverifier.pki.util;

import com.aldetor.jasverifier.crypto.provider.key.RawSecretKey;
import crypto.ArrayUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.security.GeneralSecurityException;
import java.security.KeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;
import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;

public class ObjectCipher implements Serializable {
	/**
	 * Transient, so serializing an ObjectCipher writes only cipherText; the seed exists only in
	 * the instance that created it.
	 */
	private transient byte[] keySeed;
	private byte[] cipherText;

	private static String TRANSFORMATION = "SEED/CBC/PKCS5Padding";
	private static int IV_LENGTH = 16;

	private static java.security.SecureRandom random = new java.security.SecureRandom();

	public ObjectCipher(Object o) throws IOException {
		// Random 20-byte seed, kept so getObject() can later rebuild the same key and IV.
		this.keySeed = new byte[20];
		random.nextBytes(this.keySeed);
		this.process(o, this.keySeed, true);
	}

	/**
	 * The supplied seed is used for encryption but not stored in keySeed.
	 */
	public ObjectCipher(Object o, byte[] keySeed) throws IOException {
		this.process(o, keySeed, true);
	}

	public Object decrypt(byte[] keySeed) throws IOException {
		try {
			MessageDigest digest = MessageDigest.getInstance("MD5", "hsjpki");
			MessageDigest has160 = MessageDigest.getInstance("HAS160", "hsjpki");
			// MD5 yields 16 bytes, exactly IV_LENGTH, so the whole digest becomes the IV.
			byte[] iv = digest.digest(keySeed);
			// key material: HAS160 of the seed followed by the IV
			byte[] rawKeyBytes = new byte[4 * 9];
			// The 36-byte buffer holds the 20-byte HAS160 digest at 0..19 and the IV at 20..35;
			// keyLength() (16 for SEED) sets the length handed to RawSecretKey from offset 0.
			ArrayUtil.copyBytes(has160.digest(keySeed), 0, rawKeyBytes, 0, 20);
			ArrayUtil.copyBytes(iv, 0, rawKeyBytes, 20, 16);
			RawSecretKey secretKey = new RawSecretKey(rawKeyBytes, 0, this.keyLength(), "RAW");

			Cipher cipher = Cipher.getInstance(TRANSFORMATION, "hsjpki");
			cipher.init(Cipher.DECRYPT_MODE, secretKey, new IvParameterSpec(iv, 0, IV_LENGTH));
			// A wrong seed produces a different key, usually surfacing as a padding failure that
			// is rethrown as IOException.
			byte[] serializedObject = cipher.doFinal(this.cipherText);

			Object result = deserialize(serializedObject);
			ArrayUtil.clearBytes(serializedObject);
			ArrayUtil.clearBytes(iv);
			// The caller's seed array is zeroed here, which is why getObject() passes a clone.
			ArrayUtil.clearBytes(keySeed);
			secretKey.destroy();
			
			return result;
		} catch (KeyException e) {
			throw new IOException(e.toString());
		} catch (NoSuchAlgorithmException e) {
			throw new IOException(e.toString());
		} catch (BadPaddingException e) {
			throw new IOException(e.toString());
		} catch (GeneralSecurityException e) {
			throw new IOException(e.toString());
		}
	}

	/**
	 * Must derive the key and IV exactly as decrypt() does, or the stored ciphertext cannot be
	 * recovered.
	 */
	private void process(Object o, byte[] keySeed, boolean clearSecretData) throws IOException {
		try {
			byte[] serializedObject = serialize(o);
			MessageDigest digest = MessageDigest.getInstance("MD5", "hsjpki");
			MessageDigest has160 = MessageDigest.getInstance("HAS160", "hsjpki");
			byte[] iv = digest.digest(keySeed);
			// key material: HAS160 of the seed followed by the IV
			byte[] rawKeyBytes = new byte[4 * 9];
			ArrayUtil.copyBytes(has160.digest(keySeed), 0, rawKeyBytes, 0, 20);
			ArrayUtil.copyBytes(iv, 0, rawKeyBytes, 20, 16);
			int keyLength = this.keyLength();
			RawSecretKey secretKey = new RawSecretKey(rawKeyBytes, 0, keyLength, "RAW");

			Cipher cipher = Cipher.getInstance(TRANSFORMATION, "hsjpki");
			cipher.init(Cipher.ENCRYPT_MODE, secretKey, new IvParameterSpec(iv, 0, IV_LENGTH));
			this.cipherText = cipher.doFinal(serializedObject);
			
			ArrayUtil.clearBytes(serializedObject);
			ArrayUtil.clearBytes(iv);
			secretKey.destroy();

			// Both constructors pass true, so the wrapped object is always cleared after
			// encryption.
			if (!clearSecretData)
				return;

			try {
				// getMethod sees only public methods; if the object lacks a public no-argument
				// clearSecretData, an IOException is thrown even though cipherText is already set.
				Method m = o.getClass().getMethod("clearSecretData", null);
				m.invoke(o, null);
			} catch (IllegalAccessException e) {
				throw new IOException(e.toString());
			} catch (NoSuchMethodException e) {
				throw new IOException(e.toString());
			} catch (InvocationTargetException e) {
				throw new IOException(e.toString());
			}
		} catch (KeyException e) {
			throw new IOException(e.toString());
		} catch (NoSuchAlgorithmException e) {
			throw new IOException(e.toString());
		} catch (BadPaddingException e) {
			throw new IOException(e.toString());
		} catch (GeneralSecurityException e) {
			throw new IOException(e.toString());
		}
	}

	public Object getObject() throws IOException {
		// Cloning keeps the stored seed intact across the wipe inside decrypt(), so getObject()
		// can be called repeatedly.
		return decrypt(this.keySeed.clone());
	}

	/**
	 * Each array overload overwrites elements in place and returns silently on null.
	 */
	public static void clear(byte[] data) {
		if (data == null)
			return;
		for (int i = 0; i < data.length; i++)
			data[i] = 0;
	}

	public static void clear(int[] data) {
		if (data == null)
			return;
		for (int i = 0; i < data.length; i++)
			data[i] = 0;
	}

	public static void clear(long[] data) {
		if (data == null)
			return;
		for (int i = 0; i < data.length; i++)
			data[i] = 0;
	}

	public static void clear(float[] data) {
		if (data == null)
			return;
		for (int i = 0; i < data.length; i++)
			data[i] = 0;
	}

	public static void clear(double[] data) {
		if (data == null)
			return;
		for (int i = 0; i < data.length; i++)
			data[i] = 0;
	}

	public static void clear(boolean[] data) {
		if (data == null)
			return;
		for (int i = 0; i < data.length; i++)
			data[i] = false;
	}

	public static void clear(Object[] data) {
		if (data == null)
			return;
		for (int i = 0; i < data.length; i++)
			data[i] = null;
	}

	/**
	 * Calls a public clearSecretData() method on the object if it has one.
	 */
	public static void clear(Object o) {
		if (o == null)
			return;
		try {
			Method m = o.getClass().getMethod("clearSecretData", null);
			m.invoke(o, null);
		} catch (Exception e) {
		}
	}

	public static void clear(Vector data) {
		if (data == null)
			return;
		Object tmp;
		for (int i = 0; i < data.size(); i++) {
			tmp = data.elementAt(i);
			// The slot is nulled before the element is cleared, then the vector is shrunk to zero
			// capacity.
			data.setElementAt(null, i);
			clear(tmp);
		}
		data.setSize(0);
		data.trimToSize();
	}

	public static void clear(Hashtable data) {
		if (data == null)
			return;
		Object key, value;
		for (Enumeration e = data.keys(); e.hasMoreElements();) {
			key = e.nextElement();
			// Each key and value is removed, then both are passed to clear(Object).
			value = data.remove(key);
			clear(key);
			clear(value);
		}
		data.clear();
	}

	/**
	 * Consumes the enumeration; it cannot be reused afterwards.
	 */
	public static void clear(Enumeration data) {
		if (data == null)
			return;
		while (data.hasMoreElements()) {
			clear(data.nextElement());
		}
	}

	protected static Object deserialize(byte[] data) throws IOException {
		try {
			ObjectInputStream is = new ObjectInputStream(new ByteArrayInputStream(data));
			Object result = is.readObject();
			is.close();

			return result;
		} catch (ClassNotFoundException e) {
			// An unknown class yields null rather than an exception, so decrypt() can return null.
			return null;
		}
	}

	protected static byte[] serialize(Object o) throws IOException {
		ByteArrayOutputStream bout = new ByteArrayOutputStream();
		ObjectOutputStream oos = new ObjectOutputStream(bout);
		oos.writeObject(o);
		oos.flush();
		oos.close();

		return bout.toByteArray();
	}

	/**
	 * Byte length of the key for the configured transformation; unknown prefixes raise
	 * IOException.
	 */
	private int keyLength() throws IOException {
		if (TRANSFORMATION.startsWith("DES")) {
			return 8;
		} else if (TRANSFORMATION.startsWith("3DES")) {
			return 24;
		} else if (TRANSFORMATION.startsWith("RC4")) {
			return 16;
		} else if (TRANSFORMATION.startsWith("SEED")) {
			return 16;
		} else {
			throw new IOException(TRANSFORMATION + "는 알 수 없는 알고리즘입니다.");
		}
	}
}
