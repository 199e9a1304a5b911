/*
 * Checks that HsjpkiProvider.install registers the "hsjpki" provider exactly once. It also checks
 * that the provider's digests, HMACs and TransformingInputStream give the same bytes as the JDK's
 * SUN provider or as fixed known-answer values. install runs once in @BeforeAll, and every test
 * then looks services up by provider name. Digests are fed in pieces — a range, a single byte,
 * then the rest — so buffering across update calls is exercised. HMAC over HAS-160 is rebuilt by
 * hand from ipad and opad to check the provider's construction.
 */
package com.aldetor.jasverifier.common.security;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.aldetor.jasverifier.crypto.TransformingInputStream;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.Provider;
import java.security.Security;
import java.util.Arrays;
import java.util.HexFormat;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class HsjpkiProviderTest {

	/**
	 * 71 ASCII bytes, longer than one 64-byte digest block, so the split updates cross a block
	 * boundary.
	 */
	private static final byte[] MSG = bytes("The quick brown fox jumps over the lazy dog, again and again and again.");

	private static byte[] bytes(String s) {
		return s.getBytes(StandardCharsets.US_ASCII);
	}

	private static String hex(byte[] b) {
		return HexFormat.of().formatHex(b);
	}

	/**
	 * Looks the digest up as "HAS160"; the "message digest" vector below uses the "HAS-160"
	 * spelling, so both aliases are covered.
	 */
	private static String has160(byte[] input) throws Exception {
		return hex(MessageDigest.getInstance("HAS160", "hsjpki").digest(input));
	}

	private static String mac(String name, byte[] key, byte[] data) throws Exception {
		Mac mac = Mac.getInstance(name, "hsjpki");
		mac.init(new SecretKeySpec(key, "RAW"));
		return hex(mac.doFinal(data));
	}

	@BeforeAll
	static void install() {
		HsjpkiProvider.install();
	}

	@Test
	void installsOnce() {
		HsjpkiProvider.install();
		// A second install must not add another entry, so exactly one registered provider carries
		// the name.
		assertEquals(1, Arrays.stream(Security.getProviders()).map(Provider::getName).filter("hsjpki"::equals).count());
	}

	@Test
	void everyRegisteredServiceLoads() throws Exception {
		for (Provider.Service service : Security.getProvider("hsjpki").getServices()) {
			String type = service.getType();
			// The engine class is chosen by service type: CertificateFactory lives in
			// java.security.cert, the four JCE types in javax.crypto and the rest in
			// java.security. Calling getInstance reflectively then forces each registered class to
			// load, and the service's own text is used as the failure message.
			String engine = type.equals("CertificateFactory") ? "java.security.cert." + type
					: Arrays.asList("Cipher", "KeyGenerator", "SecretKeyFactory", "Mac").contains(type) ? "javax.crypto." + type
					: "java.security." + type;
			Object instance = Class.forName(engine).getMethod("getInstance", String.class, String.class)
					.invoke(null, service.getAlgorithm(), "hsjpki");
			Provider from = (Provider) instance.getClass().getMethod("getProvider").invoke(instance);
			assertEquals("hsjpki", from.getName(), service.toString());
		}
	}

	@Test
	void digestsEqualJdk() throws Exception {
		// Each pair is an hsjpki name and the SUN name whose output it must equal, so the SHA1 and
		// SHA aliases must resolve to SHA-1.
		String[][] names = { { "MD5", "MD5" }, { "SHA-1", "SHA-1" }, { "SHA1", "SHA-1" }, { "SHA", "SHA-1" },
				{ "SHA-256", "SHA-256" }, { "SHA256", "SHA-256" } };
		for (String[] n : names) {
			MessageDigest md = MessageDigest.getInstance(n[0], "hsjpki");
			assertEquals("hsjpki", md.getProvider().getName());
			// The input is split as bytes 0–9, byte 10 alone, then the remaining 60 bytes, using
			// all three update forms.
			md.update(MSG, 0, 10);
			md.update(MSG[10]);
			md.update(MSG, 11, MSG.length - 11);
			assertArrayEquals(MessageDigest.getInstance(n[1], "SUN").digest(MSG), md.digest(), n[0]);
		}
	}

	@Test
	void has160PublishedVectors() throws Exception {
		assertEquals("307964ef34151d37c8047adec7ab50f4ff89762d", has160(new byte[0]));
		assertEquals("975e810488cf2a3d49838478124afce4b1c78804", has160(bytes("abc")));
		assertEquals("2338dbc8638d31225f73086246ba529f96710bc6", hex(MessageDigest.getInstance("HAS-160", "hsjpki")
				.digest(bytes("message digest"))));
		assertEquals("07f05c8c0773c55ca3a5a695ce6aca4c438911b5", has160(bytes("1234567890".repeat(8))));
		// One million 'a' bytes, a long input spanning thousands of 64-byte blocks.
		byte[] million = new byte[1000000];
		Arrays.fill(million, (byte) 'a');
		assertEquals("d6ad6f0608b878da9b87999c2525cc84f4c9f18d", has160(million));
	}

	@Test
	void hmacRfc2202() throws Exception {
		byte[] jefe = bytes("Jefe");
		byte[] what = bytes("what do ya want for nothing?");
		// An 80-byte key is longer than the 64-byte block, so HMAC must hash the key first.
		byte[] longKey = new byte[80];
		Arrays.fill(longKey, (byte) 0xaa);
		byte[] longData = bytes("Test Using Larger Than Block-Size Key - Hash Key First");
		assertEquals("750c783e6ab0b503eaa86e310a5db738", mac("HmacMD5", jefe, what));
		assertEquals("6b1ab7fe4bd7bf8f0b62e6ce61b9d0cd", mac("HMAC/MD5", longKey, longData));
		assertEquals("effcdf6ae5eb2fa2d27416d5f184df9c259a7c79", mac("HmacSHA", jefe, what));
		assertEquals("aa4ae5e15272d00e95705637ce8a3b55ed402112", mac("HmacSHA1", longKey, longData));
		// The HMAC/SHA and HMAC/SHA1 aliases must produce the same tag as HmacSHA.
		assertEquals(mac("HmacSHA", jefe, what), mac("HMAC/SHA", jefe, what));
		assertEquals(mac("HmacSHA", jefe, what), mac("HMAC/SHA1", jefe, what));
	}

	@Test
	void hmacHas160ByDefinition() throws Exception {
		byte[] key = new byte[64];
		// Twenty 0x0b bytes zero-filled to the 64-byte block; XOR with 0x36 and 0x5c gives ipad
		// and opad, while the Mac below gets only the 20-byte key and must pad it itself.
		Arrays.fill(key, 0, 20, (byte) 0x0b);
		byte[] ipad = new byte[64];
		byte[] opad = new byte[64];
		for (int i = 0; i < 64; i++) {
			ipad[i] = (byte) (key[i] ^ 0x36);
			opad[i] = (byte) (key[i] ^ 0x5c);
		}
		MessageDigest h = MessageDigest.getInstance("HAS160", "hsjpki");
		h.update(ipad);
		// digest(MSG) after update(ipad) returns H(ipad || MSG) and resets h, so the outer hash
		// starts fresh with opad.
		byte[] inner = h.digest(MSG);
		h.update(opad);
		String expected = hex(h.digest(inner));
		assertEquals(expected, mac("HmacHAS160", Arrays.copyOf(key, 20), MSG));
		assertEquals(expected, mac("HMAC/HAS160", Arrays.copyOf(key, 20), MSG));
	}

	@Test
	void secondMacWithoutInit() throws Exception {
		Mac mac = Mac.getInstance("HmacMD5", "hsjpki");
		mac.init(new SecretKeySpec(bytes("Jefe"), "RAW"));
		// After doFinal, the Mac must be back at its initial state under the same key, so the same
		// message fed in two updates yields an identical tag without another init.
		byte[] first = mac.doFinal(bytes("what do ya want for nothing?"));
		mac.update(bytes("what do ya "));
		mac.update(bytes("want for nothing?"));
		assertArrayEquals(first, mac.doFinal());
	}

	@Test
	void transformingInputStreamDigestsWhatIsRead() throws Exception {
		MessageDigest md = MessageDigest.getInstance("SHA-1", "hsjpki");
		TransformingInputStream in = new TransformingInputStream(new ByteArrayInputStream(MSG), md);
		// Only bytes read while enabled reach the digest: byte 0 is digested, byte 1 is skipped,
		// then the remaining 69 bytes are, so the reference hashes MSG[0] followed by MSG[2..].
		in.read();
		in.setEnabled(false);
		in.read();
		in.setEnabled(true);
		byte[] rest = new byte[MSG.length];
		// The request is for 71 bytes, but only 69 remain, so the bulk read returns 69, and the
		// next read reports end of stream.
		assertEquals(MSG.length - 2, in.read(rest, 0, rest.length));
		assertEquals(-1, in.read());
		MessageDigest jdk = MessageDigest.getInstance("SHA-1", "SUN");
		jdk.update(MSG[0]);
		jdk.update(MSG, 2, MSG.length - 2);
		assertArrayEquals(jdk.digest(), md.digest());
	}
}
