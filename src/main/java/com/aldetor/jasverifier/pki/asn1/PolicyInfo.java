/*
 * Converts a policy entry between an ASN.1 SEQUENCE (an object identifier, optionally followed by
 * a sequence of qualifiers) and its fields, and renders it as text. The parsing constructor and
 * toASN1 mirror each other.
 */
package com.aldetor.jasverifier.pki.asn1;

public class PolicyInfo {
	private ObjectID policyIdentifier;
	private PolicyQualifierInfo[] policyQualifiers;

	public PolicyInfo(ObjectID policyIdentifier,
			PolicyQualifierInfo[] policyQualifiers) {
		this.policyIdentifier = policyIdentifier;
		this.policyQualifiers = policyQualifiers;
	}

	public PolicyInfo(ASN1 policyInfo) throws ASN1Exception {
		if (!policyInfo.isType(ASN1Type.SEQUENCE)) {
			throw new ASN1Exception("PolicyInfo가 없습니다.");
		}
		// A first element that is not an ObjectID fails with ClassCastException, not
		// ASN1Exception.
		this.policyIdentifier = (ObjectID) policyInfo.get(0);
		// Qualifiers are read only when exactly two elements exist; otherwise policyQualifiers
		// stays null.
		if (policyInfo.size() == 2) { // in case of policy qualifier
			ASN1 policyQualifiers = policyInfo.get(1);
			this.policyQualifiers = new PolicyQualifierInfo[policyQualifiers
					.size()];
			for (int i = 0; i < policyQualifiers.size(); i++) {
				PolicyQualifierInfo policyQualifier = new PolicyQualifierInfo(
						policyQualifiers.get(i));
				this.policyQualifiers[i] = policyQualifier;
			}
		}
	}

	public ASN1 toASN1() {
		SEQUENCE policyInfo = new SEQUENCE();
		policyInfo.add(policyIdentifier);
		// Null and empty arrays both omit the qualifier sequence, so an empty array parses back as
		// null.
		if (policyQualifiers != null && policyQualifiers.length != 0) {
			SEQUENCE policyQualifierInfos = new SEQUENCE();
			for (int i = 0; i < policyQualifiers.length; i++) {
				policyQualifierInfos.add(policyQualifiers[i].toASN1());
			}
			policyInfo.add(policyQualifierInfos);
		}
		return policyInfo;
	}

	public ObjectID getPolicyIdentifier() {
		return policyIdentifier;
	}

	public PolicyQualifierInfo[] getPolicyQualifiers() {
		return policyQualifiers;
	}
	
	@Override
	public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append("정책 식별자: " + policyIdentifier.getName()+"\n");
		if(policyQualifiers!=null) {
			for(int i=0;i<policyQualifiers.length;i++) {
				sb.append("정책 한정자["+i+"]: "+policyQualifiers[i]+"\n");
			}
		}
		// Drops the final newline; the identifier line always exists, so the buffer is never empty
		// here.
		sb.setLength(sb.length()-1);
		return sb.toString();
	}
}
