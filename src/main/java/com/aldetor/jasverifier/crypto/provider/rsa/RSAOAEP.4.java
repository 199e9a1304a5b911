package com.aldetor.jasverifier.crypto.provider.rsa;

import java.security.AlgorithmParameters;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import javax.crypto.CipherSpi;
import javax.crypto.NoSuchPaddingException;

public class RSAOAEP extends CipherSpi {

	@Override
	public void engineInit(int opmode, Key key, AlgorithmParameters params, SecureRandom random)
			throws InvalidKeyException {
		// The supplied AlgorithmParameters are ignored, so setup depends only on mode, key and
		// random source.
		engineInit(opmode, key, random);
	}

	@Override
	public AlgorithmParameters engineGetParameters() {
		// No parameters are reported, so none can be passed back to engineInit.
		return null;
	}

	@Override
	public void engineSetPadding(String padding) throws NoSuchPaddingException {
		// Matching ignores case, so "oaep" also selects this padding; any other name throws, and a
		// null name fails with NullPointerException.
		if (padding.equalsIgnoreCase("OAEP")) {
			// 3 = RSA-OAEP
			this.padding = 3;
			return;
		}
		throw new NoSuchPaddingException(padding + "은 알 수 없는 패딩입니다.");
	}

	@Override
	public void engineSetMode(String mode) throws NoSuchAlgorithmException {
		// 의미없는 메소드 임.
		return;
	}

	@Override
	public byte[] engineDoFinal(byte[] input, int inputOffset, int inputLen) {
		throw new RuntimeException("지원되지 않는 메소드입니다.");
	}

	@Override
	public int engineUpdate(byte[] input, int inputOffset, int inputLen, byte[] output, int outputOffset) {
		throw new RuntimeException("지원되지 않는 메소드입니다.");
	}

	@Override
	public int engineGetOutputSize(int inputLen) {
		return 0;
	}

	@Override
	public byte[] engineGetIV() {
		throw new RuntimeException("지원되지 않는 메소드입니다.");
	}
}
