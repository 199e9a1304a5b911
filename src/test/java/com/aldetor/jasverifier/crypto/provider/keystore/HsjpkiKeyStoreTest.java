/*
 * Uses the openssl command to make a self-signed RSA certificate and key, plus an encrypted PKCS#8
 * copy of the key. It then loads the encrypted key followed by the certificate's DER into the
 * provider's keystore as one stream. The test checks the alias, decryption with the right and the
 * wrong password, and that storing writes the loaded bytes back. It also checks that a newly set
 * key is re-encrypted under its own password.
 */
package com.aldetor.jasverifier.crypto.provider.keystore;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.aldetor.jasverifier.common.security.HsjpkiProvider;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyFactory;
import java.security.KeyStore;
import java.security.UnrecoverableKeyException;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.Collections;

import org.junit.jupiter.api.Assumptions;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * A key and certificate file made by openssl (an encrypted PKCS#8 key, then the certificate's DER) opened through
 * the JDK's KeyStore with the "hsjpki" provider.
 */
class HsjpkiKeyStoreTest {

	@TempDir
	Path dir;

	/**
	 * Runs openssl with the given arguments in the temporary directory. Stderr is merged into
	 * stdout so that a non-zero exit reports openssl's message. Output is read fully before
	 * waitFor so the process cannot stall on a full pipe.
	 */
	void openssl(String... args) throws Exception {
		String[] cmd = new String[args.length + 1];
		cmd[0] = "openssl";
		System.arraycopy(args, 0, cmd, 1, args.length);
		Process p;
		try {
			p = new ProcessBuilder(cmd).directory(dir.toFile()).redirectErrorStream(true).start();
		} catch (IOException noOpenssl) {
			Assumptions.abort("openssl is not installed");
			// Java's definite-assignment rules need this return, since abort's signature does not
			// show that it throws; the test is skipped rather than failed.
			return;
		}
		String out = new String(p.getInputStream().readAllBytes());
		assertEquals(0, p.waitFor(), out);
	}

	@Test
	void opensslKeyAndCertificateFileOpensAndRoundTrips() throws Exception {
		HsjpkiProvider.install();
		openssl("req", "-x509", "-newkey", "rsa:2048", "-nodes", "-keyout", "key.pem", "-subj", "/CN=store/O=Test",
				"-days", "1", "-outform", "DER", "-out", "cert.der");
		openssl("pkcs8", "-topk8", "-v1", "PBE-SHA1-3DES", "-in", "key.pem", "-outform", "DER", "-out", "key.p8",
				"-passout", "pass:secret");
		openssl("pkcs8", "-topk8", "-nocrypt", "-in", "key.pem", "-outform", "DER", "-out", "plain.p8");
		// plain is the reference encoding that a decrypted key must match.
		byte[] cert = Files.readAllBytes(dir.resolve("cert.der")), plain = Files.readAllBytes(dir.resolve("plain.p8"));
		ByteArrayOutputStream file = new ByteArrayOutputStream();
		file.write(Files.readAllBytes(dir.resolve("key.p8")));
		file.write(cert);

		KeyStore ks = KeyStore.getInstance("hsjpkiKeyStore", "hsjpki");
		// No password is needed to load; the key stays encrypted until getKey is called.
		ks.load(new ByteArrayInputStream(file.toByteArray()), null);
		// The alias is the certificate subject printed last RDN first, the reverse of the -subj
		// order.
		assertEquals(Collections.singletonList("O=Test,CN=store"), Collections.list(ks.aliases()));
		String alias = "O=Test,CN=store";
		assertArrayEquals(plain, ks.getKey(alias, "secret".toCharArray()).getEncoded());
		assertArrayEquals(cert, ks.getCertificateChain(alias)[0].getEncoded());
		assertThrows(UnrecoverableKeyException.class, () -> ks.getKey(alias, "wrong".toCharArray()));
		// reading the key left it encrypted: the store writes the file as it was
		ByteArrayOutputStream stored = new ByteArrayOutputStream();
		ks.store(stored, null);
		assertArrayEquals(file.toByteArray(), stored.toByteArray());

		// a JDK key and certificate, kept under another password
		Certificate jdkCert = CertificateFactory.getInstance("X.509").generateCertificate(new ByteArrayInputStream(cert));
		// The entry is set under "mine" but is read back under the subject alias after reloading.
		// Only the new password opens it.
		ks.setKeyEntry("mine", KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(plain)),
				"other".toCharArray(), new Certificate[] {jdkCert});
		stored = new ByteArrayOutputStream();
		ks.store(stored, null);
		KeyStore again = KeyStore.getInstance("hsjpkiKeyStore", "hsjpki");
		again.load(new ByteArrayInputStream(stored.toByteArray()), null);
		assertArrayEquals(plain, again.getKey(alias, "other".toCharArray()).getEncoded());
		assertArrayEquals(cert, again.getCertificate(alias).getEncoded());
		assertThrows(UnrecoverableKeyException.class, () -> again.getKey(alias, "secret".toCharArray()));
	}
}
