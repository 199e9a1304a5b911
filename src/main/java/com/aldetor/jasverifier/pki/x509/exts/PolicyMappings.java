package com.aldetor.jasverifier.pki.x509.exts;

import com.aldetor.jasverifier.pki.asn1.ASN1;
import com.aldetor.jasverifier.pki.asn1.ASN1Exception;
import com.aldetor.jasverifier.pki.asn1.ObjectID;
import com.aldetor.jasverifier.pki.asn1.PolicyMapping;
import com.aldetor.jasverifier.pki.asn1.SEQUENCE;
import com.aldetor.jasverifier.pki.x509.X509BasicExtension;
import com.aldetor.jasverifier.pki.x509.X509ExtensionException;

import java.util.Vector;

/**
 * 정책 매핑확장 객체를 다루는 클래스로 X509 확장을 클래스 객체로 구현한다.
 */
public class PolicyMappings extends X509BasicExtension {

	private Vector mappings = new Vector();

	/**
	 * 객체 식별자를 나타내는 필드로 정적멤버 변수로 선언된다.
	 */
	public final static ObjectID OID = new ObjectID("2.5.29.33", "PolicyMappings");
	
	/**
	 * 정책 매핑을 추가하는 메소드이다.
	 * 
	 * @param m 추가할 정책 매핑
	 */
	public void addMapping(PolicyMapping m) {
		mappings.addElement(m);
	}
	
	/**
	 * 기존 정책 매핑을 지우고 주어진 정책 매핑 객체들로 설정하는 메소드이다.
	 * 
	 * @param m 설정할 정책 매핑객체들
	 */
	public void addMappings(PolicyMapping[] m) {
		// A new list replaces the old one, so earlier mappings are dropped. Arrays already
		// returned by getMappings are not affected.
		mappings = new Vector();
		for (int i = 0; i < m.length; i++)
			mappings.addElement(m[i]);
	}
	
	/**
	 * 정책 매핑 객체들을 추출하는 메소드이다.
	 * 
	 * @return 추출된 정책 매핑 객체들
	 */
	public PolicyMapping[] getMappings() {
		// The result is a fresh array, so changing it does not change this extension. An empty
		// list gives a zero-length array.
		PolicyMapping[] m = new PolicyMapping[ mappings.size() ];
		mappings.copyInto(m);
		return m;
	}
	
	/**
	 * 자신의 값을 기반으로 ASN.1로 인코딩하는 메소드이다.
	 * 
	 * @throws X509ExtensionException 인코딩 중 예외가 발생한 경우 예외처리
	 * 
	 * @return 자신의 값을 모두 포함하는 ASN.1 객체
	 */
	@Override
	public ASN1 toASN1() throws X509ExtensionException {
		try {
			return new SEQUENCE( getMappings() );
		} catch (ASN1Exception e) {
			throw new X509ExtensionException( e.toString() );
		}
	}

	/**
	 * ASN.1 객체를 분석하여 디코딩하는 메소드이다.
	 * 
	 * @param asn 분석될 ASN.1 객체
	 * 
	 * @throws X509ExtensionException 디코딩 중 예외가 발생한 경우
	 */
	@Override
	public void decode(ASN1 asn) throws X509ExtensionException {
		try {
			// Decoded entries are appended to whatever the list already holds; nothing is cleared
			// first, so each element of the given sequence adds one mapping.
			for (int i = 0; i < asn.size(); i++)
				mappings.addElement( new PolicyMapping(asn.get(i)) );
		} catch (ASN1Exception e) {
			throw new X509ExtensionException( e.toString() );
		}
	}

	/**
	 * 해쉬 코드를 생성하여 반환하는 메소드이다.
	 * 
	 * @return 해쉬코드값
	 */
	@Override
	public int hashCode() {
		// Depends only on the OID, so every instance has the same hash whatever its mappings.
		return OID.hashCode();
	}

	/**
	 * 자신의 OID를 반환하는 메소드이다.
	 * 
	 * @return 자신의 OID
	 */
	@Override
	public ObjectID getObjectID() {
		return OID;
	}
	
	/**
	 * 자신의 값을 스트링 상태로 표현하는 메소드이다.
	 * 
	 * @return 스트링 상태로 변환된 자신의 값
	 */
	@Override
	public String toString() {
		StringBuffer buffer = new StringBuffer();
		for (int i = 0; i < mappings.size(); i++) {
			buffer.append("매핑 " + (i+1) + ": ");
			buffer.append( ((PolicyMapping)mappings.elementAt(i)).getIssuerDomainPolicy().getName() );
			buffer.append( " = " );
			buffer.append( ((PolicyMapping)mappings.elementAt(i)).getSubjectDomainPolicy().getName() );
			// Newline goes between entries only, not after the last; no mappings gives an empty
			// string.
			if (i < mappings.size() - 1)
				buffer.append("\n");
		}
		return buffer.toString();
	}

}
