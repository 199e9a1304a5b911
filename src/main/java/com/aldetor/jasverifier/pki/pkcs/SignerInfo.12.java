package com.aldetor.jasverifier.pki.pkcs;
import com.aldetor.jasverifier.pki.asn1.ASN1Notifier;
import com.aldetor.jasverifier.pki.asn1.ASN1Structure;

/**
 * <h3>{@link SignerInfo} 클래스</h3>
 * <p>
 * PKCS #7 형식 전자서명 중 서명자 정보를 나타내는 모듈입니다. ASN.1 구조 표현은 아래와 같습니다.
 * </p>
 * 
 * <pre>
 *  SignerInfo
 *  
 *      :: = SEQUENCE {
 *          version              Version,
 *          sid                  SignerIdentifier,
 *          digestAlgorithm      DigestAlgorithmIdentifier
 *          [authenticatedAttributes[0] IMPLICIT Attributes OPTIONAL,]
 *          digestEncryptionAlgorithm  DigestEncryptionAlgorithmIdentifier,
 *          encryptedDigest      EncryptedDigest
 *          [unAuthenticatedAttributes[1] IMPLICIT Attributes OPTIONAL]
 *      }
 * </pre>
 * 
 * @see ASN1Structure
 * @see ASN1Notifier
 */
public class SignerInfo implements ASN1Structure, ASN1Notifier {


	/**
	 * Builds a multi-line text summary of this signer, one labelled line per field, with the
	 * optional attribute sections added only when present.
	 */
	public String describe(final boolean verbose) {

		StringBuffer buffer = new StringBuffer();
		buffer.append("버전: "+version+"\n");
		buffer.append(signerIdentifier);
		buffer.append("다이제스트 알고리즘: "+digestAlgorithm+"\n");
		buffer.append("다이제스트 암호화 알고리즘: "+digestEncryptionAlgorithm+"\n");
		if(encryptedDigest!=null) {
			// Only the byte length and a short preview starting at offset 0 are printed, not the
			// full digest.
			buffer.append("암호화된 다이제스트: " + encryptedDigest.length+" 바이트 ["+ASCII.getASCII(encryptedDigest, 0, 5)+"...]\n");
		} else {
			buffer.append("암호화된 다이제스트가 아직 설정되지 않았습니다.\n");
		}
		// Both attribute sets are OPTIONAL in the structure, so a null array omits the section and
		// its header.
		if(authenticatedAttributes!=null) {
			buffer.append("인증 속성:\n");
			for(int i=0; i<authenticatedAttributes.length; i++) {
				buffer.append(authenticatedAttributes[i].toString());
			}
		}
		if(unauthenticatedAttributes!=null) {
			buffer.append("비인증 속성:\n");
			for(int i=0; i<unauthenticatedAttributes.length; i++) {
				buffer.append(unauthenticatedAttributes[i].toString());
			}
		}
		return buffer.toString();
	}

}
