/*
 * Round-trips the PKCS#7 and CMS containers: enveloped, signed-and-enveloped and
 * password-encrypted data, certificate bundles and encrypted PKCS#8 keys. keys installs the
 * project provider first, because several tests ask for it by name. It then makes two RSA entries
 * with keytool; only entry a's private key is used, and entry b's certificate joins it in the
 * bundle test. Each object is encoded to DER, parsed back and compared with the input. Tests that
 * call openssl return early, and pass, when the process cannot start.
 */
package com.aldetor.jasverifier.pki.pkcs;

import static org.junit.jupiter.api.Assertions.*;

import com.aldetor.jasverifier.common.security.HsjpkiProvider;
import com.aldetor.jasverifier.crypto.KeyProtectionException;
import com.aldetor.jasverifier.pki.asn1.AlgorithmID;
import com.aldetor.jasverifier.pki.asn1.DERCoder;
import com.aldetor.jasverifier.pki.asn1.ObjectID;
import com.aldetor.jasverifier.pki.asn1.OctetString;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.SecureRandom;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.Arrays;

import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.PBEParameterSpec;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class PkcsTest {
	static final byte[] TEXT = "PKCS#7 enveloped text".getBytes(StandardCharsets.UTF_8);
	static X509Certificate cert, cert2;
	static PrivateKey key;
	/**
	 * JUnit fills this before keys runs; the keystore, PEM and openssl files all go here.
	 */
	@TempDir static File dir;

	@BeforeAll
	static void keys() throws Exception {
		HsjpkiProvider.install();
		File ks = new File(dir, "ks.p12");
		for (String alias : new String[] {"a", "b"}) {
			// keytool is found through PATH here; both aliases go into one PKCS12 store, each with
			// its own self-signed 2048-bit key.
			Process p = new ProcessBuilder("keytool", "-genkeypair", "-keystore", ks.getPath(), "-storepass", "secret",
					"-alias", alias, "-keyalg", "RSA", "-keysize", "2048", "-sigalg", "SHA256withRSA",
					"-dname", "CN=" + alias + ", O=Test, C=KR", "-validity", "30").inheritIO().start();
			assertEquals(0, p.waitFor());
		}
		KeyStore store = KeyStore.getInstance("PKCS12");
		store.load(new FileInputStream(ks), "secret".toCharArray());
		key = (PrivateKey) store.getKey("a", "secret".toCharArray());
		cert = (X509Certificate) store.getCertificate("a");
		cert2 = (X509Certificate) store.getCertificate("b");
	}

	@Test
	void envelopedDataOpensForTheRecipient() throws Exception {
		// The content is encrypted with SEED-CBC, and its key is wrapped with RSA for cert's
		// public key.
		RFC3852EnvelopedData ed = new RFC3852EnvelopedData(TEXT, AlgorithmID.SEED_CBC);
		ed.addRecipientInfo(new RecipientInfo(cert, AlgorithmID.RSA));
		byte[] der = new ContentInfo(ed).encode();

		// Parsing the written DER makes decrypt work only from what was encoded, not from the
		// sender's object.
		RFC3852EnvelopedData back = (RFC3852EnvelopedData) new ContentInfo(new ByteArrayInputStream(der)).getContent();
		back.decrypt(key, 0);
		assertArrayEquals(TEXT, back.getContent());
		// the sender's object does not hand out the content-encryption key it wrapped
		assertFalse(Arrays.equals(back.getRecipientInfos()[0].decryptKey(key).getEncoded(), ed.getEncoded()));
	}

	@Test
	void contentEncryptionRefusesAnIvItCannotRead() throws Exception {
		EncryptedContentInfo eci = new EncryptedContentInfo(ObjectID.DATA, TEXT);
		// The SEED-CBC OID is paired with parameters whose stream fails on every read, so no IV
		// can be read; setupCipher must report that as InvalidAlgorithmParameterException.
		AlgorithmID unreadable = new AlgorithmID(AlgorithmID.SEED_CBC.getObjectId(), new OctetString(new InputStream() {
			@Override
			public int read() throws IOException {
				throw new IOException("gone");
			}
		}));
		SecretKey seed = KeyGenerator.getInstance("SEED", "hsjpki").generateKey();
		assertThrows(InvalidAlgorithmParameterException.class, () -> eci.setupCipher(unreadable, seed, null));
	}

	@Test
	void envelopedDataFromOpenssl() throws Exception {
		File pem = new File(dir, "a.pem"), in = new File(dir, "in.txt"), out = new File(dir, "out.der");
		Files.write(pem.toPath(), pem(cert).getBytes());
		Files.write(in.toPath(), TEXT);
		Process p;
		try {
			// openssl cms encrypts with triple DES for the PEM certificate; -binary leaves line
			// endings untouched, so the plaintext must come back equal to TEXT.
			p = new ProcessBuilder("openssl", "cms", "-encrypt", "-des3", "-binary", "-in", in.getPath(), "-outform", "DER",
					"-out", out.getPath(), pem.getPath()).inheritIO().start();
		} catch (java.io.IOException noOpenssl) {
			return;
		}
		assertEquals(0, p.waitFor());
		RFC3852EnvelopedData back = (RFC3852EnvelopedData) new ContentInfo(new FileInputStream(out)).getContent();
		back.decrypt(key, 0);
		assertArrayEquals(TEXT, back.getContent());
	}

	@Test
	void signedAndEnvelopedDataVerifiesAndAChangedByteFails() throws Exception {
		SignedAndEnvelopedData sed = new SignedAndEnvelopedData(TEXT, AlgorithmID.SEED_CBC);
		sed.setRecipientInfo(new RecipientInfo(cert, AlgorithmID.RSA));
		// The signer is named by cert's issuer and serial number and signs with SHA-256 and key a.
		sed.addSignerInfo(new SignerInfo(new IssuerAndSerialNumber(cert), AlgorithmID.SHA256, key));
		byte[] der = new ContentInfo(sed).encode();

		SignedAndEnvelopedData back = (SignedAndEnvelopedData) new ContentInfo(new ByteArrayInputStream(der)).getContent();
		back.decrypt(key, 0);
		assertArrayEquals(TEXT, back.getContentBytes());
		back.verify(cert.getPublicKey(), 0);

		// a changed byte in the middle of the encrypted content no longer verifies
		byte[] cipher = ((SignedAndEnvelopedData) new ContentInfo(new ByteArrayInputStream(der)).getContent())
				.getEncryptedContentInfo().getContent();
		// The ciphertext comes from a fresh parse, so the search below looks for exactly the bytes
		// that were written.
		byte[] bad = der.clone();
		// The scan tries every offset where the ciphertext fits and flips the low bit of its
		// middle byte at each match; for 32 bytes at offset i, byte i + 16 changes.
		for (int i = 0; i + cipher.length <= der.length; i++) {
			if (Arrays.equals(Arrays.copyOfRange(der, i, i + cipher.length), cipher)) {
				bad[i + cipher.length / 2] ^= 1;
			}
		}
		SignedAndEnvelopedData broken = (SignedAndEnvelopedData) new ContentInfo(new ByteArrayInputStream(bad)).getContent();
		// Either decrypt or verify may throw the PKCSException; one of them must.
		assertThrows(PKCSException.class, () -> {
			broken.decrypt(key, 0);
			broken.verify(cert.getPublicKey(), 0);
		});
	}

	@Test
	void passwordEncryptedDataCarriesItsSaltAndCount() throws Exception {
		// Eight ASCII bytes, the salt length PBE with MD5 and DES takes; the iteration count is
		// 100.
		byte[] salt = "8 salted".getBytes(StandardCharsets.US_ASCII);
		EncryptedContentInfo eci = new EncryptedContentInfo(ObjectID.DATA, TEXT);
		eci.setupCipher(AlgorithmID.PBE_WITH_MD5_AND_DES, password("right"), new PBEParameterSpec(salt, 100));
		byte[] der = new ContentInfo(new EncryptedData(eci)).encode();

		EncryptedContentInfo back = (EncryptedContentInfo) ((EncryptedData) new ContentInfo(new ByteArrayInputStream(der)).getContent()).getContent();
		// Salt and count are read back from the parsed algorithm parameters, not taken from the
		// sender's values.
		PBEParameterSpec spec = back.getAlgorithm().decode("PBE").getParameterSpec(PBEParameterSpec.class);
		assertArrayEquals(salt, spec.getSalt());
		assertEquals(100, spec.getIterationCount());
		back.initCipher(password("right"), spec);
		assertArrayEquals(TEXT, back.getContent());
		// A wrong password must already fail at initCipher.
		assertThrows(InvalidKeyException.class, () -> back.initCipher(password("wrong"), spec));
	}

	/**
	 * Wraps only the password characters in a PBE key from the project provider; salt and count
	 * come separately as a PBEParameterSpec.
	 */
	static SecretKey password(String password) throws Exception {
		return SecretKeyFactory.getInstance("PBE", "hsjpki").generateSecret(new PBEKeySpec(password.toCharArray()));
	}

	@Test
	void certificateBundleListsBack() throws Exception {
		// The project's certificate class, built from the same DER as the two JDK certificates.
		com.aldetor.jasverifier.pki.x509.X509Certificate[] certs = {
				new com.aldetor.jasverifier.pki.x509.X509Certificate(cert.getEncoded()),
				new com.aldetor.jasverifier.pki.x509.X509Certificate(cert2.getEncoded())};
		PKCS7CertList list = new PKCS7CertList();
		list.setCertificates(certs);
		File own = new File(dir, "own.p7b"), pems = new File(dir, "ab.pem"), made = new File(dir, "openssl.p7b");
		Files.write(own.toPath(), list.getEncoded());
		Files.write(pems.toPath(), (pem(cert) + pem(cert2)).getBytes());
		Process p;
		try {
			// crl2pkcs7 -nocrl builds a bundle with certificates only from the two PEM blocks, a
			// second encoding to read beside the project's own.
			p = new ProcessBuilder("openssl", "crl2pkcs7", "-nocrl", "-certfile", pems.getPath(), "-outform", "DER",
					"-out", made.getPath()).inheritIO().start();
		} catch (java.io.IOException noOpenssl) {
			return;
		}
		assertEquals(0, p.waitFor());
		for (File bundle : new File[] {own, made}) {
			// Each bundle must yield both certificates in order, whether read by PKCS7CertList or
			// by the project's CertificateFactory.
			assertArrayEquals(certs, new PKCS7CertList(new FileInputStream(bundle)).getCertificates());
			// equal only to the project's own certificates with the same DER
			assertArrayEquals(certs, CertificateFactory.getInstance("X.509", "hsjpki").generateCertificates(new FileInputStream(bundle)).toArray());
		}
		// The reverse check: openssl reads the project's bundle and must print both subjects,
		// written with spaces around the equals sign.
		p = new ProcessBuilder("openssl", "pkcs7", "-inform", "DER", "-in", own.getPath(), "-print_certs").start();
		String printed = new String(p.getInputStream().readAllBytes());
		assertEquals(0, p.waitFor());
		assertTrue(printed.contains("CN = a\n") && printed.contains("CN = b\n"), printed);
	}

	static String pem(X509Certificate c) throws Exception {
		// The MIME encoder breaks the Base64 into lines of at most 76 characters.
		return "-----BEGIN CERTIFICATE-----\n" + java.util.Base64.getMimeEncoder().encodeToString(c.getEncoded())
				+ "\n-----END CERTIFICATE-----\n";
	}

	@Test
	void pkcs8KeyReencodesAndItsEncryptedFormNeedsThePassword() throws Exception {
		// A JDK RSA key gives PKCS#8 DER, and parse must re-encode it byte for byte.
		byte[] pkcs8 = KeyPairGenerator.getInstance("RSA").generateKeyPair().getPrivate().getEncoded();
		com.aldetor.jasverifier.crypto.PrivateKey parsed = PrivateKeyInfo.parse(DERCoder.decode(pkcs8));
		assertArrayEquals(pkcs8, parsed.getEncoded());

		EncPrivateKeyInfo enc = new EncPrivateKeyInfo(parsed);
		enc.encrypt("right".toCharArray(), AlgorithmID.PBE_WITH_SHA1_AND_SEED, new SecureRandom());
		// Reading back from the encoded bytes leaves decrypt with only what was written; a wrong
		// password must raise KeyProtectionException.
		EncPrivateKeyInfo read = new EncPrivateKeyInfo(DERCoder.decode(enc.getEncoded()));
		assertArrayEquals(pkcs8, read.decrypt("right".toCharArray()).getEncoded());
		assertThrows(KeyProtectionException.class, () -> new EncPrivateKeyInfo(DERCoder.decode(enc.getEncoded())).decrypt("wrong".toCharArray()));
	}
}
