/*
 * Holds the PBES2 salt, iteration count and IV for the JCA, converting them between a
 * PBES2ParamSpec, a DER encoding and a hex display string. An engineInit call fills the three
 * fields, and the getters read them back, so until one runs salt and iv are null and the count is
 * 0. The DER form is a SEQUENCE of two AlgorithmIDs: the PBES2 OID with salt and count, then the
 * PBES2 template carrying the IV. Format arguments are ignored.
 */
package com.aldetor.jasverifier.crypto.provider.pbe;

import java.security.AlgorithmParametersSpi;
import java.security.spec.AlgorithmParameterSpec;
import java.security.spec.InvalidParameterSpecException;
import com.aldetor.jasverifier.crypto.spec.PBES2ParamSpec;
import com.aldetor.jasverifier.pki.asn1.ASN1;
import com.aldetor.jasverifier.pki.asn1.ASN1Exception;
import com.aldetor.jasverifier.pki.asn1.AlgorithmID;
import com.aldetor.jasverifier.pki.asn1.DERCoder;
import com.aldetor.jasverifier.pki.asn1.INTEGER;
import com.aldetor.jasverifier.pki.asn1.ObjectID;
import com.aldetor.jasverifier.pki.asn1.OctetString;
import com.aldetor.jasverifier.pki.asn1.Pem;
import com.aldetor.jasverifier.pki.asn1.SEQUENCE;

import java.io.IOException;
import java.math.BigInteger;

/**
 * PBES2 매개변수 클래스
 * 
 * PBES2 매개변수를 구현한 클래스이다.
 *
 */
public class PBES2Parameters extends AlgorithmParametersSpi {

	// 내부 변수 선언
	private byte salt[];
	private int iterationCount;
	private byte iv[] = null;

	@Override
	protected byte[] engineGetEncoded() throws IOException {
		// 1. ASN.1 생성
		SEQUENCE seq = new SEQUENCE();
		SEQUENCE pseq = new SEQUENCE();
		pseq.add(new OctetString(salt));
		pseq.add(new INTEGER(BigInteger.valueOf(iterationCount)));
		AlgorithmID paramsAlgId = new AlgorithmID(ObjectID.PBES2, pseq);
		// Cloning makes setParameters act on a copy rather than the shared template, which
		// engineInit(byte[]) later compares against.
		AlgorithmID pbes2id = (AlgorithmID)AlgorithmID.PBES2_TEMPLATE.clone();
		pbes2id.setParameters(new OctetString(iv));
		seq.add(paramsAlgId.toASN1());
		seq.add(pbes2id.toASN1());
		// 2. DER 부호화
		return DERCoder.encodeToBytes(seq);
	}

	@Override
	protected byte[] engineGetEncoded(String format) throws IOException {
		// The format name is ignored, so every format yields the same DER bytes.
		return engineGetEncoded();
	}

	@Override
	protected AlgorithmParameterSpec engineGetParameterSpec(
			@SuppressWarnings("rawtypes") Class paramSpec)
			throws InvalidParameterSpecException {
		// 1. PBES2 매개변수 명세 반환
		PBES2ParamSpec spec = new PBES2ParamSpec(salt, iterationCount, iv);
		// Passes only when the requested class is PBES2ParamSpec or a subclass of it; asking for
		// AlgorithmParameterSpec.class throws.
		if (spec.getClass().isAssignableFrom(paramSpec)) return spec;
		else throw new InvalidParameterSpecException("클래스 "
				+ paramSpec.getName() + "로 변환할 수 없습니다.");
	}

	@Override
	protected void engineInit(AlgorithmParameterSpec paramSpec)
			throws InvalidParameterSpecException {
		// 1. PBES2 매개변수 설정
		if (paramSpec instanceof PBES2ParamSpec) {
			salt = ((PBES2ParamSpec)paramSpec).getSalt();
			iterationCount = ((PBES2ParamSpec)paramSpec).getIterationCount();
			iv = ((PBES2ParamSpec)paramSpec).getIV();
		} else {
			throw new InvalidParameterSpecException("매개변수는 "
				+ "PBES2ParamSpec이어야 합니다.");
		}
	}

	@Override
	protected void engineInit(byte[] params) throws IOException {
		try {
			ASN1 asn1 = DERCoder.decode(params);
			AlgorithmID paramsAlgId = new AlgorithmID(asn1.get(0));
			ASN1 pseq = paramsAlgId.getParameters();
			salt = (byte[])pseq.get(0).getValue();
			// With a single element only the salt is read, and iterationCount keeps its earlier
			// value, which is 0 on a new instance.
			if (pseq.size() == 2) {
				iterationCount = ((BigInteger)pseq
					.get(1).getValue()).intValue();
			}
			// 항목이 3개이면 세 번째 항목은 읽기만 하고 사용하지 않는다.
			if (pseq.size() == 3) {
				iterationCount = ((BigInteger)pseq
					.get(1).getValue()).intValue();
				int len = ((BigInteger)pseq
					.get(2).getValue()).intValue();
			}
			// pbes2id
			AlgorithmID pbes2id = new AlgorithmID(asn1.get(1));
			// The IV is taken from the second AlgorithmID only when it equals the PBES2 template;
			// otherwise the thrown ASN1Exception becomes the IOException below.
			if (pbes2id.equals(AlgorithmID.PBES2_TEMPLATE)) {
				iv = ((OctetString)pbes2id.getParameters()).getOctets();
			} else throw new ASN1Exception("지원되지 않는 "
				+ "알고리즘 식별자입니다.");
		} catch (ASN1Exception e) {
			// Wraps the decoding error in an IOException, the only checked exception this
			// engineInit declares.
			throw new IOException("DER 복호화 오류: " + e.toString());
		}
	}

	@Override
	protected void engineInit(byte[] params, String format) throws IOException {
		engineInit(params);
	}

	@Override
	protected String engineToString() {
		// 1. 매개변수를 디스플레이용 문자열로 변환
		StringBuffer sb = new StringBuffer();
		// Salt and IV are written as hex, one field per line.
		sb.append("첨가문(salt): " + Pem.toHex(salt) + "\n");
		sb.append("반복회수(iteration count): " + iterationCount + "\n");
		sb.append("초기화벡터(IV): " + Pem.toHex(iv) + "\n");
		return sb.toString();
	}

}
