/*
 * Holds one certificate policy mapping, an issuer-domain and a subject-domain policy object
 * identifier, and converts it to and from an ASN.1 SEQUENCE; decode reads elements 0 and 1 in the
 * order toASN1 writes them.
 */
package com.aldetor.jasverifier.pki.asn1;

/**
 * 인증서 정책 매핑 항목
 *
 * <pre>
 *
 *    SEQUENCE {
 *
 *         issuerDomainPolicy 			OBJECT IDENTIFIER,
 *
 *         subjectDomainPolicy 			OBJECT IDENTIFIER }
 *
 * </pre>
 *
 */
public class PolicyMapping implements ASN1Structure {

	private ObjectID issuerDomainPolicy;

	private ObjectID subjectDomainPolicy;

	public PolicyMapping() {

	}

	public PolicyMapping(ASN1 asn) throws ASN1Exception {
		decode(asn);
	}

	public PolicyMapping(ObjectID issuerDomainPolicy, ObjectID subjectDomainPolicy) {
		this.issuerDomainPolicy = issuerDomainPolicy;
		this.subjectDomainPolicy = subjectDomainPolicy;
	}

	public ASN1 toASN1() {
		SEQUENCE asn = new SEQUENCE();
		asn.add(issuerDomainPolicy);
		asn.add(subjectDomainPolicy);
		return asn;
	}

	public void decode(ASN1 asn) throws ASN1Exception {
		try {
			// Only ClassCastException, raised when an element is not an ObjectID, is turned into
			// ASN1Exception; anything else from get propagates unchanged.
			issuerDomainPolicy = (ObjectID) asn.get(0);
			subjectDomainPolicy = (ObjectID) asn.get(1);
		} catch (ClassCastException ex) {
			throw new ASN1Exception("PolicyMapping이 없습니다.");
		}
	}

	public ObjectID getIssuerDomainPolicy() {
		return issuerDomainPolicy;
	}

	public ObjectID getSubjectDomainPolicy() {
		return subjectDomainPolicy;
	}

	@Override
	public String toString() {
		// Both fields must be set first; the no-argument constructor leaves them null.
		return "발급자 도메인 정책: " + issuerDomainPolicy.getDescription() +
			" <=> " + "소유자 도메인 정책: " + subjectDomainPolicy.getDescription();
	}
}
