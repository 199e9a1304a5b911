package com.aldetor.jasverifier.crypto;

import com.aldetor.jasverifier.common.security.HsjpkiProvider;

import java.security.InvalidAlgorithmParameterException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.Provider;

import java.security.SecureRandom;
import java.security.spec.AlgorithmParameterSpec;

import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;

/**
 * 키 생성기 엔진을 감싸는 Wrapping 클래스이다.
 *
 */
public class CryptoWrapper {
	/**
	 * 암호화 엔진
	 */
	private final KeyGenerator engine;

	/**
	 * 키 소스
	 */
	private final Provider provider;

	/**
	 * 지원 알고리즘 식별자
	 */
	private final String algorithm;

	/**
	 * 생성자
	 * @param engine 키 엔진
	 * @param provider 키 소스
	 * @param algorithm 지원 알고리즘 식별자
	 */
	protected CryptoWrapper(KeyGenerator engine, Provider provider, String algorithm) {
		// Arguments are not checked; a null engine surfaces only as a NullPointerException on the
		// first init or generateKey call.
		this.engine = engine;
		this.provider = provider;
		this.algorithm = algorithm;

	}

	/**
	 * 지원 알고리즘 식별자(이름)을 반환한다.
	 *
	 * @return the algorithm 지원 알고리즘 식별자
	 */
	public final String getAlgorithm() {
		return this.algorithm;
	}

	/**
	 * 지정한 알고리즘 식별자에 대한 {@link com.aldetor.jasverifier.crypto.CryptoWrapper}를 생성한다.<br>
	 * 시스템 내부에 지정한 알고리즘 이름으로 된 엔진이 없으면 exception을 throw한다.
	 *
	 * @see #create(String, String)
	 * @param algorithm 알고리즘 식별자
	 *
	 * @return CryptoWrapper
	 * @throws NoSuchAlgorithmException 키 생성기 엔진에서 지원되지 않는 알고리즘인 경우
	 */
	public static final CryptoWrapper create(String algorithm) throws NoSuchAlgorithmException {
		try {
			// Passing a null provider makes NoSuchProviderException unexpected here, so it is rethrown
			// unchecked and callers of this overload only handle NoSuchAlgorithmException.
			return create(algorithm, null);
		} catch (NoSuchProviderException e) {
			/*
			 * provider 매개변수에 null을 넘기므로 여기서 CryptoInitException이 발생하면
			 * 내부 오류로 보고 RuntimeException 으로 변환한다.
			 */
			e.printStackTrace();
			throw new RuntimeException("내부 오류 발생!");
		}
	}

	/**
	 * 지정한 알고리즘 식별자 및 프로바이더에 대한 {@link com.aldetor.jasverifier.crypto.CryptoWrapper}를 생성한다.<br>
	 * 시스템 내부에 지정한 알고리즘 이름으로 된 엔진이 없으면 exception을 throw한다.
	 *
	 * @see #create(String)
	 * @param algorithm 알고리즘 식별자
	 * @param provider 프로바이더 이름
	 * @return CryptoWrapper
	 * @throws NoSuchAlgorithmException 키 생성기 엔진에서 지원되지 않는 알고리즘인 경우
	 * @throws NoSuchProviderException 엔진을 생성하는 동안에 문제가 발생했을 때
	 */
	public static final CryptoWrapper create(String algorithm, String provider)
			throws NoSuchAlgorithmException, NoSuchProviderException {
		HsjpkiProvider.install();
		KeyGenerator engine = (provider == null) ? KeyGenerator.getInstance(algorithm)
				: KeyGenerator.getInstance(algorithm, provider);
		// The engine and provider come from the same lookup, so getProvider always describes the
		// wrapped engine.
		return new CryptoWrapper(engine, engine.getProvider(), algorithm);
	}

	/**
	 * 제공한 난수 생성기와 함께 해당 키 엔진을 초기화한다.
	 *
	 * @param random 난수 생성기를 지정하는 SecureRandom 객체
	 */
	public final void init(SecureRandom random) {
		this.engine.init(random);
	}

	/**
	 * 지정한 초기화 파라미터 사양을 이용하여 키 엔진을 초기화한다.
	 *
	 * @param spec 파라미터 사양을 지정한 AlgorithmParameterSpec 객체
	 * @throws InvalidAlgorithmParameterException 초기화 파라미터가 유효하지 않은 경우
	 */
	public final void init(AlgorithmParameterSpec spec) throws InvalidAlgorithmParameterException {
		// No SecureRandom is given; the JDK engine supplies its own.
		engine.init(spec);
	}

	/**
	 * 지정한 초기화 파라미터 사양과 난수 생성기를 이용하여 키 엔진을 초기화한다.
	 *
	 * @param spec 파라미터 사양을 지정한 AlgorithmParameterSpec 객체
	 * @param random 난수 생성기를 지정하는 SecureRandom 객체
	 * @throws InvalidAlgorithmParameterException 초기화 파라미터가 유효하지 않은 경우
	 */
	public final void init(AlgorithmParameterSpec spec, SecureRandom random) throws InvalidAlgorithmParameterException {
		engine.init(spec, random);
	}

	/**
	 * 지정한 크기의 매개변수로 생성되는 키 엔진을 초기화한다.
	 *
	 * @param len 키의 비트 길이
	 */
	public final void init(int len) {
		engine.init(len);
	}

	/**
	 * 지정한 크기의 매개변수와 난수 생성기로 생성되는 키 엔진을 초기화한다.
	 *
	 * @param len 키의 비트 길이
	 * @param random 난수 생성기를 지정하는 SecureRandom 객체
	 */
	public final void init(int len, SecureRandom random) {
		engine.init(len, random);
	}

	/**
	 * 이 엔진을 위한 키 소스를 반환한다.
	 *
	 * @return 이 엔진을 위한 <code>Provider</code> 객체
	 */
	public final Provider getProvider() {
		return provider;
	}

	/**
	 * 키 엔진으로 새 비밀 키를 생성한다.
	 */
	public final SecretKey generateKey() {
		return engine.generateKey();
	}

}
