package com.aldetor.jasverifier.pki.x509;

import com.aldetor.jasverifier.common.security.HsjpkiProvider;
import com.aldetor.jasverifier.crypto.PublicKeyException;
import com.aldetor.jasverifier.crypto.cert.AbstractX509Certificate;
import com.aldetor.jasverifier.pki.asn1.ASN1;
import com.aldetor.jasverifier.pki.asn1.ASN1Exception;
import com.aldetor.jasverifier.pki.asn1.ASN1Info;
import com.aldetor.jasverifier.pki.asn1.ASN1Structure;
import com.aldetor.jasverifier.pki.asn1.ASN1Type;
import com.aldetor.jasverifier.pki.asn1.AlgorithmID;
import com.aldetor.jasverifier.pki.asn1.BitString;
import com.aldetor.jasverifier.pki.asn1.ChoiceOfTime;
import com.aldetor.jasverifier.pki.asn1.ConSpec;
import com.aldetor.jasverifier.pki.asn1.DERCoder;
import com.aldetor.jasverifier.pki.asn1.INTEGER;
import com.aldetor.jasverifier.pki.asn1.Name;
import com.aldetor.jasverifier.pki.asn1.ObjectID;
import com.aldetor.jasverifier.pki.asn1.SEQUENCE;
import com.aldetor.jasverifier.pki.util.Fingerprint;
import com.aldetor.jasverifier.pki.x509.exts.BasicConstraints;
import com.aldetor.jasverifier.pki.x509.exts.KeyUsage;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.math.BigInteger;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.Principal;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Signature;
import java.security.SignatureException;
import java.security.cert.CertificateEncodingException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateExpiredException;
import java.security.cert.CertificateNotYetValidException;
import java.util.Arrays;
import java.util.Date;
import java.util.Enumeration;

/**
 * Syntax of X.509v3 public key certificate
 * <p>
 * <pre><code>
 * Certificate ::= SEQUENCE {
 *        tbsCertificate          TBSCertificate,
 *        signatureAlgorithm      AlgorithmIdentifier,
 *        signatureValue          BIT STRING  }
 *
 * TBSCertificate  ::=  SEQUENCE  {
 *        version         [0]  EXPLICIT Version DEFAULT v1,
 *        serialNumber         CertificateSerialNumber,
 *        signature            AlgorithmIdentifier,
 *        issuer               Name,
 *        validity             Validity,
 *        subject              Name,
 *        subjectPublicKeyInfo SubjectPublicKeyInfo,
 *        issuerUniqueID  [1] IMPLICIT UniqueIdentifier OPTIONAL,  -- If present, version shall be v2 or v3
 *        subjectUniqueID [2] IMPLICIT UniqueIdentifier OPTIONAL,  -- If present, version shall be v2 or v3
 *        extensions      [3] EXPLICIT Extensions OPTIONAL         -- If present, version shall be v3
 *        }
 *
 * Version  ::=  INTEGER  {  v1(0), v2(1), v3(2)  }
 *
 * CertificateSerialNumber  ::=  INTEGER
 *
 * Validity ::= SEQUENCE {
 *        notBefore      Time,
 *        notAfter       Time  }
 *
 * Time ::= CHOICE {
 *        utcTime        UTCTime,
 *        generalTime    GeneralizedTime  }
 *
 * UniqueIdentifier  ::=  BIT STRING
 *
 * SubjectPublicKeyInfo  ::=  SEQUENCE  {
 *        algorithm            AlgorithmIdentifier,
 *        subjectPublicKey     BIT STRING  }
 *
 * Extensions  ::=  SEQUENCE SIZE (1..MAX) OF Extension
 *
 * Extension  ::=  SEQUENCE  {
 *        extnID                  OBJECT IDENTIFIER,
 *        critical                BOOLEAN DEFAULT FALSE,
 *        extnValue               OCTET STRING  }
 * </code></pre>
 *
 * @see X509Extensions
 *
* The transient encoded and to-be-signed caches are not serialized, so they are null after
 * deserialization.
 */
public class X509Certificate extends AbstractX509Certificate implements ASN1Structure, Serializable {
    // Cached encoded representation of this certificate
    private transient ASN1Info encodedInfo;
    // Cached "to-be-signed" portion of this certificate
    private transient ASN1Info tbsInfo;
    /**
     * Starts at 1 and, unlike the caches, survives serialization.
     */
    private int version = 1;
    private BigInteger serialNumber;
    private PublicKey publicKey;

	private AlgorithmID signatureAlgorithm;
	private Name issuer;
	/**
	 * Validity is kept as its two bounds rather than as one SEQUENCE. Each bound is a Time CHOICE,
	 * so it may hold either a UTCTime or a GeneralizedTime.
	 */
	private ChoiceOfTime notBefore;
	private ChoiceOfTime notAfter;
	private Name subject;
	private BigInteger issuerUniqueID;
	private BigInteger subjectUniqueID;
	/**
	 * Per the syntax above, extensions may appear only when the version is v3.
	 */
	private X509Extensions extensions;

	/**
	 * Every field stays null until filled, so code reading a freshly built certificate must allow
	 * for null.
	 */
	public X509Certificate() {
	}

	
	/**
	 * IOException passes through unwrapped here, unlike the byte-array constructor.
	 */
	public X509Certificate (InputStream input) 
			throws IOException, X509CertificateException {
		load(input);
		return;
	}
	
	public X509Certificate (byte[] buff) 
			throws X509CertificateException {
		
		try {
			encodedInfo = new ASN1Info(buff);
			if (encodedInfo != null) check();
		} catch (ASN1Exception e) {
			throw new X509CertificateException("X509Certificate error(ASN1Exception):"+e.toString());
		} catch (X509ExtensionException e) {
			throw new X509CertificateException("X509Certificate error(X509ExtensionException):"+e.toString());		
		} catch (NullPointerException e ) {
			// A NullPointerException raised while parsing is reported as a parsing error instead
			// of escaping as an unchecked exception.
			throw new X509CertificateException("X509Certificate error(parsing error):"+e.toString());						
		} catch (Exception e) {
			// Every other Exception is wrapped too, so this constructor fails only with
			// X509CertificateException.
			throw new X509CertificateException("X509Certificate error(unkown):"+e.toString());					
		}
		return;
	}

	// Wraps the given ASN.1 structure and checks it; any failure is rethrown as an ASN1Exception.
	public void decode(ASN1 asn) throws ASN1Exception {
		encodedInfo = new ASN1Info(asn);
		try {
			if (encodedInfo != null) check();
		} catch (Exception e) {
			throw new ASN1Exception(e.toString());
		}
		return;
	}

	/**
	 * Reads the fields of the certificate held in encodedInfo.
	 */
	private void check() throws X509ExtensionException, X509CertificateException {
		parseTbsCertificate();
	}

	public void load(InputStream stream) throws IOException,
			X509CertificateException {
		try {
			if ((encodedInfo = new ASN1Info(stream)) != null) {
				check();
			}
		} catch (ASN1Exception e) {
			// ASN.1 decoding errors surface as the checked X509CertificateException, while
			// extension errors below escape unchecked as RuntimeException.
			throw new X509CertificateException(e.toString());
		} catch (X509ExtensionException e) {
			throw new RuntimeException(e.getMessage());
		}

	}
	
	public void checkValidity()
			throws CertificateExpiredException, CertificateNotYetValidException {
		this.checkValidity(new Date());
	}

    public void checkValidity(Date now)
    throws CertificateExpiredException, CertificateNotYetValidException {

		// Both checks are strict, so an instant exactly equal to notBefore or notAfter still
		// counts as valid.
		if (now.before(this.notBefore.getTime()))
			throw new CertificateNotYetValidException("Validity Error:yet");

		if (now.after(this.notAfter.getTime()))
			throw new CertificateExpiredException("Validity Error:Expired");
	}
	

	// Path length limit from the basic constraints extension, -1 when absent, or 0 when unreadable.
	public int getPathLength()
	{

		// A null holder and a missing entry both read as absent.
		if (extensions == null) {
			return -1;
		}
		try {
			// A result of another type throws ClassCastException, which the catch turns into 0,
			// not -1.
			BasicConstraints basicCon = (BasicConstraints)extensions.getExtension(BasicConstraints.OID);
			if (basicCon == null) {
				return -1;
			}
			return  basicCon.getPathLenConstraint();
		} catch (Exception e) {}
		return 0;

	}


    /**
     * @return the flags of the KeyUsage extension, bit 0 first, or null when it is absent
     */
    public boolean[] getKeyUsage() {
        if (this.extensions == null) {
            return null;
        }

        // Any parse or cast failure returns null, so callers cannot tell a malformed KeyUsage
        // extension from an absent one.
        try {
            final KeyUsage keyUsage = (KeyUsage) this.extensions.getExtension(KeyUsage.OID);
            if (keyUsage == null) {
                return null;
            }

            return keyUsage.getBits();

        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public Date getNotBefore() {
        return this.notBefore.getTime();
    }

    @Override
    public Date getNotAfter() {
        return this.notAfter.getTime();
    }

    public BigInteger getSerialNumber() {
        // BigInteger is immutable, so callers cannot change the stored serial number.
        return this.serialNumber;
    }

    @Override
    public String getSigAlgName() {
        return this.signatureAlgorithm.getName();
    }

    @Override
    public String getSigAlgOID() {
        return this.signatureAlgorithm.getObjectId().getID();
    }

    @Override
    public byte[] getSigAlgParams() {
        ASN1 params = this.signatureAlgorithm.getParameters();
        return params == null ? null : DERCoder.encodeToBytes(params);
    }

    @Override
    public int getVersion() {
        return version;
    }

    public Name getIssuerName() {
        return issuer;
    }

    public Name getSubjectName() {
        return subject;
    }

    @Override
    public Principal getIssuerDN() {
        return issuer;
    }

    @Override
    public Principal getSubjectDN() {
        return subject;
    }

    @Override
    public Principal getPrincipal() {
        return subject;
    }

    @Override
    public byte[] getTBSCertificate() {
        return tbsInfo.getEncoded();
    }

    /**
     * @return the decoded extensions, or null when the certificate has none
     */
    public Enumeration getExtensions() {
        return extensions == null ? null : extensions.getExtensions();
    }

    @Override
    public boolean hasUnsupportedCriticalExtension() {
        return extensions != null && extensions.hasUnsupportedCriticalExtension();
    }

	@Override
	public byte[] getSignature() {
		try {
			// the signature value is the third element of the certificate sequence
			return (byte[]) ((BitString) encodedInfo.toASN1().get(2)).getValue();
		} catch (ASN1Exception e) {
			throw new RuntimeException(e.toString());
		}
	}

    @Override
    public byte[] getEncoded() throws CertificateEncodingException {
        // A certificate that was never read or signed has no encoding yet.
        if (encodedInfo == null)
            throw new CertificateEncodingException("서명되지 않은 인증서입니다.");
        return encodedInfo.getEncoded();
    }

    /**
     * Signs this X509 certificate with the specified algorithm and key
     *
     * @param algID The ASN.1 algorithm identifier of the signing algorithm
     * @param key The private key to perform the signing
     * @throws CertificateException When signing operation fails
     */
    public void sign(AlgorithmID algID, PrivateKey key)
            throws CertificateException, NoSuchAlgorithmException, InvalidKeyException {

        // Assigned before the try, so signatureAlgorithm keeps its new value even when signing
        // fails.
        signatureAlgorithm = algID;
        Signature signature = (Signature) signatureAlgorithm.getValue();
        buildAsn1Info();
        signature.initSign(key);

        try {

            // The signature covers exactly these encoded bytes, so tbsInfo must not change after
            // this point.
            signature.update(tbsInfo.getEncoded());

            // bit string of signature
            BitString signatureBits = new BitString(signature.sign());

            // marshal DER object
            SEQUENCE certificate = new SEQUENCE();
            // Order follows the X.509 Certificate structure: to-be-signed part, then algorithm
            // identifier, then signature bits.
            certificate.add(tbsInfo.toASN1());
            certificate.add(signatureAlgorithm.toASN1());
            certificate.add(signatureBits);

            encodedInfo = new ASN1Info(certificate);

        } catch (ASN1Exception ex) {
            throw new CertificateException(ex.getMessage());
        } catch (SignatureException ex) {
            throw new CertificateException(ex.getMessage());
        }

    }

	/**
	 * 인증서 내의 서명을 검증한다.<br>
	 * 이는 지정된 공개키를 가지고 서명을 검증하는 것이다.<br>
	 * 본 루틴은 신뢰성 검증을 수행하지 않는다.
	 *
	 * @param pubKey
	 *            검증 공개키
	 * @param provName
	 *            검증에 사용하는 Provider 이름 (null인 경우 기본값)
	 * @exception X509CertificateException
	 *                X.509 인증서 오류 발생
	 * @exception SignatureException
	 *                X.509 인증서 서명 검증 오류 발생
	 */
	@Override
	public void verify (PublicKey pubKey, String provName)
			throws CertificateException, NoSuchAlgorithmException, InvalidKeyException,
			NoSuchProviderException, SignatureException {

		//서명 객체를 생성한다. (서명 알고리즘을 이용한다.)
		Signature verifier;
		if (provName == null) {
			// A null provider name falls back to "hsjpki".
			HsjpkiProvider.install();
			verifier = Signature.getInstance(signatureAlgorithm.getAlgorithmName(), "hsjpki");
		} else {
			verifier = Signature.getInstance(signatureAlgorithm.getAlgorithmName(), provName);
		}
		
		//서명값
		byte[] signature;
		
		//서명유닛(tbs)
		byte[] data;
		// Component 2 of the certificate sequence is read as the signature bit string, and only
		// the TBS bytes are verified.
		try {
			//서명값을 얻는다.
			signature = (byte[]) ((BitString) encodedInfo.toASN1().get(2)).getValue();
			
			//서명유닛(tbs)을 가져온다.
			data = tbsInfo.getEncoded();
		} catch (ASN1Exception ex) {
			// Parse failures surface as X509CertificateException, kept distinct from a signature
			// mismatch.
			throw new X509CertificateException(ex.toString());
		}
		
		//서명 객체에 키를 설정한다.
		verifier.initVerify(pubKey);
		
		//서명 객체에 서명유닛(tbs)을 입력한다.
		verifier.update(data);
		// A mismatch throws, so a normal return means the signature matched this key.
		if (!verifier.verify(signature)) {
			throw new SignatureException("서명 검증 오류 발생!");
		}
	}

    @Override
    public void verify(PublicKey key)
            throws CertificateException,
            NoSuchAlgorithmException,
            InvalidKeyException,
            NoSuchProviderException,
            SignatureException {
        // Adds no checks of its own: passes the key and a null second argument to verify, which
        // raises every listed exception.
        verify(key, (String) null);
    }

    /**
     * toASN1 and writeTo both delegate to encodedInfo, the whole certificate.
     */
    public ASN1 toASN1() {
        return encodedInfo.toASN1();
    }

    public void writeTo(final OutputStream stream) throws IOException {
        encodedInfo.writeTo(stream);
    }

	public void setSerialNumber(BigInteger serialNumber)
	{
		this.serialNumber = serialNumber;
	}	// End of setSerialNumber()

	
	
	/**
	 * 발급자를 설정한다. Name의 인스턴스가 아니면 IllegalArgumentException을 던진다.
	 */
	public void setIssuer(Principal issuer) throws IllegalArgumentException
	{
		try
		{
			// A null issuer passes the cast and is stored as null; only a non-Name Principal
			// fails here.
			this.issuer = (Name)issuer;
			
			return;
		}
		catch (Exception exc)
		{
			throw new IllegalArgumentException("\ubc1c\uae09\uc790\uac00 Name\uc758 \uc778\uc2a4\ud134\uc2a4\uac00 \uc544\ub2d9\ub2c8\ub2e4.");
		}	// End of catch
	}	// End of setIssuer()


	
	public void setNotBefore(Date notBefore)
	{
		// The Date is kept wrapped in a ChoiceOfTime, not as a Date.
		this.notBefore = new ChoiceOfTime(notBefore);
	}	// End of setNotBefore()



	public void setNotAfter(Date notAfter)
	{
		this.notAfter = new ChoiceOfTime(notAfter);
	}	// End of setNotAfter()

	

	/**
	 * 소유자를 설정한다. Name의 인스턴스가 아니면 IllegalArgumentException을 던진다.
	 */
	public void setSubject(Principal subject) throws IllegalArgumentException
	{
		try
		{
			// As in setIssuer, null is stored, and a failed cast to Name becomes
			// IllegalArgumentException.
			this.subject = (Name)subject;
		}
		catch (Exception exc)
		{
			throw new IllegalArgumentException("\uc18c\uc720\uc790\uac00 Name\uc758 \uc778\uc2a4\ud134\uc2a4\uac00 \uc544\ub2d9\ub2c8\ub2e4.");
		}	// End of catch
	}	// End of setSubject()

	
	/**
	 * Stores the key as given.
	 */
	public void setPublicKey(PublicKey pk) {
		this.publicKey = pk;
	}


	/**
	 * Return the algorithm id object of this certificate.
	 * 
	 * @see AlgorithmID
	 */
	public AlgorithmID getAlgorithmId() {
		return signatureAlgorithm;
	}
	

	@Override
	public PublicKey getPublicKey() {
		return publicKey;
	}

	@Override
	public String toString() {
		return describe(false);
	}

    /**
     * @return the contents of the extension's extnValue OCTET STRING, or null when absent
     */
    @Override
    public byte[] getExtensionValue(String oid) {
        if (extensions == null)
            return null;
        else
            return extensions.getExtensionValue(oid);
    }

    /**
     * Adds an extension to the extensions of the certificate.
     * @param extension - A X.509 basic extension
     * @throws X509ExtensionException
     */
    public void addExtension(final X509BasicExtension extension) throws X509ExtensionException {
        // The container is created on the first add, so a certificate without extensions keeps it
        // null.
        if (extensions == null) {
            extensions = new X509Extensions();
        }
        extensions.storeExtension(extension);
    }

    /**
     * Returns true if extension exists.
     * @param oid - The object ID of the searched extension
     * @return true - if extension exists in certificate, otherwise false
     */
    public boolean hasExtension(final ObjectID oid) {
        // Null means nothing was ever added, so every lookup answers false.
        if (extensions == null) {
            return false;
        }
        return extensions.getExtensionValue(oid.getID()) != null;
    }

    public X509BasicExtension getBasicExtension(ObjectID oid) throws X509ExtensionInitException {
        // Without extensions there is nothing to search, so null.
        if (extensions == null) return null;
        return extensions.getExtension(oid);
    }

    /**
     * 인증서 정보의 텍스트 표현을 반환한다.
     *
     * @param verbose 확장필드 전체 표현 포함 여부
     * @return 텍스트 표현
     */
    public String describe(boolean verbose) {
        StringBuffer buffer = new StringBuffer();

        buffer.append("버전: X.509 v" + version + "\n");

        // 일련번호
        if (serialNumber != null)
            buffer.append("일련번호: " + serialNumber + "\n");

        // 서명 알고리즘
        if (signatureAlgorithm != null) {
            try {
                buffer.append("서명 알고리즘: " + signatureAlgorithm.getName() + "\n");
            } catch (Exception e) {
                // Any failure from getName() is rethrown unchecked, keeping only its toString()
                // text, so describe() stops instead of leaving out the algorithm line.
                throw new RuntimeException(e.toString());
            }
        }

        // 발급자
        if (issuer != null)
            buffer.append("발급자: " + issuer + "\n");

        // 유효 기간
        if (notBefore != null)
            buffer.append("유효기간 시작시각: " + notBefore + "\n");
        if (notAfter != null)
            buffer.append("유효기간 종료시각: " + notAfter + "\n");

        // 소유자
        if (subject != null)
            buffer.append("소유자: " + subject + "\n");

        // 발급자 UID
        if (issuerUniqueID != null)
            buffer.append("발급자 UID: " + issuerUniqueID + "\n");

        // 소유자 UID
        if (subjectUniqueID != null)
            buffer.append("소유자 UID: " + subjectUniqueID + "\n");

        // 확장 영역
        buffer.append("\n");
        // The else belongs to the inner if. When extensions is null, only the blank line is
        // written. Otherwise verbose prints the full extension text and non-verbose prints only
        // the count.
        if (extensions != null)
            if (verbose)
                buffer.append(extensions);
            else
                buffer.append("확장필드: " + extensions.size() + "개\n");

        // fingerprint
        if (encodedInfo != null)
            buffer.append("인증서 Fingerprint: " + Fingerprint.format(encodedInfo.getEncoded()) + "\n");

        return buffer.toString();
    }

	/**
	 * Fills the certificate fields from the first component of encodedInfo; any ASN.1 or key
	 * error becomes an X509CertificateException.
	 */
	private void parseTbsCertificate() throws X509ExtensionException, X509CertificateException {
		int 	tbsOffset   = 0;
		ASN1    firstComponent;
		
		try {
			tbsInfo = new ASN1Info(encodedInfo.toASN1().get(0));
		
			firstComponent = tbsInfo.toASN1().get(0);
			
		} catch (ASN1Exception ex) {
			ex.printStackTrace();
			throw new X509CertificateException(ex.toString());
		}
		
		/*
		 * An explicitly tagged version field is present,
		 * so all further fields are shifted by one.
		 */
		if(firstComponent.isType(ASN1Type.CONTEXT_SPECIFIC)) {
			// The encoded version counts from zero, so a v3 certificate carries 2 and is stored
			// here as 3.
			version = ((BigInteger) ((ASN1) firstComponent.getValue()).getValue()).intValue() + 1;
			tbsOffset++;
		}
			
		ASN1 publicKeyInfo;
		try {
			/**
			 * First the Serial number
			 */
			serialNumber = (BigInteger) tbsInfo.toASN1().get(tbsOffset).getValue();
			
			/**
			 * Next the signature algorithm field
			 */
			signatureAlgorithm = new AlgorithmID(tbsInfo.toASN1().get(tbsOffset+1));
			
			/**
			 * Next two fields are Issuer & Validity 
			 */
			issuer = new Name(tbsInfo.toASN1().get(tbsOffset+2));
			
			ASN1Info info = new ASN1Info(tbsInfo.toASN1().get(tbsOffset+3));
			notBefore  = new ChoiceOfTime(info.toASN1().get(0));
			
			notAfter = new ChoiceOfTime(info.toASN1().get(1));
			
			/**
			 * Next the name structure for the subject of the Certificate.
			 */
			subject = new Name(tbsInfo.toASN1().get(tbsOffset+4));
			
			publicKeyInfo = tbsInfo.toASN1().get(tbsOffset+5);
			
			// Parse the optional tagged fields: [1] issuer unique id, [2] subject unique id, [3] extensions
			for(int i=tbsOffset+6 ; i<tbsInfo.toASN1().size(); i++){
				ConSpec field = (ConSpec) tbsInfo.toASN1().get(i);
				
				if(field.getType().getNumber()==1) {
					// Unique identifiers are implicitly tagged, so the tag is reread as a BIT
					// STRING before its bytes are taken.
					field.setType(ASN1Type.BIT_STRING);
					// Signum 1 keeps the identifier non-negative even when its first byte has the
					// high bit set.
					issuerUniqueID = new BigInteger(1,
							(byte[]) ((ASN1) field.getValue()).getValue());
					
				} else if(field.getType().getNumber()==2) {
					field.setType(ASN1Type.BIT_STRING);
					subjectUniqueID = new BigInteger(1,
							(byte[]) ((ASN1) field.getValue()).getValue());
					
				} else if(field.getType().getNumber()==3) {
					extensions = new X509Extensions((ASN1) field.getValue());
					
				}
			}
			
		} catch (ASN1Exception ex) {
			ex.printStackTrace();
			throw new X509CertificateException(ex.toString());
		}
		
		try {
			// The key is decoded after the tagged fields and outside the ASN.1 handler, so key
			// errors keep their own message.
			publicKey = X509PublicKeyInfo.fromAsn1(publicKeyInfo);
			return;
		} catch (PublicKeyException e) {	
			e.printStackTrace();
			throw new X509CertificateException(e.getMessage());
		}
		
	}
	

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
        if( (issuerUniqueID != null) || (subjectUniqueID != null) )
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
        	SEQUENCE tbsCertificate = new SEQUENCE();
        	// optional version
        	if(version > 1)
        		tbsCertificate.add(
        			new ConSpec(0,
        							new INTEGER(version - 1)));
        	// Fields are added in TBSCertificate order; reordering them changes the encoding.
        	tbsCertificate.add(new INTEGER(serialNumber));
        	tbsCertificate.add(signatureAlgorithm.toASN1());
        	tbsCertificate.add(issuer.toASN1());
        	SEQUENCE validity = new SEQUENCE();
        	validity.add(notBefore.toAsn1());
        	validity.add(notAfter.toAsn1());
        	tbsCertificate.add(validity);
        	tbsCertificate.add(subject.toASN1());
        	// The key's encoded bytes are parsed back so the key is embedded as a structure rather
        	// than raw bytes.
        	tbsCertificate.add(DERCoder.decode(publicKey.getEncoded()));
        	if(issuerUniqueID != null)	// optional issuerUniqueID
        	{
        		BitString bsIssuerUniqueId = new BitString(uniqueIdBytes(issuerUniqueID));
        		tbsCertificate.add(	new ConSpec(1,
        										bsIssuerUniqueId, true));
        	}
        	if(subjectUniqueID != null)	// optional subjectUniqueID
        	{
        		BitString bsSubjectUniqueId = new BitString(uniqueIdBytes(subjectUniqueID));
        		tbsCertificate.add(	new ConSpec(2,
        										bsSubjectUniqueId, true));
        	}
        	if(extensions != null)
        		tbsCertificate.add(	new ConSpec(3,
        										extensions.toSequence()));

        	// building tbsInfo
        	tbsInfo = new ASN1Info(tbsCertificate);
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

    // The identifier's bytes as read, without the sign byte toByteArray puts before a first byte
    // whose high bit is set.
    private static byte[] uniqueIdBytes(BigInteger id) {
        byte[] bytes = id.toByteArray();
        return (bytes[0] == 0 && bytes.length > 1) ? Arrays.copyOfRange(bytes, 1, bytes.length) : bytes;
    }

    /**
     * Converts a binary {@link String} to a {@code boolean[]}; only '1' characters become {@code true}.
     *
     * @param bitsInString a {@link String}.
     * @return a {@code boolean[]}.
     */
    private boolean[] stringToBits(String bitsInString) {
        // Bit i matches character i, so an empty string gives an empty array.
        boolean[] bits = new boolean[bitsInString.length()];
        for (int index = 0; index < bits.length; index++) {
            // Any character other than '1', including whitespace, becomes false, so a round trip
            // through bitsToString turns it into '0'.
            bits[index] = bitsInString.charAt(index) == '1';
        }
        return bits;
    }

    /**
     * Converts a {@code boolean[]} into a binary {@link String}.
     *
     * @param bits a {@code boolean[]}.
     * @return a {@link String}.
     */
    private String bitsToString(boolean[] bits) {
        StringBuffer bitsInString = new StringBuffer();
        for (int index = 0; index < bits.length; index++) {
            if (bits[index]) {
                bitsInString.append('1');
            } else {
                bitsInString.append('0');
            }
        }
        return bitsInString.toString();
    }
}
