/*
 * Checks the DER coder and the ASN.1 types built on it. Most inputs are a certificate that keytool
 * makes once before any test, or short byte strings written out in the tests. Most tests encode,
 * decode and encode again, and require the same bytes each way. Others pin exact bytes for tags,
 * lengths, indefinite-length blocks, time years, Base64 padding and OID name lookups. Two tests
 * start child processes from the running JDK's bin directory.
 */
package com.aldetor.jasverifier.pki.asn1;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.aldetor.jasverifier.crypto.provider.asn1.Asn1Integer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.math.BigInteger;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.Security;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HexFormat;
import java.util.TimeZone;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class DERCoderTest {

    @TempDir
    static Path dir;

    /**
     * DER of the keytool certificate, set once in makeCertificate and only read afterwards; the
     * truncation test works on a copy.
     */
    static byte[] cert;

    /** A certificate made by keytool. */
    @BeforeAll
    static void makeCertificate() throws Exception {
        File store = dir.resolve("test.p12").toFile();
        // Runs this JDK's keytool to make a 1024-bit RSA key with a self-signed certificate
        // carrying a DNS subject alternative name, stored under alias t.
        Process p = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool",
                "-genkeypair", "-keystore", store.getPath(), "-storetype", "PKCS12",
                "-storepass", "changeit", "-alias", "t", "-keyalg", "RSA", "-keysize", "1024",
                "-validity", "30", "-dname", "CN=Test, O=Aldetor, C=KR", "-ext", "san=dns:example.com")
                .redirectErrorStream(true).start();
        // Output is read to its end before waiting, so a full pipe cannot stall keytool; a nonzero
        // exit fails the whole class.
        p.getInputStream().readAllBytes();
        assertEquals(0, p.waitFor());
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(store)) {
            ks.load(in, "changeit".toCharArray());
        }
        cert = ks.getCertificate("t").getEncoded();
    }

    @Test
    void certificateDecodesAndEncodesBackByteForByte() throws Exception {
        // Re-encoding must reproduce every byte, which holds only if tags and lengths are written
        // in the same minimal form they were read in.
        ASN1 asn = DERCoder.decode(cert);
        assertArrayEquals(cert, DERCoder.encodeToBytes(asn));

        // TBSCertificate element 5 is the subject, after version, serial, signature algorithm,
        // issuer and validity; the name is expected with no space after each comma.
        ASN1 tbs = asn.get(0);
        Name subject = new Name(tbs.get(5));
        assertEquals("CN=Test,O=Aldetor,C=KR", subject.getName());
        assertEquals(AlgorithmID.SHA256_WITH_RSA, new AlgorithmID(asn.get(1)));
    }

    @Test
    void truncatedInputGivesASN1Exception() {
        // Cutting off the last 20 bytes leaves the outer length pointing past the end, which must
        // surface as ASN1Exception.
        assertThrows(ASN1Exception.class, () -> DERCoder.decode(Arrays.copyOf(cert, cert.length - 20)));
    }

    @Test
    void providerIntegerReadsOnlyADerInteger() throws Exception {
        // 02 is the INTEGER tag and 02 the length; 00 ff is 255, and the 00 is required because ff
        // alone has its high bit set.
        byte[] der = HexFormat.of().parseHex("020200ff");
        assertEquals(BigInteger.valueOf(255), new Asn1Integer(der).getValue());
        assertArrayEquals(der, new Asn1Integer(BigInteger.valueOf(255), null).getEncoded());
        // another tag, a byte past the end, a needless leading zero
        for (String bad : new String[] {"0401ff", "0201ff00", "02020001"}) {
            // In order, these have tag 04, a byte 00 left after a one-byte value, and a 00 that is
            // not needed because 01 has its high bit clear; each hex string is also the failure
            // message.
            assertThrows(ASN1Exception.class, () -> new Asn1Integer(HexFormat.of().parseHex(bad)), bad);
        }
    }

    @Test
    void implicitTagWritesOnlyTheContent() {
        ASN1 dns = new GeneralName(GeneralName.DNS_NAME, "a.b").toASN1();
        // 0x82 is context-specific primitive tag 2, holding the three bytes of a.b with no inner
        // string header, since the implicit tag replaces the universal one.
        assertArrayEquals(new byte[] {(byte) 0x82, 3, 'a', '.', 'b'}, DERCoder.encodeToBytes(dns));
    }

    @Test
    void streamedOctetStringIsWrittenInIndefiniteBlocksAndReadBack() throws Exception {
        byte[] data = "0123456789".getBytes();
        byte[] der = DERCoder.encodeToBytes(new OctetString(new ByteArrayInputStream(data), 4));
        // The stream is cut into 4-byte blocks, so 10 bytes become 4, 4 and 2. 24 80 opens a
        // constructed indefinite-length OCTET STRING, each 04 0n carries n bytes, and 00 00 ends
        // it: 2 + 6 + 6 + 4 + 2 = 20 bytes.
        assertEquals("24800404303132330404343536370402383900 00".replace(" ", ""),
                HexFormat.of().formatHex(der));
        ASN1 back = DERCoder.decode(der);
        assertArrayEquals(data, (byte[]) back.getValue());
        assertArrayEquals(der, DERCoder.encodeToBytes(back));
        // the same bytes when streamed forward
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        DERCoder.encode(new OctetString(new ByteArrayInputStream(data), 4), out);
        assertArrayEquals(der, out.toByteArray());
        // and inside a definite-length SEQUENCE
        SEQUENCE seq = new SEQUENCE();
        seq.add(new OctetString(new ByteArrayInputStream(data), 4));
        byte[] outer = DERCoder.encodeToBytes(seq);
        // The SEQUENCE adds 30 and a one-byte length of 20, so the inner bytes start at offset 2;
        // the inner string keeps its indefinite form.
        assertArrayEquals(der, Arrays.copyOfRange(outer, 2, outer.length));
    }

    @Test
    void constructedRejectsIndexEqualToCount() {
        SEQUENCE seq = new SEQUENCE();
        seq.add(new NULL());
        // With one element, index 1 equals the count and must throw.
        assertThrows(ArrayIndexOutOfBoundsException.class, () -> seq.get(1));
    }

    @Test
    void algorithmIdInstallsTheProviderForItsEngine() throws Exception {
        // Removing the provider first means getValue has to install it again before returning its
        // digest.
        Security.removeProvider("hsjpki");
        MessageDigest md = (MessageDigest) AlgorithmID.HAS160.getValue();
        assertEquals("hsjpki", md.getProvider().getName());
    }

    @Test
    void objectIdIsLookedUpByItsString() throws Exception {
        // 06 03 is a three-byte OBJECT IDENTIFIER; 0x55 is 85, packing the first two arcs as 2 *
        // 40 + 5, so this is 2.5.4.3.
        ObjectID decoded = (ObjectID) DERCoder.decode(new byte[] {6, 3, 0x55, 4, 3});
        assertEquals(ObjectID.commonName, decoded);
        // building an unnamed ObjectID does not erase the registered name
        new ObjectID("2.5.4.3");
        assertEquals("일반명", ObjectID.lookup("2.5.4.3"));
        assertEquals("일반명", decoded.getName());
    }

    @Test
    void utcTimeYearsPivotAtFifty() throws Exception {
        // Two-digit years 50 to 99 read as 19xx and 00 to 49 as 20xx, so 50 gives 1950 and 49
        // gives 2049.
        assertEquals(1950, year(new ChoiceOfTime(new UTCTime("500101000000Z")).getTime()));
        assertEquals(2049, year(new ChoiceOfTime(new UTCTime("491231235959Z")).getTime()));
    }

    @Test
    void timesEncodeAndDecodeBothWays() throws Exception {
        Date date = new Date(1735787045000L); // 2025-01-02 03:04:05 GMT
        ChoiceOfTime utc = new ChoiceOfTime(date);
        byte[] der = DERCoder.encodeToBytes(utc.toAsn1());
        // Tag 23 is UTCTime; the text from offset 2 skips the tag and the one-byte length.
        assertEquals(23, der[0]);
        assertEquals("250102030405Z", new String(der, 2, der.length - 2));
        // Times are compared in whole seconds.
        assertEquals(date.getTime() / 1000, new ChoiceOfTime(DERCoder.decode(der)).getTime().getTime() / 1000);

        utc.setType(ASN1Type.GENERALIZED_TIME);
        der = DERCoder.encodeToBytes(utc.toAsn1());
        // After setType the same time writes tag 24, GeneralizedTime, with a four-digit year.
        assertEquals(24, der[0]);
        assertEquals("20250102030405Z", new String(der, 2, der.length - 2));
        assertEquals(date.getTime() / 1000, new ChoiceOfTime(DERCoder.decode(der)).getTime().getTime() / 1000);
    }

    @Test
    void pemBlockIsArmouredAndReadBack() {
        String pem = Pem.pemEncode(cert, "CERTIFICATE", false);
        assertTrue(pem.startsWith("-----BEGIN CERTIFICATE-----"));
        assertArrayEquals(cert, Pem.pemDecode(pem));
        // the last group is padded on flush: 1 and 2 trailing bytes
        assertEquals("YQ==", Pem.encodeBase64String(new byte[] {'a'}));
        assertArrayEquals(new byte[] {'a', 'b'}, Pem.decodeBase64("YWI="));
    }

    @Test
    void bitStringWithNoDataBytesReadsAsNoBits() throws Exception {
        // 03 01 00 is a BIT STRING whose only content byte is the unused-bits count 0, so there
        // are no bits.
        assertEquals("", ((BitString) DERCoder.decode(new byte[] {3, 1, 0})).toBitString());
    }

    @Test
    void namesAndNoticesEncodeBackAsRead() throws Exception {
        // an IP address name 192.168.1.1
        byte[] ip = {(byte) 0x87, 4, (byte) 192, (byte) 168, 1, 1};
        // 0x87 is context-specific tag 7, the IP address choice, with four address bytes.
        assertArrayEquals(ip, DERCoder.encodeToBytes(new GeneralName(DERCoder.decode(ip)).toASN1()));
        // a Korean user notice goes out as a UTF8String and is read back
        byte[] der = DERCoder.encodeToBytes(new PolicyQualifierInfo(null, null, "공지 사항").toASN1());
        // Element 1 of the qualifier is the notice, and its element 0 the text.
        assertEquals(ASN1Type.UTF8_STRING, DERCoder.decode(der).get(1).get(0).getType());
        assertEquals("공지 사항", new PolicyQualifierInfo(DERCoder.decode(der)).getUserNotice());
    }

    @Test
    void kisaNamesWithOtherAttributesDiffer() {
        KisaName plain = new KisaName();
        plain.setValue("홍길동");
        KisaName more = new KisaName();
        more.setValue("홍길동");
        // Same value, plus a commonName attribute; both directions are checked so that equals
        // stays symmetric.
        more.put(ObjectID.commonName, "x");
        assertNotEquals(plain, more);
        assertNotEquals(more, plain);
    }

    @Test
    void utf8StringIsReadAsUtf8WhateverThePlatformCharset() throws Exception {
        // "café" holds only a two-byte character; it is read in a JVM whose default charset is Latin-1
        Path probe = dir.resolve("Probe.java");
        Files.writeString(probe, "class Probe { public static void main(String[] a) throws Exception { System.out.print("
                + "com.aldetor.jasverifier.pki.asn1.DERCoder.decode(new byte[] {12, 5, 'c', 'a', 'f', (byte) 0xc3, "
                + "(byte) 0xa9}).getValue().equals(\"caf\\u00e9\")); } }");
        Process p = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-Dfile.encoding=ISO-8859-1",
                "-cp", System.getProperty("java.class.path"), probe.toString()).redirectErrorStream(true).start();
        assertEquals("true", new String(p.getInputStream().readAllBytes()));
    }

    private static int year(Date d) {
        // Reading the year in GMT keeps it independent of the default zone: 491231235959Z would
        // fall in 2050 in any zone east of GMT.
        Calendar c = new GregorianCalendar(TimeZone.getTimeZone("GMT"));
        c.setTime(d);
        return c.get(Calendar.YEAR);
    }
}
