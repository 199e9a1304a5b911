/*
 * Holds a PBE salt and iteration count. They are set either from a PBEParameterSpec or from DER
 * bytes, and they are returned either as a PBEParameterSpec or as DER. The format arguments are
 * ignored, so every format means the same DER form.
 */
package com.aldetor.jasverifier.crypto.provider.pbe;

import java.security.AlgorithmParametersSpi;
import java.security.spec.AlgorithmParameterSpec;
import java.security.spec.InvalidParameterSpecException;

import com.aldetor.jasverifier.pki.asn1.ASN1;
import com.aldetor.jasverifier.pki.asn1.ASN1Exception;
import com.aldetor.jasverifier.pki.asn1.DERCoder;
import com.aldetor.jasverifier.pki.asn1.INTEGER;
import com.aldetor.jasverifier.pki.asn1.OctetString;
import com.aldetor.jasverifier.pki.asn1.Pem;
import com.aldetor.jasverifier.pki.asn1.SEQUENCE;

import javax.crypto.spec.PBEParameterSpec;

import java.io.IOException;
import java.math.BigInteger;

/**
 * PBE 매개변수 클래스
 * 
 * 첨가문(salt)과 반복회수를 DER SEQUENCE { OCTET STRING, INTEGER }로 다룬다.
 */
public class PBEParameters extends AlgorithmParametersSpi {

	/**
	 * Both stay at null and 0 until one of the engineInit overloads runs.
	 */
	private byte salt[];
	private int iterationCount;

	@Override
	protected byte[] engineGetEncoded() throws IOException {
		SEQUENCE seq = new SEQUENCE();
		seq.add(new OctetString(salt));
		seq.add(new INTEGER(BigInteger.valueOf(iterationCount)));
		return DERCoder.encodeToBytes(seq);
	}

	@Override
	protected byte[] engineGetEncoded(String format) throws IOException {
		return engineGetEncoded();
	}

	@Override
	protected AlgorithmParameterSpec engineGetParameterSpec(
			@SuppressWarnings("rawtypes") Class paramSpec)
			throws InvalidParameterSpecException {
		// isAssignableFrom also accepts a request for a supertype, so asking for
		// AlgorithmParameterSpec.class returns a PBEParameterSpec as well.
		if (paramSpec.isAssignableFrom(PBEParameterSpec.class)) return new PBEParameterSpec(salt, iterationCount);
		throw new InvalidParameterSpecException("클래스 " + paramSpec.getName() + "로 변환할 수 없습니다.");
	}

	@Override
	protected void engineInit(AlgorithmParameterSpec paramSpec)
			throws InvalidParameterSpecException {
		if (!(paramSpec instanceof PBEParameterSpec)) {
			throw new InvalidParameterSpecException("매개변수는 PBEParameterSpec이어야 합니다.");
		}
		salt = ((PBEParameterSpec)paramSpec).getSalt();
		iterationCount = ((PBEParameterSpec)paramSpec).getIterationCount();
	}

	@Override
	protected void engineInit(byte[] params) throws IOException {
		try {
			ASN1 asn1 = DERCoder.decode(params);
			// Element 0 must be an OctetString and element 1 must have a BigInteger value. Any
			// other shape throws a ClassCastException, which is caught below as a
			// RuntimeException.
			salt = ((OctetString)asn1.get(0)).getOctets();
			iterationCount = ((BigInteger)asn1.get(1).getValue()).intValue();
		} catch (ASN1Exception | RuntimeException e) {
			// Decoder errors and wrong element types are both reported as an IOException, the only
			// checked exception this method may throw.
			throw new IOException("DER 복호화 오류: " + e.toString());
		}
	}

	@Override
	protected void engineInit(byte[] params, String format) throws IOException {
		// The format name is not examined.
		engineInit(params);
	}

	@Override
	protected String engineToString() {
		return "첨가문(salt): " + Pem.toHex(salt) + "\n반복회수(iteration count): " + iterationCount + "\n";
	}
}
