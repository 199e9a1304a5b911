/*
 * Exercises the certificate loaders, signature verifiers, subject and extension readers, and PEM
 * helper against a real RSA certificate. makeCertificate runs the JDK keytool once before all
 * tests to create a PKCS12 store in a temporary directory. It then keeps the certificate's DER, a
 * Base64 body with 64-character lines (pem, without armour lines) and the private key in static
 * fields shared by every test. Signatures made with that key are expected to pass on the original
 * data and fail on altered data or when the certificate arrives in an encoding the helper does not
 * take.
 */
package com.aldetor.jasverifier.cert;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.aldetor.jasverifier.certinfo.SubjectValueParser;
import com.aldetor.jasverifier.core.JasVerifierSupport;
import com.aldetor.jasverifier.core.Verifier;
import com.aldetor.jasverifier.crypto.SignatureEngine;
import com.aldetor.jasverifier.extension.CertificateExtensionReader;
import com.aldetor.jasverifier.license.LicenseChecker;
import com.aldetor.jasverifier.pki.x509.X509Certificate;
import com.aldetor.jasverifier.verify.CertificateSignatureVerifier;
import com.aldetor.jasverifier.verify.LicenseVerifier;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.SignatureException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HexFormat;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The certificate and signature helpers on a certificate and key made by keytool.
 */
class CertificateHelpersTest {

    @TempDir
    static Path dir;

    static byte[] der;
    static String pem;
    static PrivateKey key;
    /**
     * Fixed as UTF-8, so the signed bytes are the same on every platform.
     */
    static final byte[] DATA = "signed data".getBytes(StandardCharsets.UTF_8);

    /** CRLDistributionPoints with one URI, DER, as keytool takes it after the OID. */
    static final String CRL_DP = "30:20:30:1e:a0:1c:a0:1a:86:18:"
            + HexFormat.ofDelimiter(":").formatHex("http://example.com/a.crl".getBytes());

    @BeforeAll
    static void makeCertificate() throws Exception {
        // A 1024-bit key signed with SHA256withRSA, with the CRL distribution points extension
        // added by its OID; subjectAndExtensionAreRead reads back the CN and the URI.
        KeyStore ks = keytool("test.p12", "-keysize", "1024", "-sigalg", "SHA256withRSA",
                "-dname", "CN=Test, O=Aldetor, C=KR", "-ext", "2.5.29.31=" + CRL_DP);
        der = ks.getCertificate("t").getEncoded();
        // The MIME encoder breaks lines every 64 characters with "\n" and adds no separator after
        // the last line, which the armour test relies on.
        pem = Base64.getMimeEncoder(64, "\n".getBytes()).encodeToString(der);
        key = (PrivateKey) ks.getKey("t", "changeit".toCharArray());
    }

    /** An RSA key and certificate made by keytool under the alias "t", password "changeit". */
    static KeyStore keytool(String file, String... options) throws Exception {
        File store = dir.resolve(file).toFile();
        List<String> command = new ArrayList<>(List.of(System.getProperty("java.home") + "/bin/keytool",
                "-genkeypair", "-keystore", store.getPath(), "-storetype", "PKCS12",
                "-storepass", "changeit", "-alias", "t", "-keyalg", "RSA", "-validity", "30"));
        command.addAll(List.of(options));
        Process p = new ProcessBuilder(command).redirectErrorStream(true).start();
        // The output is drained so keytool cannot block on a full pipe before waitFor returns.
        p.getInputStream().readAllBytes();
        // A non-zero exit code means keytool failed, and the setup stops here.
        assertEquals(0, p.waitFor());
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(store)) {
            ks.load(in, "changeit".toCharArray());
        }
        return ks;
    }

    static byte[] sign(String alg, byte[] data) throws Exception {
        return sign(key, alg, data);
    }

    static byte[] sign(PrivateKey signer, String alg, byte[] data) throws Exception {
        Signature s = Signature.getInstance(alg);
        s.initSign(signer);
        s.update(data);
        return s.sign();
    }

    @Test
    void certificateVerifierLoadsDerOnly() throws Exception {
        CertificateVerifier v = new CertificateVerifier();
        assertTrue(v.isValidCertificate(der));
        // Only raw DER is accepted here: the PEM body text and null both give false.
        assertFalse(v.isValidCertificate(pem.getBytes()));
        assertFalse(v.isValidCertificate(null));
    }

    @Test
    void certLoaderLoadsDerAndBase64() throws Exception {
        CertLoader l = new CertLoader();
        assertTrue(l.loadCertificate(der));
        assertTrue(l.loadCertificate(pem.getBytes()));
        // A Base64 string that the loader must reject, even though it is well-formed Base64.
        assertFalse(l.loadCertificate("bm90IGEgY2VydA==".getBytes()));
    }

    @Test
    void licenseCheckerLoadsEncodedCertificateData() throws Exception {
        LicenseChecker c = new LicenseChecker();
        assertTrue(c.verify(Base64.getEncoder().encodeToString(der)));
        // Two layers: Base64 of the PEM body text, which is itself Base64 of the DER.
        assertTrue(c.verify(Base64.getEncoder().encodeToString(pem.getBytes())));
        // The '*' is outside the Base64 alphabet.
        assertFalse(c.verify("not*base64"));
    }

    @Test
    void coreVerifierLoadsCodeAndChecksSignature() throws Exception {
        Verifier v = new Verifier();
        assertTrue(v.verify(pem));
        // Valid Base64 whose bytes are not a certificate must be rejected.
        assertFalse(v.verify(Base64.getEncoder().encodeToString("corrupt".getBytes())));

        String content = "content";
        byte[] sig = sign("SHA1withRSA", content.getBytes(StandardCharsets.UTF_8));
        // The public key is passed as Base64 of its standard X.509 encoding.
        String publicKey = Base64.getEncoder().encodeToString(
                java.security.cert.CertificateFactory.getInstance("X.509")
                        .generateCertificate(new java.io.ByteArrayInputStream(der))
                        .getPublicKey().getEncoded());
        assertTrue(v.verify(content, sig, publicKey));
        // Appending one character changes the content, so the same signature must fail.
        assertFalse(v.verify(content + ".", sig, publicKey));
    }

    @Test
    void signatureVerifiersCheckWithTheCertificateKey() throws Exception {
        byte[] sig = sign("SHA256withRSA", DATA);
        CertificateSignatureVerifier v = new CertificateSignatureVerifier();
        assertTrue(v.verifySignature(Base64.getEncoder().encodeToString(sig), DATA, der));
        byte[] changed = DATA.clone();
        // Flips the lowest bit of the first byte: 's' (0x73) becomes 'r' (0x72).
        changed[0] ^= 1;
        assertFalse(v.verifySignature(Base64.getEncoder().encodeToString(sig), changed, der));
        // A correct signature still fails when the certificate is given as PEM body bytes instead
        // of DER.
        assertFalse(v.verifySignature(Base64.getEncoder().encodeToString(sig), DATA, pem.getBytes()));

        assertTrue(new LicenseVerifier(der).verify("SHA-256/RSA", DATA, sig));
        // A null certificate makes verify return false rather than throw.
        assertFalse(new LicenseVerifier(null).verify("SHA-256/RSA", DATA, sig));
        // the engine checks only in the verify state
        assertThrows(SignatureException.class,
                () -> SignatureEngine.getInstance("SHA-256/RSA", "hsjpki").verify(sig));
    }

    @Test
    void sha384SignedCertificateSelectsSha256() throws Exception {
        KeyStore ks = keytool("sha384.p12", "-keysize", "2048", "-sigalg", "SHA384withRSA", "-dname", "CN=Test384");
        // The certificate is signed with SHA384withRSA but the data with SHA256withRSA, and the
        // verifier must still accept the signature.
        byte[] sig = sign((PrivateKey) ks.getKey("t", "changeit".toCharArray()), "SHA256withRSA", DATA);
        assertTrue(new CertificateSignatureVerifier().verifySignature(
                Base64.getEncoder().encodeToString(sig), DATA, ks.getCertificate("t").getEncoded()));
    }

    @Test
    void subjectAndExtensionAreRead() throws Exception {
        X509Certificate cert = new X509Certificate(der);
        // "Test" is the CN given in the dname at setup.
        assertEquals("Test", SubjectValueParser.parseSubject(cert));
        assertEquals("http://example.com/a.crl", CertificateExtensionReader.getNameText(cert));
    }

    @Test
    void supportWrapsDerInPemArmour() throws Exception {
        JasVerifierSupport s = new JasVerifierSupport();
        // The body keeps the platform line separator between its lines, while "\n" surrounds the
        // armour lines.
        assertEquals("-----BEGIN CERTIFICATE-----\n" + pem.replace("\n", System.lineSeparator())
                + "\n-----END CERTIFICATE-----", s.encodeToString(der));
        // Null input gives null rather than an exception.
        assertNull(s.encodeToString(null));
        // A freshly constructed support object throws from isValid.
        assertThrows(Exception.class, s::isValid);
    }
}
