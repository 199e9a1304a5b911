package com.aldetor.jasverifier.pki.x509;

import com.aldetor.jasverifier.pki.asn1.ASN1;
import com.aldetor.jasverifier.pki.asn1.BOOLEAN;
import com.aldetor.jasverifier.pki.asn1.ObjectID;
import com.aldetor.jasverifier.pki.asn1.OctetString;
import com.aldetor.jasverifier.pki.asn1.SEQUENCE;

import java.util.Enumeration;

/**
 * X.509 인증서의 extensions 필드를 나타내는 data structure이다.
 * 이를 이용하여
 * ASN.1 SEQUENCE로 변환할 수 있다.
 */
public class X509Extensions {

	/**
	 * X509Extensions 데이터 구조를 나타내는 ASN.1 SEQUENCE 구조를 만든다.
	 */
	public ASN1 toSequence()
			throws X509ExtensionException {
		SEQUENCE seqExts = new SEQUENCE();
		
		// 각각의 알려진 확장 필드를 SEQUENCE로 변환하여 추가한다.
		Enumeration<?> keys = this.extensionValues.keys();
		while (keys.hasMoreElements()) {
			SEQUENCE seqExt = new SEQUENCE();
			ObjectID objID = (ObjectID) keys.nextElement();	// object ID
			seqExt.add(objID);
			// Every recognized extension is written with the critical flag set to true, whatever
			// the extension's own setting is.
			seqExt.add(new BOOLEAN(true));					// critical flag
			byte[] content = (byte[]) this.extensionValues.get(objID);
			// A null value aborts the whole conversion, and the partly built SEQUENCE is
			// discarded.
			if (content == null) {
				throw new InvalidExtensionValueException("확장필드의 값이 null입니다.");
			}
			seqExt.add(new OctetString(content));
			seqExts.add(seqExt);
		}
		
		// 각각의 알려지지 않은 확장 필드를 SEQUENCE로 변환하여 추가한다.
		keys = this.unrecognizedValues.keys();
		while (keys.hasMoreElements()) {
			// Unrecognized extensions get no BOOLEAN, so each holds only the OID and value, which
			// X.509 reads as non-critical by its DEFAULT FALSE rule.
			SEQUENCE seqExt = new SEQUENCE();
			ObjectID objID = (ObjectID) keys.nextElement();	// object ID
			seqExt.add(objID);
			byte[] content = (byte[]) this.unrecognizedValues.get(objID);
			if (content == null) {
				throw new InvalidExtensionValueException("확장필드의 값이 null입니다.");
			}
			seqExt.add(new OctetString(content));
			seqExts.add(seqExt);
		}
		return seqExts;
	}

	/**
	 * 확장필드의 상세 내용을 바라보기 좋은 형태로 변환하여 반환한다.
	 */
	@Override
	public String toString() {
		StringBuffer bfExts = new StringBuffer();
		int fidx = 1;
		X509BasicExtension ext;
		// Numbering starts at 1 and advances in the loop update.
		for (Enumeration<?> e = this.extensionElements(); e.hasMoreElements(); fidx++) {
			ext = (X509BasicExtension) e.nextElement();
			bfExts.append("확장필드 #"+fidx+"    ");
			if (ext.isCritical())
				bfExts.append("CRITICAL        ");
			else
				bfExts.append("NON-CRITICAL    ");
			String name = ext.getName();
			// A null or blank name is reported as unknown, but the extension's text is still
			// appended.
			if (name == null || name.trim().length() == 0) {
				bfExts.append("알 수 없는 확장필드입니다.");
			} else {
				bfExts.append(name+"=");
			}
			bfExts.append(ext +"\n");			
		}
		return bfExts.toString();
	}

}
