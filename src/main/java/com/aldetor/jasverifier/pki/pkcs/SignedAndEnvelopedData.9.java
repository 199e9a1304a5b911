package com.aldetor.jasverifier.pki.pkcs;

import com.aldetor.jasverifier.pki.asn1.AlgorithmID;
import java.util.Enumeration;

// Builds a text description of the signed and enveloped data: its version, recipient
// entries, digest algorithms, encrypted content, certificates, CRLs and signers.
public class SignedAndEnvelopedData extends SignedData implements Content, DigestProvider {

	/**
	 * 데이터를 사람이 이해할 수 있는 형태의 문자열로 표현합니다.
	 *
	 * @param verbose 자세한 정보 표시 여부
	 * @return 문자열
	 */
	@Override
	public String describe(boolean verbose) {
		StringBuffer buffer = new StringBuffer();

		// 버전
		buffer.append("버전: " + this.version + "\n");

		// 수신자 정보
		if (this.entries.length > 0) {

			for (int i = 0; i < this.entries.length; i++) {
				buffer.append("\n수신자 정보 " + (i + 1) + ": {\n");
				buffer.append(this.entries[i].toString());
				buffer.append("\n}");
			}
		}

		// 다이제스트 알고리즘
		AlgorithmID[] ids = this.signedInfo.getDigestAlgorithms();

		// The guard keeps setLength below from cutting a character that is not a comma. Each name
		// adds exactly one trailing comma, so two algorithms give "A,B," trimmed to "A,B".
		if (ids.length > 0) {
			buffer.append("다이제스트 알고리즘: ");

			for (int i = 0; i < ids.length; i++) {
				buffer.append(ids[i].getAlgorithmName() + ",");
			}

			// 마지막 쉼표 제거
			buffer.setLength(buffer.length() - 1);
			buffer.append("\n");
		}

		// 암호화 내용 정보
		buffer.append("\n암호화 내용 정보: {\n");
		buffer.append(this.encryptedContent.toString() + "}");
		buffer.append("\n\n");

		// 인증서
		if (this.certificate != null) {
			// Only the certificate count is shown. A null array prints nothing, while an empty one
			// prints 0.
			buffer.append("인증서: " + this.certificate.length + "\n");
		}

		// CRL
		if (this.crl != null) {
			buffer.append("CRL: " + this.crl.length + "\n");
		}

		// 서명자 정보
		if (verbose) {
			int i = 1;
			Enumeration e = this.signerInfos.elements();

			while (e.hasMoreElements()) {
				buffer.append("서명자 정보 " + i + ": {\n");
				buffer.append(((SignerInfo) e.nextElement()).describe(true) + "}");
				i++;
			}
		} else {
			// Without verbose, only the signer count is written.
			buffer.append("서명자 정보: " + this.signerInfos.size() + "\n");
		}

		return buffer.toString();
	}

}
