/*
 * Wraps a JCA SecretKeyFactory and adds a provider-registration step before lookup. The static
 * getInstance methods run HsjpkiProvider.install(), resolve the factory by algorithm (optionally
 * from a named provider), and record the provider and algorithm name. The key methods then pass
 * calls straight to the wrapped factory.
 */
package com.aldetor.jasverifier.crypto;

import com.aldetor.jasverifier.common.security.HsjpkiProvider;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.Provider;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.KeySpec;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;

public class KeyFactoryAdapter {
	private final SecretKeyFactory spi;
	private final Provider provider;
	private final String algorithm;
	
	protected KeyFactoryAdapter(SecretKeyFactory spi, Provider provider, String algorithm) {
		this.spi = spi;
		this.provider = provider;
		this.algorithm = algorithm;
	}
	
	public static final KeyFactoryAdapter getInstance(String algorithm) throws NoSuchAlgorithmException {
		try {
			// A null provider is passed, and a NoSuchProviderException becomes an unchecked
			// RuntimeException, so this overload only declares NoSuchAlgorithmException.
			return getInstance(algorithm, null);
		} catch (NoSuchProviderException e) {
			e.printStackTrace();
			throw new RuntimeException("내부 오류 발생!");
		}
	}
	
	public static final KeyFactoryAdapter getInstance(String algorithm, String provider) throws NoSuchAlgorithmException, NoSuchProviderException {
		// Runs before either lookup, so whatever it registers is visible to the default search or
		// to the lookup by provider name.
		HsjpkiProvider.install();
		SecretKeyFactory spi = (provider == null) ? SecretKeyFactory.getInstance(algorithm)
				: SecretKeyFactory.getInstance(algorithm, provider);
		
		// Stores the provider the factory actually came from, so getProvider() returns a provider
		// even when the name passed was null.
		return new KeyFactoryAdapter(spi, spi.getProvider(), algorithm);
	}
	
	public final Provider getProvider() {
		return this.provider;
	}
	
	/**
	 * Returns the name as passed to getInstance, not as reported by the wrapped factory.
	 */
	public final String getAlgorithm() {
		return this.algorithm;
	}
	
	public final SecretKey generateSecret(KeySpec spec) throws InvalidKeySpecException {
		return this.spi.generateSecret(spec);
	}
	
	/**
	 * The JCA factory throws InvalidKeySpecException when clazz is a spec class it cannot produce
	 * for this key.
	 */
	public final KeySpec getKeySpec(SecretKey key, Class clazz) throws InvalidKeySpecException {
		return this.spi.getKeySpec(key, clazz);
	}
	
	public final SecretKey translateKey(SecretKey key) throws InvalidKeyException {
		return this.spi.translateKey(key);
	}
}
