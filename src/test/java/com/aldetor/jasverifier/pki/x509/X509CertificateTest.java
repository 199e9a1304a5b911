/*
 * Compares the project's X.509 certificate class with the JDK parser on a root and a leaf that
 * keytool makes once. It then checks extensions, re-signing, storage of a key with its chain, and
 * path building and verification. makeCertificates fills root and leaf and leaves the shared
 * PKCS12 store in the temp directory, from which two tests reload private keys. Every keytool call
 * goes through the keytool helper, which appends the store options.
 */
package com.aldetor.jasverifier.pki.x509;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.aldetor.jasverifier.common.security.HsjpkiProvider;
import com.aldetor.jasverifier.pki.asn1.ASN1;
import com.aldetor.jasverifier.pki.asn1.BitString;
import com.aldetor.jasverifier.pki.asn1.ConSpec;
import com.aldetor.jasverifier.pki.asn1.Constructed;
import com.aldetor.jasverifier.pki.asn1.DERCoder;
import com.aldetor.jasverifier.pki.asn1.Pem;
import com.aldetor.jasverifier.pki.pkcs.PrivateKeyInfo;
import com.aldetor.jasverifier.pki.x509.exts.BasicConstraints;
import com.aldetor.jasverifier.pki.x509.exts.KeyUsage;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.SignatureException;
import java.security.cert.CertPathValidatorException;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.util.Arrays;
import java.util.Enumeration;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Certificates made by keytool: an RSA SHA-256 root (CA, keyCertSign) and a leaf it signs.
 */
class X509CertificateTest {

    @TempDir
    static Path dir;
    static byte[] root, leaf;

    /**
     * The command is keytool, then the arguments, then six store options, so the array is
     * args.length + 7 long; with 3 arguments the options fill entries 4 to 9. Merged output
     * becomes the failure message.
     */
    static void keytool(String... args) throws Exception {
        String[] cmd = new String[args.length + 7];
        cmd[0] = System.getProperty("java.home") + File.separator + "bin" + File.separator + "keytool";
        System.arraycopy(args, 0, cmd, 1, args.length);
        System.arraycopy(new String[] {"-keystore", dir.resolve("ks.p12").toString(), "-storepass", "changeit",
                "-keypass", "changeit", "-noprompt"}, 0, cmd, args.length + 1, 6);
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        String out = new String(p.getInputStream().readAllBytes());
        assertEquals(0, p.waitFor(), out);
    }

    @BeforeAll
    static void makeCertificates() throws Exception {
        // The options are split on single spaces, so no value, the names included, may contain a
        // space.
        String key = "-keyalg RSA -keysize 2048 -sigalg SHA256withRSA -validity 30";
        // The root gets critical basic constraints, CA with path length 1, and critical key usage
        // keyCertSign and cRLSign.
        keytool(("-genkeypair -alias root -dname CN=Root,O=Test,C=KR -ext bc:c=ca:true,pathlen:1 "
                + "-ext ku:c=keyCertSign,cRLSign " + key).split(" "));
        keytool(("-genkeypair -alias leaf -dname CN=Leaf,O=Test,C=KR " + key).split(" "));
        // The leaf starts self-signed, and root signs its request into leaf.cer with critical key
        // usage and ca:false. The store's leaf entry stays self-signed and is used later only for
        // its private key.
        keytool("-certreq", "-alias", "leaf", "-file", dir.resolve("leaf.csr").toString());
        keytool("-gencert", "-alias", "root", "-sigalg", "SHA256withRSA", "-infile", dir.resolve("leaf.csr").toString(),
                "-outfile", dir.resolve("leaf.cer").toString(), "-ext", "ku:c=digitalSignature,keyEncipherment",
                "-ext", "bc=ca:false");
        keytool("-exportcert", "-alias", "root", "-file", dir.resolve("root.cer").toString());
        root = Files.readAllBytes(dir.resolve("root.cer"));
        leaf = Files.readAllBytes(dir.resolve("leaf.cer"));
    }

    /**
     * Parses with the default JDK provider as the reference.
     */
    static java.security.cert.X509Certificate jdk(byte[] der) throws Exception {
        return (java.security.cert.X509Certificate) CertificateFactory.getInstance("X.509")
                .generateCertificate(new ByteArrayInputStream(der));
    }

    @Test
    void readsTheFieldsTheJdkReads() throws Exception {
        for (byte[] der : new byte[][] {root, leaf}) {
            X509Certificate cert = new X509Certificate(der);
            java.security.cert.X509Certificate ref = jdk(der);
            assertEquals(ref.getVersion(), cert.getVersion());
            assertEquals(ref.getSerialNumber(), cert.getSerialNumber());
            // Names are compared as the strings the JDK's getName gives.
            assertEquals(ref.getIssuerX500Principal().getName(), cert.getIssuerName().getName());
            assertEquals(ref.getSubjectX500Principal().getName(), cert.getSubjectName().getName());
            assertEquals(ref.getNotBefore(), cert.getNotBefore());
            assertEquals(ref.getNotAfter(), cert.getNotAfter());
            assertEquals(ref.getSigAlgOID(), cert.getSigAlgOID());
            assertArrayEquals(ref.getPublicKey().getEncoded(), cert.getPublicKey().getEncoded());
            assertArrayEquals(ref.getKeyUsage(), cert.getKeyUsage());
            assertArrayEquals(ref.getSignature(), cert.getSignature());
            assertArrayEquals(ref.getTBSCertificate(), cert.getTBSCertificate());
            assertArrayEquals(der, cert.getEncoded());
            // Both critical extensions are known ones, so none counts as unsupported.
            assertFalse(cert.hasUnsupportedCriticalExtension());
        }
        // the same certificate from PEM text and from a stream
        String pem = Pem.pemEncode(leaf, "CERTIFICATE", false);
        assertEquals(new X509Certificate(leaf), new X509Certificate(Pem.pemDecode(pem)));
        assertEquals(new X509Certificate(leaf), new X509Certificate(new ByteArrayInputStream(leaf)));
        // The provider must be installed before CertificateFactory can be asked for it by name; it
        // must return the project's class with the same DER.
        HsjpkiProvider.install();
        Certificate fromProvider = CertificateFactory.getInstance("X.509", "hsjpki")
                .generateCertificate(new ByteArrayInputStream(leaf));
        assertTrue(fromProvider instanceof X509Certificate);
        assertArrayEquals(leaf, fromProvider.getEncoded());
    }

    @Test
    void keepsAKeyWithItsCertificatesInDerAndPem() throws Exception {
        KeyStore ks = KeyStore.getInstance("PKCS12");
        ks.load(Files.newInputStream(dir.resolve("ks.p12")), "changeit".toCharArray());
        byte[] pkcs8 = ks.getKey("leaf", "changeit".toCharArray()).getEncoded();
        X509Certificate[] chain = {new X509Certificate(leaf), new X509Certificate(root)};
        KeyAndCertificate kc = new KeyAndCertificate(PrivateKeyInfo.parse(DERCoder.decode(pkcs8)), chain);
        // Formats 1 and 2 are each written; the reading constructor takes no format, so it must
        // tell them apart from the bytes alone.
        for (int format = 1; format <= 2; format++) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            kc.write(out, format);
            KeyAndCertificate read = new KeyAndCertificate(new ByteArrayInputStream(out.toByteArray()));
            assertArrayEquals(pkcs8, read.getPrivateKey().getEncoded());
            assertArrayEquals(chain, read.getCertificates());
            assertFalse(read.isEncrypted());
        }
    }

    @Test
    void decodesTheRegisteredExtensions() throws Exception {
        X509Certificate cert = new X509Certificate(root);
        BasicConstraints bc = (BasicConstraints) cert.getBasicExtension(BasicConstraints.OID);
        assertTrue(bc.isCA() && bc.isCritical());
        assertEquals(1, cert.getPathLength());
        // 0x60 is 1 << 5 | 1 << 6, keyCertSign being key usage bit 5 and cRLSign bit 6, so named
        // bit n reads as 1 << n.
        assertEquals(0x20 | 0x40, ((KeyUsage) cert.getBasicExtension(KeyUsage.OID)).getUsageBits());
        // the raw extnValue contents, the JDK's value without its OCTET STRING wrapper
        byte[] wrapped = jdk(root).getExtensionValue("2.5.29.19");
        // Dropping two bytes, tag 04 and a one-byte length, works only while the value is shorter
        // than 128 bytes.
        assertArrayEquals(Arrays.copyOfRange(wrapped, 2, wrapped.length), cert.getExtensionValue("2.5.29.19"));
        int known = 0;
        for (Enumeration e = cert.getExtensions(); e.hasMoreElements();) {
            known += e.nextElement() instanceof UnknownExtension ? 0 : 1;
        }
        assertEquals(3, known); // basic constraints, key usage, subject key id
        // The leaf's first 100 bytes alone must fail with X509CertificateException.
        assertThrows(X509CertificateException.class, () -> new X509Certificate(Arrays.copyOf(leaf, 100)));
    }

    @Test
    void keepsTheUniqueIdentifierWhenSignedAgain() throws Exception {
        // the root with an issuer unique identifier whose first byte has its high bit set
        ASN1 asn = DERCoder.decode(root);
        ((Constructed) asn.get(0)).insert(new ConSpec(1, new BitString(new byte[] {(byte) 0x80, 1}), true), 7);
        // The new field sits at index 7 of the TBSCertificate, right after the subject public key
        // info at index 6, where an issuer unique identifier with tag 1 goes.
        byte[] withId = DERCoder.encodeToBytes(asn);
        KeyStore ks = KeyStore.getInstance("PKCS12");
        ks.load(Files.newInputStream(dir.resolve("ks.p12")), "changeit".toCharArray());
        X509Certificate cert = new X509Certificate(withId);
        // sign writes a new signature with the root key; the JDK must then read the same unique
        // identifier from both encodings.
        cert.sign(cert.getAlgorithmId(), (PrivateKey) ks.getKey("root", "changeit".toCharArray()));
        assertArrayEquals(jdk(withId).getIssuerUniqueID(), jdk(cert.getEncoded()).getIssuerUniqueID());
    }

    @Test
    void verifiesWithTheIssuerKeyOnly() throws Exception {
        X509Certificate rootCert = new X509Certificate(root);
        X509Certificate leafCert = new X509Certificate(leaf);
        // The leaf verifies with root's key, and the self-signed root verifies with its own.
        leafCert.verify(rootCert.getPublicKey());
        rootCert.verify(rootCert.getPublicKey());
        assertThrows(SignatureException.class, () -> leafCert.verify(leafCert.getPublicKey()));
    }

    @Test
    void verifiesAChainUpToATrustedRoot() throws Exception {
        X509Certificate rootCert = new X509Certificate(root);
        X509Certificate leafCert = new X509Certificate(leaf);
        SimpleChainVerifier verifier = new SimpleChainVerifier();
        verifier.add(rootCert);
        // buildPath finds root among the candidates as the leaf's issuer and returns leaf, then
        // root.
        X509Certificate[] path = ChainVerifier.buildPath(leafCert, new X509Certificate[] {rootCert});
        assertEquals(2, path.length);
        assertTrue(verifier.verify(path));
        // verifyChain takes the chain in the other order, root first.
        assertTrue(verifier.verifyChain(new X509Certificate[] {rootCert, leafCert}, true, true));
        // a changed signature breaks the chain; the leaf is no CA, so it cannot issue; an untrusted
        // root ends nowhere
        byte[] changed = leaf.clone();
        // The last byte lies in the signature value, so the signature no longer matches.
        changed[changed.length - 1] ^= 1;
        assertThrows(CertPathValidatorException.class,
                () -> verifier.verify(new X509Certificate[] {new X509Certificate(changed), rootCert}));
        assertThrows(CertPathValidatorException.class, () -> verifier.verify(new X509Certificate[] {leafCert, leafCert}));
        // A new verifier holds no trusted root.
        assertThrows(CertPathValidatorException.class, () -> new SimpleChainVerifier().verify(path));
        // buildPath fails when no candidate issued the leaf.
        assertThrows(CertPathValidatorException.class,
                () -> ChainVerifier.buildPath(leafCert, new X509Certificate[] {leafCert}));
    }
}
