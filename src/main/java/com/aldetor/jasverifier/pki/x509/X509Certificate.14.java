package com.aldetor.jasverifier.pki.x509;

import com.aldetor.jasverifier.crypto.PublicKey;
import com.aldetor.jasverifier.pki.asn1.ASN1Exception;
import com.aldetor.jasverifier.pki.asn1.ASN1Structure;
import com.aldetor.jasverifier.pki.asn1.BitString;
import java.io.Serializable;

public class X509Certificate
		extends CertificateBase
		implements ASN1Structure, Serializable {
	/**
	 * 인증서 내의 서명을 검증한다.<br>
	 * 이는 지정된 공개키를 가지고 서명을 검증하는 것이다.<br>
	 * 본 루틴은 신뢰성 검증을 수행하지 않는다.
	 *
	 * @param pubKey
	 *            검증 공개키
	 * @param provName
	 *            검증에 사용하는 Provider 이름 (null인 경우 기본값)
	 * @exception X509CertificateException
	 *                X.509 인증서 오류 발생
	 * @exception X509VerifyException
	 *                X.509 인증서 서명 검증 오류 발생
	 */
	@Override
	public void verifySignature (PublicKey pubKey, String provName)
			throws X509CertificateException, SignatureCheckException, CertificateParseException,
			SignatureInitException, X509VerifyException {

		//서명 객체를 생성한다. (서명 알고리즘을 이용한다.)
		if (provName == null) {
			// A null provider name falls back to "hsjpki"; the verifier field is replaced on every
			// call.
			verifier = SignatureFactory.getInstance(signatureAlgorithm.getAlgorithm(), "hsjpki");
		} else {
			verifier = SignatureFactory.getInstance(signatureAlgorithm.getAlgorithm(), provName);
		}
		
		//서명값
		byte[] signature;
		
		//서명유닛(tbs)
		byte[] data;
		// Component 2 of the certificate sequence is read as the signature bit string, and only
		// the TBS bytes are verified.
		try {
			//서명값을 얻는다.
			signature = (byte[]) ((BitString) certSequence.getComponent(2)).toBytes();
			
			//서명유닛(tbs)을 가져온다. (getTbsBytes() 메서드를 이용한다.)
			data = certSequence.getTbsBytes();
		} catch (ASN1Exception ex) {
			// Parse failures surface as X509CertificateException, kept distinct from a signature
			// mismatch.
			throw new X509CertificateException(ex.toString());
		}
		
		//서명 객체에 키를 설정한다.
		verifier.initVerify(pubKey);
		
		//서명 객체에 서명유닛(tbs)을 입력한다.
		verifier.update(data);
		// A mismatch throws, so a normal return means the signature matched this key.
		if (!verifier.verify(signature)) {
			throw new X509VerifyException("서명 검증 오류 발생!");
		}
	}
}
