package com.aldetor.jasverifier.pki.x509;

import com.aldetor.jasverifier.pki.asn1.ObjectID;
import com.aldetor.jasverifier.pki.x509.exts.AuthorityKeyID;
import com.aldetor.jasverifier.pki.x509.exts.BasicConstraints;
import com.aldetor.jasverifier.pki.x509.exts.CRLDistributionPoints;
import com.aldetor.jasverifier.pki.x509.exts.CRLNumber;
import com.aldetor.jasverifier.pki.x509.exts.CertificatePolicies;
import com.aldetor.jasverifier.pki.x509.exts.ExtendedKeyUsage;
import com.aldetor.jasverifier.pki.x509.exts.IssuerAltName;
import com.aldetor.jasverifier.pki.x509.exts.KeyUsage;
import com.aldetor.jasverifier.pki.x509.exts.PolicyConstraints;
import com.aldetor.jasverifier.pki.x509.exts.PolicyMappings;
import com.aldetor.jasverifier.pki.x509.exts.ReasonCode;
import com.aldetor.jasverifier.pki.x509.exts.SubjectAltName;
import com.aldetor.jasverifier.pki.x509.exts.SubjectKeyID;

import java.security.Principal;
import java.security.cert.CertPathValidatorException;
import java.security.cert.Certificate;
import java.util.Enumeration;
import java.util.Vector;

// X.509 인증서 체인 검증 엔진
// 인증서 체인의 서명 유효성, 발급자-주체 DN 일치 여부,
// 그리고 각 확장 필드(Basic Constraints 등)를 검사합니다.
public abstract class ChainVerifier {

    protected ChainVerifier() {
    }

    // 해당 인증서를 신뢰할 수 있는지 판단 (true이면 체인 검증을 거기서 종료)
    public abstract boolean isTrusted(Certificate cert) throws CertPathValidatorException;

    // 인증서 체인 전체 검증 (검증 실패 시 예외)
    public boolean verify(X509Certificate[] chain) throws CertPathValidatorException {
        return verifyChain(chain, false, true);
    }

    // 각 인증서의 확장 필드를 스캔하여 제약 조건 충족 여부 검사
    protected void checkExtensions(X509Certificate[] chain, int certIndex) throws CertPathValidatorException {
        X509Certificate cert = chain[certIndex];
        if (!(cert instanceof X509Certificate)) {
            return;
        }

        Enumeration<?> exts = cert.getExtensions();

        if (exts == null) {
            return;
        }

        while (exts.hasMoreElements()) {
            X509BasicExtension ext = (X509BasicExtension) exts.nextElement();
            ObjectID extOID = ext.getObjectID();

            // 기본 제한(Basic Constraints) 검사 (CA 여부 및 경로 길이)
            if (extOID.equals(BasicConstraints.OID)) {
                BasicConstraints bc = (BasicConstraints) ext;
                if (bc.isCA()) {
                    if (certIndex == 0) {
                        throw new CertPathValidatorException("확장필드 오류: 인덱스 0의 인증서가 CA 인증서로 표시되어 있습니다.");
                    }

                    int pathLen = bc.getPathLenConstraint();
                    if (pathLen != -1 && pathLen < (certIndex - 1)) {
                        throw new CertPathValidatorException("확장필드 오류: 경로 길이(pathLenConstraint)가 잘못 되었습니다.");
                    }
                } else {
                    // CA가 아닌 인증서는 종단(인덱스 0) 위치에만 올 수 있음
                    if (certIndex != 0) {
                        throw new CertPathValidatorException(
                                "확장필드 오류: 인덱스 " + certIndex + "의 인증서가 CA 인증서가 아닌 것으로 표시되어 있습니다.");
                    }
                }
            }
            // 키 용도(Key Usage) 비트 체크
            else if (extOID.equals(KeyUsage.OID)) {
                KeyUsage ku = (KeyUsage) ext;
                if (certIndex > 0) {
                    int usageBits = ku.getUsageBits();
                    // 비트 0x20는 인증서 서명 용도
                    if ((usageBits & 0x0020) == 0) {
                        throw new CertPathValidatorException("확장필드 오류: 키 용도(keyUsage)에 인증서 서명이 허용되지 않았습니다.");
                    }
                }
            }

            // 처리해야 할 핵심 확장 필드(Critical)가 남아있는지 마지막 방어선 체크
            else if (!extOID.equals(AuthorityKeyID.OID) && // Authority Key Identifier
                    !extOID.equals(CRLDistributionPoints.OID) && // CRL Distribution Points
                    !extOID.equals(CRLNumber.OID) && // CRL Number
                    !extOID.equals(ExtendedKeyUsage.OID_EXTENDED_KEY_USAGE) && // Extended Key Usage
                    !extOID.equals(IssuerAltName.OID) && // Issuer Alternative Name
                    !extOID.equals(PolicyMappings.OID) && // Policy Mappings
                    !extOID.equals(ReasonCode.OID) && // Reason Code
                    !extOID.equals(PolicyConstraints.OID) && // Policy Constraints
                    !extOID.equals(SubjectAltName.OID) && // Subject Alternative Name
                    !extOID.equals(SubjectKeyID.OID) && // Subject Key Identifier
                    !extOID.equals(CertificatePolicies.OID)) {
                if (ext.isCritical()) {
                    throw new CertPathValidatorException("처리할 수 없는 주요(CRITICAL) 확장필드: " + ext.getObjectID());
                }
            }
        }
    }

    // 인증서 체인의 무결성 및 발급 이력 전체 논리 검증
    // reverse: 체인 배열의 순서가 루트->종단 이면 true, 종단->루트 이면 false
    // checkEach: 각 인증서에 대해 checkValidity() 검사 수행 여부
    public boolean verifyChain(X509Certificate[] chain, boolean reverse, boolean checkEach) throws CertPathValidatorException {
        int certCount = chain.length;

        if (reverse) {
            X509Certificate[] tempChain = new X509Certificate[certCount];
            for (int i = 0; i < certCount; i++) {
                tempChain[i] = chain[certCount - i - 1];
            }
            chain = tempChain;
        }

        try {
            for (int i = 0; i < certCount; i++) {
                // 두 번째 인증서부터, 직전 인증서의 발급자와 현재 인증서의 주체 이름 일치 확인
                if (i > 0) {
                    if (!chain[i].getSubjectName().equals(chain[i - 1].getIssuerName())) {
                        throw new CertPathValidatorException("인증서 체인이 손상되어 제대로 연결할 수 없습니다.");
                    }
                    // 직전 레벨 인증서를 현재 레벨 상위 공개키로 서명 검증 실행
                    chain[i - 1].verify(chain[i].getPublicKey());
                }

                // 자기 서명 인증서는 자신의 공개키로 서명 검증
                if (chain[i].getSubjectName().equals(chain[i].getIssuerName())) {
                    chain[i].verify(chain[i].getPublicKey());
                }

                // 각 인증서마다 고유 확장 필드 제한값들 준수 확인
                checkExtensions(chain, i);

                if (isTrusted(chain[i])) {
                    return true;
                }

                if (checkEach) {
                    chain[i].checkValidity();
                }
            }
        } catch (Exception e) {
            throw new CertPathValidatorException("인증서 체인 오류 발생!\n" + e.toString());
        }

        throw new CertPathValidatorException("인증서 체인에서 신뢰할 수 있는 인증서를 찾을 수 없습니다.");
    }

    // 종단 인증서를 시작으로 사용 가능한 발급자 목록 탐색을 통해 인증 경로(Chain) 구축
    public static X509Certificate[] buildPath(X509Certificate endCert, X509Certificate[] certList) throws CertPathValidatorException {
        X509Certificate[] certArray = certList.clone();
        Vector<X509Certificate> vector = new Vector<X509Certificate>();
        vector.addElement(endCert);

        Enumeration<X509Certificate> en = vector.elements();

        for (; en.hasMoreElements();) {
            X509Certificate cert = en.nextElement();

            Principal subjectDN = cert.getSubjectName();
            Principal issuerDN = cert.getIssuerName();
            if (subjectDN.equals(issuerDN)) {
                break;
            }

            int i;

            for (i = 0; i < certArray.length; i++) {
                if (certArray[i] != null) {
                    X509Certificate tryCert = certArray[i];
                    if (tryCert.getSubjectName().equals(issuerDN)) {
                        vector.addElement(tryCert);
                        certArray[i] = null;
                        break;
                    }
                }
            }
            // 모두 뒤졌으나 부모 객체를 찾지 못한 경우
            if (i == certList.length) {
                throw new CertPathValidatorException("인증서 체인이 불완전합니다. 발급자 " + issuerDN + "에 대한 인증서를 찾을 수 없습니다.");
            }
        }

        X509Certificate[] result = new X509Certificate[vector.size()];
        vector.copyInto(result);
        return result;
    }

}
