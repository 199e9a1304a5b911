/*
 * Builds a throwaway CA with the openssl command line in a temporary directory. CRLs are issued
 * through "openssl ca -gencrl" from a hand-written index file, and the project's X509CRL and
 * CrlVerifier are checked against the JDK's CRL reader. Coverage includes fields, revocation dates
 * and the reason-code extension, the CRL number, and PKCS#7 bundles read through the hsjpki
 * CertificateFactory. It also covers validity windows, signature checks, a CRL over 10 KiB, and a
 * CRL the project builds and signs itself. makeCa must run before any crl or cert call, since
 * those read ca.key, ca.crt and ca.cnf from the shared directory; each crl call rewrites index.txt
 * and crlnumber.
 */
package com.aldetor.jasverifier.crl;

import static org.junit.jupiter.api.Assertions.*;

import com.aldetor.jasverifier.common.security.HsjpkiProvider;
import com.aldetor.jasverifier.pki.asn1.AlgorithmID;
import com.aldetor.jasverifier.pki.asn1.DERCoder;
import com.aldetor.jasverifier.pki.asn1.Name;
import com.aldetor.jasverifier.pki.x509.RevokedCertificate;
import com.aldetor.jasverifier.pki.x509.X509CRL;
import com.aldetor.jasverifier.pki.x509.X509Certificate;
import com.aldetor.jasverifier.pki.x509.exts.CRLNumber;
import com.aldetor.jasverifier.pki.x509.exts.ReasonCode;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.math.BigInteger;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PublicKey;
import java.security.cert.CertificateFactory;
import java.time.Duration;
import java.time.Instant;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import javax.security.auth.x500.X500Principal;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * CRLs made by openssl ca (revoked serials 0x1001 with keyCompromise and 0x1002), read through
 * X509CRL and CrlVerifier, with the JDK's CRL reader as the reference.
 */
class CrlVerifierTest {

	@TempDir
	static Path dir;
	static PublicKey caKey;

	@BeforeAll
	static void makeCa() throws Exception {
		run("openssl", "req", "-x509", "-newkey", "rsa:2048", "-nodes", "-keyout", "ca.key", "-out", "ca.crt",
				"-subj", "/CN=Test CA/O=Test", "-days", "30");
		// The minimal CA section names the index and CRL-number files that -gencrl reads and sets
		// SHA-256 as the signing digest.
		Files.writeString(dir.resolve("ca.cnf"), "[ca]\ndefault_ca=d\n[d]\ndatabase=index.txt\n"
				+ "crlnumber=crlnumber\ndefault_md=sha256\n");
		// The CA's public key is read with the JDK's factory, so signature checks have an
		// independent reference.
		caKey = CertificateFactory.getInstance("X.509")
				.generateCertificate(Files.newInputStream(dir.resolve("ca.crt"))).getPublicKey();
	}

	static void run(String... cmd) throws Exception {
		// Runs in the shared directory with stderr merged, so a failing command's message appears
		// in the assertion.
		Process p = new ProcessBuilder(cmd).directory(dir.toFile()).redirectErrorStream(true).start();
		String out = new String(p.getInputStream().readAllBytes());
		assertEquals(0, p.waitFor(), out);
	}

	static X509Certificate cert(int serial) throws Exception {
		// A one-day certificate signed with the CA key, where only the chosen serial matters for
		// revocation lookups.
		run("openssl", "req", "-x509", "-key", "ca.key", "-outform", "DER", "-out", "c.der", "-subj", "/CN=u",
				"-days", "1", "-set_serial", String.valueOf(serial));
		return new X509Certificate(Files.readAllBytes(dir.resolve("c.der")));
	}

	/** A DER CRL file revoking serials 0x1001.. (count of them), the first for keyCompromise. */
	static File crl(String name, int count, String last, String next) throws Exception {
		StringBuilder index = new StringBuilder();
		for (int i = 0; i < count; i++) {
			// Each index line is status R, expiry, revocation time with an optional reason, hex
			// serial, "unknown" and a subject; with i = 1 the serial is "1002" and no reason is
			// given.
			index.append("R\t301231235959Z\t240101000000Z").append(i == 0 ? ",keyCompromise" : "")
					.append('\t').append(Integer.toHexString(0x1001 + i)).append("\tunknown\t/CN=u").append(i).append('\n');
		}
		Files.writeString(dir.resolve("index.txt"), index);
		// The CRL number is read as hex 07, so the issued CRL carries number 7, as the
		// readsTheCrlAsTheJdkDoes test checks.
		Files.writeString(dir.resolve("crlnumber"), "07\n");
		run("openssl", "ca", "-gencrl", "-config", "ca.cnf", "-keyfile", "ca.key", "-cert", "ca.crt",
				"-crl_lastupdate", last, "-crl_nextupdate", next, "-out", name + ".pem");
		// The PEM output is converted to DER, the form that X509CRL and CrlVerifier read in these
		// tests.
		run("openssl", "crl", "-in", name + ".pem", "-outform", "DER", "-out", name + ".der");
		return dir.resolve(name + ".der").toFile();
	}

	@Test
	void readsTheCrlAsTheJdkDoes() throws Exception {
		byte[] der = Files.readAllBytes(crl("two", 2, "20240101000000Z", "20991231000000Z").toPath());
		java.security.cert.X509CRL jdk = (java.security.cert.X509CRL) CertificateFactory.getInstance("X.509")
				.generateCRL(new ByteArrayInputStream(der));
		X509CRL crl = new X509CRL(der);

		assertEquals(jdk.getThisUpdate(), crl.getThisUpdate());
		assertEquals(jdk.getNextUpdate(), crl.getNextUpdate());
		assertEquals(2, crl.getVersion());
		assertTrue(crl.describe(false).contains("CN=Test CA"));
		assertEquals(BigInteger.valueOf(7), ((CRLNumber) crl.getBasicExtension(CRLNumber.OID)).getValue());
		Set<BigInteger> serials = new HashSet<>();
		jdk.getRevokedCertificates().forEach(e -> serials.add(e.getSerialNumber()));
		// Every serial the JDK lists must also be revoked in our reader, with the same revocation
		// date.
		for (BigInteger s : serials) {
			assertTrue(crl.isRevoked(s));
			assertEquals(jdk.getRevokedCertificate(s).getRevocationDate(),
					crl.getRevokedCertificate(s).getRevocationDate());
		}
		assertFalse(crl.isRevoked(BigInteger.valueOf(0x1003)));
		assertTrue(crl.hasRevokedCertificates());
		RevokedCertificate first = crl.getRevokedCertificate(BigInteger.valueOf(0x1001));
		// Reason code 1 is keyCompromise in X.509, set only for the first index entry; the second
		// entry has no reason extension at all.
		assertEquals(1, ((ReasonCode) first.getExtension(ReasonCode.OID)).getReason());
		assertFalse(crl.getRevokedCertificate(BigInteger.valueOf(0x1002)).hasExtension(ReasonCode.OID));

		// in a PKCS#7 bundle, read through the provider's factory (and so PKCS7CertList)
		run("openssl", "crl2pkcs7", "-in", "two.pem", "-outform", "DER", "-out", "two.p7b");
		HsjpkiProvider.install();
		X509CRL bundled = (X509CRL) CertificateFactory.getInstance("X.509", "hsjpki")
				.generateCRLs(Files.newInputStream(dir.resolve("two.p7b"))).iterator().next();
		assertArrayEquals(der, bundled.getEncoded());
	}

	@Test
	void checksValidityAndSignature() throws Exception {
		CrlVerifier current = new CrlVerifier();
		assertTrue(current.loadCrl(crl("now", 2, "20240101000000Z", "20991231000000Z").getPath()));
		assertTrue(current.checkValidity());
		// verify returns false for a certificate whose serial is on the list and true for one that
		// is not.
		assertFalse(current.verify(cert(0x1001)));
		assertTrue(current.verify(cert(0x1003)));
		assertTrue(current.verifySignature(caKey));
		KeyPairGenerator kpg = KeyPairGenerator.getInstance("RSA");
		kpg.initialize(2048);
		// A freshly generated, unrelated key must not verify the CRL's signature.
		assertFalse(current.verifySignature(kpg.generateKeyPair().getPublic()));

		CrlVerifier expired = new CrlVerifier();
		assertTrue(expired.loadCrl(crl("old", 2, "20200101000000Z", "20210101000000Z").getPath()));
		// A CRL whose next update is already past must fail checkValidity.
		assertFalse(expired.checkValidity());

		// the CRL's dates and the current time are compared in one zone, whatever the machine's
		String soon = DateTimeFormatter.ofPattern("yyyyMMddHHmmss'Z'").withZone(ZoneOffset.UTC)
				.format(Instant.now().plus(Duration.ofHours(2)));
		// A next update only two hours ahead in UTC must still count as valid.
		CrlVerifier endingSoon = new CrlVerifier();
		assertTrue(endingSoon.loadCrl(crl("soon", 2, "20240101000000Z", soon).getPath()));
		assertTrue(endingSoon.checkValidity());
	}

	@Test
	void loadsACrlOverTenKilobytes() throws Exception {
		// 600 entries push the DER past 10 KiB, so loading must read the whole file; the last
		// serial is 0x1001 + 599 = 0x1258.
		File big = crl("big", 600, "20240101000000Z", "20991231000000Z");
		assertTrue(big.length() > 10 * 1024);
		CrlVerifier verifier = new CrlVerifier();
		assertTrue(verifier.loadCrl(big.getPath()));
		assertTrue(verifier.getCrl().isRevoked(BigInteger.valueOf(0x1001 + 599)));
		assertTrue(verifier.verifySignature(caKey));
	}

	@Test
	void writesACrlTheJdkReads() throws Exception {
		KeyPairGenerator kpg = KeyPairGenerator.getInstance("RSA");
		kpg.initialize(2048);
		KeyPair ca = kpg.generateKeyPair();
		// Truncated to whole seconds, because CRL times hold seconds, so the JDK's nextUpdate
		// compares equal below.
		Date now = new Date(System.currentTimeMillis() / 1000 * 1000);
		X509CRL crl = new X509CRL();
		crl.setSignatureAlgorithm(AlgorithmID.SHA256_WITH_RSA.getObjectId());
		// The issuer Name is built by DER-decoding the encoding of an X500Principal.
		crl.setIssuer(new Name(DERCoder.decode(new X500Principal("CN=Test CA").getEncoded())));
		crl.setThisUpdate(now);
		crl.setNextUpdate(new Date(now.getTime() + 86400000L));
		crl.add(new RevokedCertificate(BigInteger.valueOf(0x1001), now));
		crl.add(new RevokedCertificate(BigInteger.valueOf(0x1002), now));
		// sign is the last step after every field and entry is set; jdk.verify then checks the
		// signature against the encoding the JDK parsed.
		crl.sign(ca.getPrivate());

		java.security.cert.X509CRL jdk = (java.security.cert.X509CRL) CertificateFactory.getInstance("X.509")
				.generateCRL(new ByteArrayInputStream(crl.getEncoded()));
		jdk.verify(ca.getPublic());
		assertEquals("CN=Test CA", jdk.getIssuerX500Principal().getName());
		assertEquals(new Date(now.getTime() + 86400000L), jdk.getNextUpdate());
		assertEquals(2, jdk.getRevokedCertificates().size());
		assertNotNull(jdk.getRevokedCertificate(BigInteger.valueOf(0x1002)));
	}
}
