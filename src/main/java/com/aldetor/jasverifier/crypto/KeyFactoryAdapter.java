package com.aldetor.jasverifier.crypto;

import com.aldetor.jasverifier.crypto.spec.InvalidKeySpecException;
import com.aldetor.jasverifier.crypto.spec.KeySpec;

public class KeyFactoryAdapter {
	private final KeyFactorySpi spi;
	private final AlgorithmInfo info;
	private final String algorithm;
	
	protected KeyFactoryAdapter(KeyFactorySpi spi, AlgorithmInfo info, String algorithm) {
		this.spi = spi;
		this.info = info;
		this.algorithm = algorithm;
	}
	
	public static final KeyFactoryAdapter getInstance(String algorithm) throws KeyFactoryException {
		try {
			// A null provider is passed, and a SpiLookupException becomes an unchecked
			// RuntimeException, so this overload only declares KeyFactoryException.
			return getInstance(algorithm, null);
		} catch (SpiLookupException e) {
			e.printStackTrace();
			throw new RuntimeException("내부 오류 발생!");
		}
	}
	
	public static final KeyFactoryAdapter getInstance(String algorithm, String provider) throws KeyFactoryException, SpiLookupException {
		// The service type is always "SecretKeyFactory", whatever the algorithm.
		LookupHelper helper = new LookupHelper(algorithm, "SecretKeyFactory", provider);
		// Throws ClassCastException if the found SPI is not a KeyFactorySpi.
		KeyFactorySpi spi = (KeyFactorySpi) helper.getSpi();
		
		return new KeyFactoryAdapter(spi, helper.getInfo(), algorithm);
	}
	
	public final AlgorithmInfo getInfo() {
		return this.info;
	}
	
	public final String getAlgorithm() {
		return this.algorithm;
	}
	
	/**
	 * Delegates unchanged to the SPI.
	 */
	public final SecretKey generateSecret(KeySpec spec) throws InvalidKeySpecException {
		return this.spi.generateSecret(spec);
	}
	
	public final KeySpec getKeySpec(SecretKey key, Class clazz) throws InvalidKeySpecException {
		return this.spi.getKeySpec(key, clazz);
	}
	
	public final SecretKey translateKey(SecretKey key) throws KeyConversionException {
		return this.spi.translateKey(key);
	}
}
