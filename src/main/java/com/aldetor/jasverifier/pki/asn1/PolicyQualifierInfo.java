package com.aldetor.jasverifier.pki.asn1;

import com.aldetor.jasverifier.pki.common.PkiRuntimeException;

import java.math.BigInteger;

/**
 * 각 인증서 정책별 한정 정보(qualifier information)를 나타내는 클래스. 공지번호가 포함될 수도 있다. PolicyQualifierInfo
 * 클래스에서 인증서 정책과 관련된 한정 정보를 보관하는 방식은 다음과 같다. PolicyQualifierInfo ::= SEQUENCE {
 * policyQualifierId PolicyQualifierId, qualifier (CPS URI | user notice qualifier) }
 * PolicyQualifierId와 qualifier 간의 매칭은 다음과 같이 결정된다. - OID가 'id-qt-cps'이면 qualifier는
 * URI 형태의 인증기관실무기술서(Certification Practice Statement: CPS)이어야 한다. - OID가
 * 'id-qt-unotice'이면 qualifier는 인증서 소지자 통지(user notice) qualifier이어야 한다. user
 * notice qualifier는 다음과 같다. UserNotice ::= SEQUENCE { noticeRef NoticeReference,
 * explicitText DisplayText } (두 항목 모두 생략될 수 있다)
 */
public class PolicyQualifierInfo {

	private ObjectID policyQualifierId;
	private String cpsUri;
	private String organization;
	private int[] noticeNumbers;
	private String userNotice;

	/**
	 * qualifier가 CPS인 경우 생성자.
	 * 
	 * @param cpsUri CPS URI
	 */
	public PolicyQualifierInfo(String cpsUri) {
		this.policyQualifierId = ObjectID.cpsQualifier;
		this.cpsUri = cpsUri;
		this.organization = null;
		this.noticeNumbers = null;
		this.userNotice = null;
	}

	/**
	 * qualifier가 user notice인 경우 생성자. 기관명과 공지번호 목록은 둘 중 하나라도 없으면 모두 버린다.
	 * 
	 * @param organization 기관명
	 * @param noticeNumbers 공지번호 목록
	 * @param userNotice 인증서 소지자 통지사항
	 */
	public PolicyQualifierInfo(String organization, int[] noticeNumbers, String userNotice) {
		this.policyQualifierId = ObjectID.userNoticeQualifier;
		this.organization = organization;
		this.noticeNumbers = noticeNumbers;
		// Organization and notice numbers are kept only as a pair. The first check clears the
		// numbers when the organization is missing, and the second clears the organization when
		// the numbers are missing. toASN1 relies on this, since it checks only organization before
		// reading noticeNumbers.
		if (organization == null) {
			this.noticeNumbers = null;
		}
		if (this.noticeNumbers == null) {
			this.organization = null;
		}
		this.userNotice = userNotice;
		this.cpsUri = null;
	}

	/**
	 * ASN.1 구조로 정의된 데이터로부터 각 속성을 추출하여 생성한다.
	 * 
	 * @param asn ASN.1 구조
	 * @throws ASN1Exception 구조나 식별자가 올바르지 않은 경우
	 */
	public PolicyQualifierInfo(ASN1 asn) throws ASN1Exception {
		if (!asn.isType(ASN1Type.SEQUENCE)) {
			throw new ASN1Exception("PolicyQualifierInfo가 없습니다.");
		}
		this.policyQualifierId = (ObjectID) asn.get(0);
		if (this.policyQualifierId.equals(ObjectID.cpsQualifier)) {
			this.cpsUri = (String) asn.get(1).getValue();
		} else if (this.policyQualifierId.equals(ObjectID.userNoticeQualifier)) {
			ASN1 userNoticeQualifier = asn.get(1);
			// Items may come in any order. A later item of the same kind overwrites an earlier
			// one. An empty UserNotice leaves organization, numbers and notice all null.
			for (int i = 0; i < userNoticeQualifier.size(); i++) {
				ASN1 userNoticeQualifierItem = userNoticeQualifier.get(i);
				if (userNoticeQualifierItem.isType(ASN1Type.SEQUENCE)) {
					this.organization = (String) userNoticeQualifierItem.get(0).getValue();
					ASN1 noticeNumbersAsn = userNoticeQualifierItem.get(1);
					this.noticeNumbers = new int[noticeNumbersAsn.size()];
					for (int j = 0; j < noticeNumbersAsn.size(); j++) {
						// intValue keeps only the low-order 32 bits, so a notice number outside
						// the int range does not keep its value.
						this.noticeNumbers[j] = ((BigInteger) noticeNumbersAsn.get(j).getValue()).intValue();
					}
				} else if (userNoticeQualifierItem.isType(ASN1Type.IA5_STRING)
						|| userNoticeQualifierItem.isType(ASN1Type.VISIBLE_STRING)
						|| userNoticeQualifierItem.isType(ASN1Type.BMP_STRING)
						|| userNoticeQualifierItem.isType(ASN1Type.UTF8_STRING)) {
					this.userNotice = (String) userNoticeQualifierItem.getValue();
				} else {
					throw new ASN1Exception("알 수 없는 사용자 공지(UserNotice)입니다.");
				}
			}
		} else {
			throw new ASN1Exception("알 수 없는 정책 한정 식별자(policyQualifierId)입니다.");
		}
	}

	/**
	 * 한정 정보 식별자를 반환한다.
	 */
	public ObjectID getPolicyQualifierId() {
		return policyQualifierId;
	}

	/**
	 * CPS URI를 반환한다.
	 */
	public String getCpsUri() {
		return cpsUri;
	}

	/**
	 * 공지번호 목록을 반환한다.
	 */
	public int[] getNoticeNumbers() {
		return noticeNumbers;
	}

	/**
	 * 기관명을 반환한다.
	 */
	public String getOrganization() {
		return organization;
	}

	/**
	 * 인증서 소지자 통지사항을 반환한다.
	 */
	public String getUserNotice() {
		return userNotice;
	}

	/**
	 * ASN.1 구조로 변환한다.
	 */
	public ASN1 toASN1() {
		SEQUENCE root = new SEQUENCE();
		root.add(this.policyQualifierId);
		if (this.policyQualifierId.equals(ObjectID.cpsQualifier)) {
			root.add(new IA5String(this.cpsUri));
		} else if (this.policyQualifierId.equals(ObjectID.userNoticeQualifier)) {
			SEQUENCE seq = new SEQUENCE();
			if (this.organization != null) {
				SEQUENCE sequence = new SEQUENCE();
				sequence.add(new IA5String(this.organization));
				SEQUENCE intSeq = new SEQUENCE();
				// noticeNumbers is non-null here, because every constructor sets it together with
				// organization.
				for (int i = 0; i < this.noticeNumbers.length; i++) {
					intSeq.add(new INTEGER(this.noticeNumbers[i]));
				}
				sequence.add(intSeq);
				seq.add(sequence);
			}
			if (this.userNotice != null) {
				// The notice is written as a VisibleString when it holds only visible ASCII, else as
				// the UTF8String that RFC 5280 recommends, whatever type it was parsed from.
				seq.add(this.userNotice.chars().allMatch(c -> c >= 0x20 && c < 0x7f)
						? new VisibleString(this.userNotice) : new UTF8String(this.userNotice));
			}
			// When both parts are absent, this adds an empty UserNotice SEQUENCE.
			root.add(seq);
		} else {
			// The shown constructors only ever set the CPS or user notice identifier.
			throw new PkiRuntimeException("알 수 없는 policyQualifierId입니다.");
		}
		return root;
	}

	@Override
	public String toString() {
		StringBuffer buf = new StringBuffer();
		buf.append(new StringBuilder("정책 한정 식별자: ").append(this.policyQualifierId.getName()).append("\n").toString());
		if (this.policyQualifierId.equals(ObjectID.cpsQualifier)) {
			buf.append(new StringBuilder("CPS URI: ").append(this.cpsUri).append("\n").toString());
		} else {
			if (this.organization != null) {
				buf.append(new StringBuilder("기관명: ").append(this.organization).append("\n").toString());
			}
			if (this.noticeNumbers != null) {
				for (int i = 0; i < this.noticeNumbers.length; i++) {
					buf.append(new StringBuilder("공지번호[").append(i).append("]: ").append(this.noticeNumbers[i]).append("\n").toString());
				}
			}
			if (this.userNotice != null) {
				buf.append(new StringBuilder("사용자 공지: ").append(this.userNotice).append("\n").toString());
			}
		}
		// 마지막 줄바꿈 문자를 제거한다.
		buf.setLength(buf.length() - 1);
		return buf.toString();
	}
}
