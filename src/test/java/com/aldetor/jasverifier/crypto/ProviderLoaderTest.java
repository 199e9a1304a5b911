/*
 * ProviderLoader resolves an algorithm name and engine type against a named provider. With
 * "hsjpki", the alias "SHA" loads the SHA1 class, and the provider is reported back. An unknown
 * provider name throws NoSuchProviderException, while an algorithm that hsjpki lacks throws
 * CryptoException.
 */
package com.aldetor.jasverifier.crypto;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.aldetor.jasverifier.crypto.provider.md.SHA1;

import java.security.NoSuchProviderException;

import org.junit.jupiter.api.Test;

class ProviderLoaderTest {

	@Test
	void installsTheProviderAndFollowsAliases() throws Exception {
		// This class makes no install call of its own before asking the loader for an instance.
		ProviderLoader loader = new ProviderLoader("SHA", "MessageDigest", "hsjpki");
		assertEquals(SHA1.class, loader.getInstance().getClass());
		assertEquals("hsjpki", loader.getProvider().getName());
	}

	@Test
	void refusesUnknownProviderAndAlgorithm() {
		assertThrows(NoSuchProviderException.class, () -> new ProviderLoader("SHA", "MessageDigest", "none").getInstance());
		assertThrows(CryptoException.class, () -> new ProviderLoader("SHA-512", "MessageDigest", "hsjpki").getInstance());
	}
}
