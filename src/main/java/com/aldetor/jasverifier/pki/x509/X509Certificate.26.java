package com.aldetor.jasverifier.pki.x509;
import com.aldetor.jasverifier.pki.asn1.ASN1Exception;
import com.aldetor.jasverifier.pki.asn1.ASN1Info;
import com.aldetor.jasverifier.pki.asn1.ASN1Structure;
import com.aldetor.jasverifier.pki.asn1.BitString;
import com.aldetor.jasverifier.pki.asn1.ConSpec;
import com.aldetor.jasverifier.pki.asn1.DERCoder;
import com.aldetor.jasverifier.pki.asn1.INTEGER;
import com.aldetor.jasverifier.pki.asn1.SEQUENCE;
import java.io.Serializable;

public class X509Certificate
extends AbstractX509Structure
implements ASN1Structure, Serializable
{
    /**
     * TBSCertificate의 ASN.1 구조 정보를 구성한다.
     * 
     * @throws CertificateEncodingException
     * 		필수 필드가 설정되지 않았거나 ASN.1 부호화에 실패한 경우.
     */
    private void buildAsn1Info()
    throws  CertificateEncodingException
    {
        // Required fields are checked in this order, so only the first missing one is reported and
        // nothing is built.
        if(serialNumber == null)
            throw new CertificateEncodingException("일련번호가 설정되지 않았습니다.");
        if(signatureAlgorithm == null)
            throw new CertificateEncodingException("서명 알고리즘이 설정되지 않았습니다.");
        if(issuer == null)
            throw new CertificateEncodingException("발급자가 설정되지 않았습니다.");
        if(notBefore == null)
            throw new CertificateEncodingException("유효기간 시작시각이 설정되지 않았습니다.");
        if(notAfter == null)
            throw new CertificateEncodingException("유효기간 종료시각이 설정되지 않았습니다.");
        if(subject == null)
            throw new CertificateEncodingException("소유자가 설정되지 않았습니다.");
        if(publicKey == null)
            throw new CertificateEncodingException("공개키가 설정되지 않았습니다.");
        // unique id가 있으면 v2
        if( (issuerUniqueId != null) || (subjectUniqueId != null) )
            version = 2;
        // 확장이 비어 있지 않으면 v3, 비어 있으면 확장을 버린다
        if(extensions != null)
        {
            // Checked after the unique ids so that extensions raise the version to 3 over 2; an
            // empty extension set is dropped so no empty [3] field is encoded.
            if(extensions.hasExtensions())
                version = 3;
            else
                extensions = null;
        }

        // TBSCertificate 구축 및 필드 값 할당
        try
        {
        	// The version field is written only above 1 and holds version minus one, e.g. version
        	// 3 is encoded as INTEGER 2.
        	SEQUENCE pTBSCert = new SEQUENCE();
        	// optional version
        	if(version > 1)
        		pTBSCert.add(
        			new ConSpec(0,
        							new INTEGER(version - 1)));
        	// Fields are added in TBSCertificate order; reordering them changes the encoding.
        	pTBSCert.add(new INTEGER(serialNumber));
        	pTBSCert.add(signatureAlgorithm.toASN1Object());
        	pTBSCert.add(issuer.toASN1Object());
        	SEQUENCE pValidity = new SEQUENCE();
        	pValidity.add(notBefore.toASN1Object());
        	pValidity.add(notAfter.toASN1Object());
        	pTBSCert.add(pValidity);
        	pTBSCert.add(subject.toASN1Object());
        	// The key's encoded bytes are parsed back so the key is embedded as a structure rather
        	// than raw bytes.
        	pTBSCert.add(DERCoder.decode(publicKey.getEncoded()));
        	if(issuerUniqueId != null)	// optional issuerUniqueId
        	{
        		BitString bsIssuerUniqueId = new BitString(issuerUniqueId.toByteArray());
        		pTBSCert.add(	new ConSpec(1,
        										bsIssuerUniqueId, true));
        	}
        	if(subjectUniqueId != null)	// optional subjectUniqueId
        	{
        		BitString bsSubjectUniqueId = new BitString(subjectUniqueId.toByteArray());
        		pTBSCert.add(	new ConSpec(2,
        										bsSubjectUniqueId, true));
        	}
        	if(extensions != null)
        		pTBSCert.add(	new ConSpec(3,
        										extensions.toASN1Object()));

        	// building asn1Info
        	asn1Info = new ASN1Info(pTBSCert);
        }
        catch(ASN1Exception ex)
        {
        	// Only the message is carried over; the original exception is not attached as the
        	// cause.
        	throw new CertificateEncodingException(ex.getMessage());
        }
        catch(X509ExtensionException ex)
        {
        	throw new CertificateEncodingException(ex.getMessage());
        }
    }
}
