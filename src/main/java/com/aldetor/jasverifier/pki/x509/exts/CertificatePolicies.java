package com.aldetor.jasverifier.pki.x509.exts;

import com.aldetor.jasverifier.pki.asn1.ASN1;
import com.aldetor.jasverifier.pki.asn1.ASN1Exception;
import com.aldetor.jasverifier.pki.asn1.ObjectID;
import com.aldetor.jasverifier.pki.asn1.PolicyInfo;
import com.aldetor.jasverifier.pki.asn1.SEQUENCE;
import com.aldetor.jasverifier.pki.x509.X509BasicExtension;
import com.aldetor.jasverifier.pki.x509.X509ExtensionException;

/**
 * 인증서 정책 확장에서 CertificatePolicies 확장
 *
 * <p><pre>
 * EXTENSION ::= { SYNTAX CertificatePolicies IDENTIFIED BY id-ce-certificatePolicies }
 *
 * CertificatePolicies ::= SEQUENCE OF PolicyInfo
 * </pre></p>
 */
public class CertificatePolicies extends X509BasicExtension {

    public static final ObjectID OID =
            new ObjectID("2.5.29.32", "CertificatePolicies");

    // 정책 정보 배열
    private PolicyInfo[] policies;

    /**
     * Creates a new instance of CertificatePolicies
     */
    public CertificatePolicies() {
    }

    public CertificatePolicies(PolicyInfo[] policies) {
        this.policies = policies;
    }

    @Override
    public ObjectID getObjectID() {
        return OID;
    }

    @Override
    public void decode(ASN1 asn1) throws X509ExtensionException {
        try {
            // Sized to the child count, so policies[i] holds the i-th ASN.1 element.
            policies = new PolicyInfo[asn1.size()];

            for (int i = 0; i < asn1.size(); i++) {
                policies[i] = new PolicyInfo(asn1.get(i));
            }
        } catch (ASN1Exception e) {
            // Only the message of the ASN.1 failure is carried over.
            throw new X509ExtensionException(e.getMessage());
        }
    }

    @Override
    public ASN1 toASN1() {
        SEQUENCE seq = new SEQUENCE();

        // Encodes in array order, so a decode followed by toASN1 keeps the policy order.
        for (int i = 0; i < policies.length; i++) {
            seq.add(policies[i].toASN1());
        }

        return seq;
    }

    public void setPolicies(PolicyInfo[] policies) {
        this.policies = policies;
    }

    public PolicyInfo[] getPolicies() {
        return policies;
    }

    @Override
    public int hashCode() {
        // Depends only on the OID, so every instance hashes the same whatever its policies.
        return OID.hashCode();
    }

    @Override
    public String toString() {
        StringBuffer buf = new StringBuffer();
        
        for (int i = 0; i < policies.length; i++) {
            buf.append("인증서 정책[" + i + "]: " + policies[i] + "\n");
        }

        // 마지막 줄바꿈 제거
        if (buf.length() > 0) {
            // Drops the last newline, so two policies give two lines with no trailing break. An
            // empty array gives an empty string.
            buf.setLength(buf.length() - "\n".length());
        }
        return buf.toString();
    }
}
