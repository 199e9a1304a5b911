package com.aldetor.jasverifier.common.security;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.Security;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class HsjpkiProviderTest {

	private static final byte[] MSG = "The quick brown fox jumps over the lazy dog, again and again and again."
			.getBytes(StandardCharsets.US_ASCII);

	@BeforeAll
	static void install() {
		HsjpkiProvider.install();
	}

	@Test
	void installsOnce() {
		HsjpkiProvider.install();
		int n = 0;
		for (java.security.Provider p : Security.getProviders()) {
			if (p.getName().equals("hsjpki")) {
				n++;
			}
		}
		assertEquals(1, n);
	}

	@Test
	void licenceCheckRefuses() {
		assertThrows(SecurityException.class, HsjpkiProvider::initOnce);
	}

	@Test
	void md5EqualsJdk() throws Exception {
		MessageDigest md = MessageDigest.getInstance("MD5", "hsjpki");
		assertEquals("com.aldetor.jasverifier.crypto.provider.md.MD5", md.getClass().getName());
		assertArrayEquals(MessageDigest.getInstance("MD5", "SUN").digest(MSG), md.digest(MSG));
	}
}
