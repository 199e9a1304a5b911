/*
 * Builds a security provider named "hsjpki" whose constructor fills the provider's property table
 * with two kinds of entries. Service keys such as "MessageDigest.SHA-1" map to implementation
 * class names, and "Alg.Alias" keys map other names and OID strings to one of those service names.
 * install adds a single instance to java.security.Security, after which getInstance calls that
 * name "hsjpki" can find these entries. initOnce is separate from registration: it calls the
 * inherited verifyAccess once per loaded class.
 */
package com.aldetor.jasverifier.common.security;

import java.security.Security;

// Registers the provider's algorithm and service entries and runs a one-time initialization guard.
public final class HsjpkiProvider extends BaseProvider {
	/**
	 * Becomes true only after verifyAccess returns, so if that call throws, the flag stays false
	 * and the next initOnce call runs it again.
	 */
	private static boolean g_bInited = false;

	/**
	 * The name "hsjpki" is the key install checks with Security.getProvider and callers pass to
	 * getInstance.
	 */
	public HsjpkiProvider() {
		super("hsjpki", 1.0, "Acme Java PKI 보안 제공자  버전 1.0");
		
		// MessageDigest
		put("MessageDigest.MD5", "com.aldetor.jasverifier.crypto.provider.md.MD5");
		put("MessageDigest.SHA-1", "com.aldetor.jasverifier.crypto.provider.md.SHA1");
		put("MessageDigest.SHA-256", "com.aldetor.jasverifier.crypto.provider.md.SHA256");
		// Each alias value must equal a service name put in this provider; here a request for
		// "SHA1" or "SHA" reaches the "MessageDigest.SHA-1" entry.
		put("Alg.Alias.MessageDigest.SHA1", "SHA-1");
		put("Alg.Alias.MessageDigest.SHA", "SHA-1");
		put("Alg.Alias.MessageDigest.SHA256", "SHA-256");
		
		put("MessageDigest.HAS160", "com.aldetor.jasverifier.crypto.provider.md.HAS160");
		put("Alg.Alias.MessageDigest.HAS-160", "HAS160");
		
		// Signature RSA
		put("Signature.MD5WithRSA", "com.aldetor.jasverifier.crypto.provider.rsa.MD5withRSA");
		put("Alg.Alias.Signature.MD5/RSA", "MD5WithRSA");
		// OID strings work as aliases too, so a lookup by "1.2.840.113549.1.1.4" reaches the same
		// class as "MD5WithRSA".
		put("Alg.Alias.Signature.1.2.840.113549.1.1.4", "MD5WithRSA");
		put("Signature.SHA1WithRSA", "com.aldetor.jasverifier.crypto.provider.rsa.SHA1withRSA");
		put("Signature.SHA256WithRSA", "com.aldetor.jasverifier.crypto.provider.rsa.SHA256withRSA");
		// Signature KCDSA
		put("Signature.SHA1WithKCDSA", "com.aldetor.jasverifier.crypto.provider.kcdsa.SHA1withKCDSA");
		put("Signature.SHA256WithKCDSA", "com.aldetor.jasverifier.crypto.provider.kcdsa.SHA256withKCDSA");
		
		put("Alg.Alias.Signature.SHA/RSA", "SHA1WithRSA");
		put("Alg.Alias.Signature.SHA-1/RSA", "SHA1WithRSA");
		put("Alg.Alias.Signature.SHA-256/RSA", "SHA256WithRSA");
		put("Alg.Alias.Signature.SHA-1/KCDSA", "SHA1WithKCDSA");
		put("Alg.Alias.Signature.SHA-256/KCDSA", "SHA256WithKCDSA");
		put("Alg.Alias.Signature.1.2.840.113549.1.1.5", "SHA1WithRSA");
		put("Alg.Alias.Signature.1.2.840.113549.1.1.11", "SHA256WithRSA");
		// Two OIDs, this one and 1.2.840.113549.1.1.5, both resolve to SHA1WithRSA.
		put("Alg.Alias.Signature.1.3.14.3.2.29", "SHA1WithRSA");
		// Signature HAS160
		put("Signature.HAS160WithRSA", "com.aldetor.jasverifier.crypto.provider.rsa.HAS160withRSA");
		put("Alg.Alias.Signature.HAS160/RSA", "HAS160WithRSA");
		
		// KeyPairGenerator
		put("KeyPairGenerator.RSA", "com.aldetor.jasverifier.crypto.provider.rsa.RSAKeyPairGenerator");
		
		// Cipher
		put("Cipher.DES", "com.aldetor.jasverifier.crypto.provider.cipher.DES");
		put("Cipher.DESede", "com.aldetor.jasverifier.crypto.provider.cipher.TripleDES");
		put("Alg.Alias.Cipher.3DES", "DESede");
		put("Alg.Alias.Cipher.TripleDES", "DESede");
		put("Cipher.RC4", "com.aldetor.jasverifier.crypto.provider.cipher.RC4");
		put("Cipher.SEED", "com.aldetor.jasverifier.crypto.provider.cipher.SEED");
		put("Cipher.RSA", "com.aldetor.jasverifier.crypto.provider.rsa.RSACipher");
		put("Cipher.RSA-OAEP", "com.aldetor.jasverifier.crypto.provider.rsa.RSAOAEP");
		
		// Cipher PBE
		put("Cipher.PBEWithMD5AndDES", "com.aldetor.jasverifier.crypto.provider.pbe.PBEWithMD5AndDES");
		put("Alg.Alias.Cipher.PbeWithMD5AndDES_CBC", "PBEWithMD5AndDES");
		put("Cipher.PBEWithHAS160AndSEED", "com.aldetor.jasverifier.crypto.provider.pbe.PBEWithHAS160AndSEED");
		put("Alg.Alias.Cipher.PbeWithHAS160AndSEED_CBC", "PBEWithHAS160AndSEED");
		put("Cipher.PBEWithSHAAnd3DES", "com.aldetor.jasverifier.crypto.provider.pbe.PBEWithSHAAnd3DES");
		put("Alg.Alias.Cipher.PbeWithSHAAnd3_KeyTripleDES_CBC", "PBEWithSHAAnd3DES");
		put("Cipher.PBEWithSHAAndSEED", "com.aldetor.jasverifier.crypto.provider.pbe.PBEWithSHAAndSEED");
		put("Alg.Alias.Cipher.PBEWithSHA1AndSEED", "PBEWithSHAAndSEED");
		put("Alg.Alias.Cipher.PbeWithSHAAndSEED_CBC", "PBEWithSHAAndSEED");
		
		// Cipher PBES2
		put("Cipher.PBES2WithSHAAndSEED", "com.aldetor.jasverifier.crypto.provider.pbe.PBES2WithSHAAndSEED");
		put("Alg.Alias.Cipher.PBES2", "PBES2WithSHAAndSEED");
		put("Alg.Alias.Cipher.PBES2WithSHAAndSEED_CBC", "PBES2WithSHAAndSEED");
		
		// KeyGenerator
		put("KeyGenerator.SEED", "com.aldetor.jasverifier.crypto.provider.key.SEEDKeyGenerator");
		put("KeyGenerator.DES", "com.aldetor.jasverifier.crypto.provider.key.DESKeyGenerator");
		put("KeyGenerator.DESede", "com.aldetor.jasverifier.crypto.provider.key.TripleDESKeyGenerator");
		put("Alg.Alias.KeyGenerator.3DES", "DESede");
		put("Alg.Alias.KeyGenerator.TripleDES", "DESede");
		put("KeyGenerator.PKCS#5", "com.aldetor.jasverifier.pki.pkcs.PBKDF2");
		put("Alg.Alias.KeyGenerator.PBKDF2", "PKCS#5");
		
		// KeyFactory
		put("KeyFactory.RSA", "com.aldetor.jasverifier.crypto.provider.rsa.RSAKeyFactory");
		put("KeyFactory.KCDSA", "com.aldetor.jasverifier.crypto.provider.kcdsa.KcdsaKeyFactory");
		// SecretKeyFactory
		put("SecretKeyFactory.DES", "com.aldetor.jasverifier.crypto.provider.key.DESKeyFactory");
		// DES and DESede secret keys share one factory class, so any change to DESKeyFactory
		// affects both names.
		put("SecretKeyFactory.DESede", "com.aldetor.jasverifier.crypto.provider.key.DESKeyFactory");
		put("Alg.Alias.SecretKeyFactory.3DES", "DESede");
		put("Alg.Alias.SecretKeyFactory.TripleDES", "DESede");
		put("SecretKeyFactory.PBE", "com.aldetor.jasverifier.pki.pkcs.PKCS5KeyFactory");
		put("Alg.Alias.SecretKeyFactory.PKCS#5", "PBE");
		
		// KeyStore
		put("KeyStore.hsjpkiKeyStore", "com.aldetor.jasverifier.crypto.provider.keystore.HsjpkiKeyStore");
		
		// AlgorithmParameterGenerator, AlgorithmParameters
		put("AlgorithmParameterGenerator.PBE", "com.aldetor.jasverifier.crypto.provider.pbe.PBEParameterGenerator");
		put("AlgorithmParameters.PBE", "com.aldetor.jasverifier.crypto.provider.pbe.PBEParameters");
		put("AlgorithmParameters.PBES2", "com.aldetor.jasverifier.crypto.provider.pbe.PBES2Parameters");

		// HMAC
		put("Mac.HmacMD5", "com.aldetor.jasverifier.crypto.provider.mac.HmacMD5");
		put("Alg.Alias.Mac.HMAC/MD5", "HmacMD5");
		// The service name is "HmacSHA" while "HmacSHA1" is only an alias, so new aliases for this
		// MAC must point at "HmacSHA".
		put("Mac.HmacSHA", "com.aldetor.jasverifier.crypto.provider.mac.HmacSHA1");
		put("Alg.Alias.Mac.HmacSHA1", "HmacSHA");
		put("Alg.Alias.Mac.HMAC/SHA", "HmacSHA");
		put("Alg.Alias.Mac.HMAC/SHA1", "HmacSHA");
		put("Mac.HmacHAS160", "com.aldetor.jasverifier.crypto.provider.mac.HmacHAS160");
		put("Alg.Alias.Mac.HMAC/HAS160", "HmacHAS160");
		
		// CertificateFactory
		put("CertificateFactory.X509", "com.aldetor.jasverifier.pki.x509.X509CertificateFactory");
		// "X.509" is the name usually passed to CertificateFactory.getInstance, and it reaches
		// this factory only through this alias.
		put("Alg.Alias.CertificateFactory.X.509", "X509");
	}
	
	/**
	 * Adds the provider to java.security.Security once; the project's code runs this before its
	 * getInstance(alg, "hsjpki") calls. Later calls find it installed and do nothing.
	 */
	public static synchronized void install() {
		// Checking by name keeps a second instance out, and the synchronized method stops two
		// threads from both seeing null and both adding one.
		if (Security.getProvider("hsjpki") == null) {
			// addProvider places the provider after those already registered, so lookups that give
			// no provider name may be served by another provider first.
			Security.addProvider(new HsjpkiProvider());
		}
	}

	public static void initOnce() {
		if(!g_bInited) {
			// Runs before the flag is set, so a throw leaves initOnce able to repeat this call
			// later.
			verifyAccess("mobile", false);
			g_bInited = true;
		}
	}
}
