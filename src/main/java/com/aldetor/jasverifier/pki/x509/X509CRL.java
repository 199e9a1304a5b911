package com.aldetor.jasverifier.pki.x509;
import com.aldetor.jasverifier.common.security.HsjpkiProvider;
import com.aldetor.jasverifier.pki.asn1.ASN1;
import com.aldetor.jasverifier.pki.asn1.ASN1Exception;
import com.aldetor.jasverifier.pki.asn1.ASN1Info;
import com.aldetor.jasverifier.pki.asn1.ASN1Structure;
import com.aldetor.jasverifier.pki.asn1.ASN1Type;
import com.aldetor.jasverifier.pki.asn1.AlgorithmID;
import com.aldetor.jasverifier.pki.asn1.BitString;
import com.aldetor.jasverifier.pki.asn1.ChoiceOfTime;
import com.aldetor.jasverifier.pki.asn1.ConSpec;
import com.aldetor.jasverifier.pki.asn1.INTEGER;
import com.aldetor.jasverifier.pki.asn1.Name;
import com.aldetor.jasverifier.pki.asn1.ObjectID;
import com.aldetor.jasverifier.pki.asn1.SEQUENCE;
import com.aldetor.jasverifier.crypto.provider.signature.SignatureValue;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.Principal;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Signature;
import java.security.SignatureException;
import java.security.cert.CRL;
import java.security.cert.CRLException;
import java.security.cert.Certificate;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;

/**
 * Represents an X509 certificate revocation list (CRL). A CRL is
 * a time-stamped list issued by a certificate authority identifying
 * certificates which have been revoked, signed by the CA. Every X509CRL
 * implements the {@link ASN1Structure} interface.
 * <p>
 * Fields in a CRL:<br/>
 * CertificateList ::= SEQUENCE { tbsCertList TBSCertList, signatureAlgorithm
 * AlgorithmIdentifier, signature BIT STRING }<br/>
 * <br/>
 * TBSCertList ::= SEQUENCE { version Version OPTIONAL, -- if present, MUST be v2<br/>
 * signature AlgorithmIdentifier,<br/>
 * issuer Name,<br/>
 * thisUpdate Time,<br/>
 * nextUpdate Time OPTIONAL,<br>
 * revokedCertificates SEQUENCE OF SEQUENCE {<BR>
 * userCertificate CertificateSerialNumber,<BR>
 * revocationDate Time,<BR>
 * crlEntryExtensions Extensions OPTIONAL -- if present, MUST be v2<br/>
 * } OPTIONAL,<br/>
 * crlExtensions [0] EXPLICIT Extensions OPTIONAL -- if present, MUST be v2<br/>
 * }
 */
public class X509CRL
        extends CRL
        implements ASN1Structure {
    private ASN1Info tbsInfo;
    private ASN1Info outerInfo;
    /**
     * Holds 1 until another value is assigned; in X.509, a CRL with no version field is version 1.
     */
    private int version = 1;
    private SignatureValue
            signature;
    private AlgorithmID signatureAlgorithm;
    private Name issuer;
  private ChoiceOfTime thisUpdate; // Indicates issue date.
  /**
   * Stays null when the optional nextUpdate field is absent.
   */
  private ChoiceOfTime nextUpdate; // Time OPTIONAL Indicates when next CRL is published.
  /**
   * Starts empty, so a CRL that lists no revoked certificates yields an empty table rather than
   * null.
   */
  private Hashtable revokedCertificates = new Hashtable(); // Sequence of User Certificates RevokedCertificate Provides a list of revoked certificates and revocation date. 
  private X509Extensions extensions;
  /**
   * The signature engine of the algorithm set by setSignatureAlgorithm; sign uses it.
   */
  private Signature signer;

  
  /**
   * Builds an empty CRL without parsing, so the CRL fields remain unset.
   */
  public X509CRL()
  {
    super("X.509");
  }
  
  /**
   * Fails with CRLException when the stream does not hold valid ASN.1.
   */
  public X509CRL( InputStream ins ) throws IOException, CRLException
  {
    super("X.509");
    try
    {
      this.outerInfo = new ASN1Info( ins );
    }
    catch (ASN1Exception e)
    {
      // Only the exception's text is carried over; the original ASN1Exception is not attached as
      // the cause.
      throw new CRLException(e.toString());
    }
    
    if ( outerInfo != null )
    {
      parse();
    }
  }  

	/**
	 * Decodes the bytes, then validates them as a CRL.
	 */
	public X509CRL(final byte[] bytes) throws CRLException {
		super("X.509");
		try {
			this.outerInfo = new ASN1Info(bytes);
		} catch (final ASN1Exception e) {
			// Decoding failures become CRLException built from toString text; the original
			// exception is not attached as a cause.
			throw new CRLException(e.toString());
		}
		if (this.outerInfo != null) {
			parse();
		}
	}

	public void decode(final ASN1 asn) throws ASN1Exception {

		this.outerInfo = new ASN1Info(asn);

		try {
			if (this.outerInfo != null) {
				parse();
			}
		} catch (final CRLException e) {
			// decode must throw ASN1Exception, so validation failures are rethrown as that type,
			// keeping only the message.
			throw new ASN1Exception(e.getMessage());
		}
	}

    /**
     * Reads component 0 of outerInfo as the TBS list. Fixed order: optional version, signature
     * algorithm, issuer, thisUpdate, then optional items. Any other tag makes the parse fail.
     */
    private void parse() throws CRLException {
        int i = 0;
        try {
            tbsInfo = new ASN1Info(outerInfo.toASN1().get(0));
            ASN1 tbs = tbsInfo.toASN1();
            ASN1 asn = tbs.get(i);
            // the version field is optional; it is kept one-based
            if (asn.isType(ASN1Type.INTEGER)) {
                version = ((BigInteger) asn.getValue())
                        .intValue();
                // An encoded INTEGER 1 is stored as version 2. With no INTEGER the version field
                // is left as it was.
                version++;
                i++;
            }
            // i is 1 when a version was read and 0 otherwise, so later fields shift by one.
            signatureAlgorithm = new AlgorithmID(tbs.get(i++));
            issuer = new Name(tbs.get(i++));
            thisUpdate = new ChoiceOfTime(tbs.get(i++));
            // Trailing items are told apart by type, not position. A repeated nextUpdate or
            // extensions replaces the earlier one.
            for (; i < tbs.size(); i++) {
                ASN1 asn1 = tbs.get(i);
                if (asn1.isType(ASN1Type.SEQUENCE)) {
                    parseRevokedCertificates(asn1);
                } else if (asn1.isType(ASN1Type.CONTEXT_SPECIFIC)) {
                    // only the [0] tag (CRL extensions) is accepted
                    if (asn1.getType()
                            .getNumber()
                            != 0) {
                        throw new CRLException("\uc54c \uc218 \uc5c6\ub294 CRL \ud3ec\ub9f7\uc785\ub2c8\ub2e4.");
                    }
                    // The [0] tag wraps the extensions, so its inner value is parsed.
                    extensions = new X509Extensions((ASN1) asn1.getValue());
                } else {
                    if (!asn1.isType(ASN1Type.UTC_TIME)
                            && !asn1.isType(ASN1Type.GENERALIZED_TIME)) {
                        throw new CRLException("\uc54c \uc218 \uc5c6\ub294 CRL \ud3ec\ub9f7\uc785\ub2c8\ub2e4.");
                    }
                    nextUpdate = new ChoiceOfTime(tbs.get(i));
                }
            }
            return;
        } catch (ASN1Exception e) {
            // Only the message is kept; the cause is not chained.
            throw new CRLException(e.getMessage());
        } catch (X509ExtensionException e) {
            throw new CRLException(e.getMessage());
        }
    }

    // Reads the revoked certificates from an ASN.1 sequence into the
    // certificate table, keyed by serial number.
    private void parseRevokedCertificates(ASN1 asn) throws CRLException, ASN1Exception {
        // If one entry fails to parse, the loop stops and the entries before it stay in the table.
        for (int i = 0; i < asn.size(); i++) {
            final RevokedCertificate rc = new RevokedCertificate(asn.get(i));

            // A later entry with the same serial number replaces the earlier one, so duplicates
            // keep only the last.
            revokedCertificates.put(rc.getSerialNumber(), rc);
        }
    }

    // Writes the certificate table back out as an ASN.1 sequence.
    private ASN1 toRevokedASN1() throws CRLException {
        final SEQUENCE revokedCertificates = new SEQUENCE();

        // An empty table yields an empty SEQUENCE.
        for (final Enumeration e = this.revokedCertificates.elements(); e.hasMoreElements(); ) {
            final RevokedCertificate rc = ((RevokedCertificate) e.nextElement());

            revokedCertificates.add(rc.toASN1());
        }

        return revokedCertificates;
    }

    /* The following object describes the Version 2 and CRL and Extensions profile.
    - CertificateList  ::=  SEQUENCE  {
                tbsCertList          TBSCertList,
                signatureAlgorithm   AlgorithmIdentifier,
                signatureValue       BIT STRING  }
    - TBSCertList  ::=  SEQUENCE  {
                version                 Version OPTIONAL,   
                                             -- if present, MUST be v2
                signature               AlgorithmIdentifier,
                issuer                  Name,
                thisUpdate              Time,
                nextUpdate              Time OPTIONAL,
                revokedCertificates     SEQUENCE OF SEQUENCE  {
                     userCertificate         CertificateSerialNumber,
                     revocationDate          Time,
                     crlEntryExtensions      Extensions OPTIONAL }  OPTIONAL,
                crlExtensions           Extensions OPTIONAL }  OPTIONAL }
    */
    /**
     * Signature algorithm, issuer, thisUpdate and nextUpdate must all be set before encoding, or a
     * CRLException is thrown. Builds the TBS list into tbsInfo and returns its encoding.
     */
    private byte[] encode() throws CRLException {
        if (signatureAlgorithm == null)
            throw new CRLException("\uc11c\uba85 \uc54c\uace0\ub9ac\uc998\uc774 \uc124\uc815\ub418\uc9c0 \uc54a\uc558\uc2b5\ub2c8\ub2e4.");
        if (issuer == null)
            throw new CRLException("\ubc1c\uae09\uc790\uac00 \uc124\uc815\ub418\uc9c0 \uc54a\uc558\uc2b5\ub2c8\ub2e4.");
        if (thisUpdate == null)
            throw new CRLException("\ud604\uc7ac \uac31\uc2e0\uc2dc\uac01\uc774 \uc124\uc815\ub418\uc9c0 \uc54a\uc558\uc2b5\ub2c8\ub2e4.");
        if (nextUpdate == null)
            throw new CRLException("\ub2e4\uc74c \uac31\uc2e0\uc2dc\uac01\uc774 \uc124\uc815\ub418\uc9c0 \uc54a\uc558\uc2b5\ub2c8\ub2e4.");
        // 확장이 있으면 v2 로 인코딩합니다.
        if (extensions != null)
            version = 2;

        try {
            SEQUENCE tbsSeq = new SEQUENCE();
            // The version field is written only for v2 and above, and it holds the version minus
            // one, so version 2 is encoded as INTEGER 1.
            if (version > 1)
                tbsSeq.add(new INTEGER(version - 1));
            tbsSeq.add(signatureAlgorithm.toASN1());
            tbsSeq.add(issuer.toASN1());
            tbsSeq.add(thisUpdate.toAsn1());
            if (nextUpdate != null)
                tbsSeq.add(nextUpdate.toAsn1());
            // An empty revocation list is left out of the sequence.
            if (revokedCertificates.size() > 0)
                tbsSeq.add(toRevokedASN1());
            // Extensions go under context tag [0].
            if (extensions != null)
                tbsSeq.add(new ConSpec(0, extensions.toSequence()));

            tbsInfo = new ASN1Info(tbsSeq);

        } catch (ASN1Exception e) {
            // Only the exception message is carried into the CRLException.
            throw new CRLException(e.getMessage());
        } catch (X509ExtensionException e) {
            throw new CRLException(e.getMessage());
        }
        return tbsInfo.getEncoded();
    }

	/**
	 * Sign this CRL with a private key
	 * 
	 * @param key -
	 *            the private key
	 */
	public void sign(PrivateKey key) throws CRLException, InvalidKeyException {
		
		// The list is rebuilt first so the signature covers the current field values.
		encode();
		signer.initSign(key);

		BitString signatureBits;
		try {
			// The signed bytes are the encoding of the same tbsCertList that is embedded below.
			signer.update(tbsInfo.getEncoded());
			signatureBits = new BitString(signer.sign());
		} catch (SignatureException e) {
			throw new CRLException(e.getMessage());
		}

		SEQUENCE certList = null;
		try {
			certList = new SEQUENCE();

			// signed list, signature algorithm, signature value
			certList.add(tbsInfo.toASN1());
			certList.add(signatureAlgorithm.toASN1());
			certList.add(signatureBits);

			// Replaced only after all three elements are added, so a failure keeps the earlier
			// value.
			outerInfo = new ASN1Info(certList);

		} catch (ASN1Exception e) {
			throw new CRLException(e.getMessage());
		}
	}

    /**
     * X509CRL 인증서 검증 메소드
     * @param key
     * @param provider
     * @throws CRLException
     */
    public void verify(PublicKey key, String provider)
            throws NoSuchAlgorithmException, NoSuchProviderException, InvalidKeyException,
            SignatureException, CRLException {
        Signature verifier;
        // falls back to the default provider when none is given
        if(provider == null) {
            HsjpkiProvider.install();
            verifier = Signature.getInstance(signatureAlgorithm.getAlgorithmName(), "hsjpki");
        } else
            verifier = Signature.getInstance(signatureAlgorithm.getAlgorithmName(), provider);

        byte[] sig = null;
        byte[] tbs = null;
        // the third element of the CRL sequence is the signature value
        sig = getSignature();
        // Only the to-be-signed bytes are fed to the verifier, since the signature covers them
        // rather than the whole sequence.
        tbs = getTbsCertList();

        verifier.initVerify(key);
        verifier.update(tbs);
        if(!verifier.verify(sig)){
            throw new CRLException("서명 검증 오류 발생!");
        }
    }

    public void verify( 
            PublicKey key )
        throws CRLException,
               NoSuchAlgorithmException,
               InvalidKeyException,
               NoSuchProviderException,
               SignatureException
    {
        // Passes null as the second argument of the two-argument overload.
        verify( key, null );
    }
    
    public boolean isRevoked( 
            BigInteger serialNumber ) 
    {
        if( getRevokedCertificate( serialNumber ) != null ) {
            return true;
        } else {
            return false;
        }
    }
    
    public RevokedCertificate getRevokedCertificate( 
            X509Certificate certificate )
    {
        return getRevokedCertificate( certificate.getSerialNumber() );
    }
    /**
     * Checks if a certificate has been revoked.
     */
    @Override
    public boolean isRevoked( 
            Certificate other )
    {
        // Casts without checking, so any Certificate that is not an X509Certificate throws
        // ClassCastException.
        if( getRevokedCertificate( (X509Certificate)other ) != null ) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Tells whether the certificate is absent from this list, the answer isRevoked negates.
     */
    public boolean check(Certificate certificate) {
        return !isRevoked(certificate);
    }
    
    public RevokedCertificate getRevokedCertificate( 
            BigInteger serialNumber )
    {
        // Scans every entry in order and returns the first with an equal serial; a null
        // serialNumber throws NullPointerException if any entry exists.
        Enumeration en = revokedCertificates.elements();
        while( en.hasMoreElements() ) {
            RevokedCertificate certificate = (RevokedCertificate) en.nextElement();
            if( serialNumber.equals( certificate.getSerialNumber() ) ) {
                return certificate;
            }
        }
        // Reached when nothing matched, including an empty list.
        return null;
    }

    /**
     * Retrieves the ASN.1 form of the certificate revocation list data.
     * 
     * @return the ASN.1 object.
     */
    public ASN1 toASN1() {
        return outerInfo.toASN1();
    }

    /**
     * Retrieves the encoded to-be-signed list (TBSCertList), the bytes the signature covers.
     * 
     * @return the encoded bytes.
     */
    public byte[] getTbsCertList() {
        return tbsInfo.getEncoded();
    }

    /**
     * Writes the encoded certificate revocation list data to a stream.
     * 
     * @param stream The stream to write the encoded data to.
     * @throws IOException if writing to the stream fails.
     */
    public void writeTo(OutputStream stream) throws IOException {
        outerInfo.writeTo(stream);
    }

    /**
     * Adds a revoked certificate to this certificate revocation list, keyed by its serial number.
     * 
     * @param certificate The revoked X.509 certificate.
     * @param revocationDate A revocation date.
     */
    public void addRevokedCertificate(X509Certificate certificate, Date revocationDate) {
        // Serial numbers are the keys, so adding a certificate whose serial is already present
        // replaces that entry and its revocation date. A null certificate throws
        // NullPointerException here.
        revokedCertificates.put(certificate.getSerialNumber(), new RevokedCertificate(certificate, revocationDate));
    }

    /**
     * Entries are keyed by serial number, so adding a certificate whose serial is already present
     * replaces the earlier entry.
     */
    public void add(RevokedCertificate cert) {
        revokedCertificates.put(cert.getSerialNumber(), cert);
    }

    public Enumeration elements() {
        return this.revokedCertificates.elements();
    }

    /**
     * Returns false when no entry has this serial number.
     */
    public boolean removeBySerialNumber(BigInteger serialNumber) {
        if (this.revokedCertificates.remove(serialNumber) != null) {
            return true;
        }
        return false;
    }

    public void clear() {
        this.revokedCertificates.clear();
    }

	// Fails when the algorithm does not yield a supported implementation.
	public void setSignatureAlgorithm(ObjectID algid) throws CRLException, NoSuchAlgorithmException {
		signatureAlgorithm = new AlgorithmID(algid, null);
		try {
			// Only a value that is a Signature is accepted; any other type is reported as
			// unsupported.
			signer = (Signature) signatureAlgorithm.getValue();
		} catch (ClassCastException e) {
			throw new CRLException(signatureAlgorithm.toString() + "이 구현되지 않았습니다.");
		}
	}

	public void setIssuer(Principal principal) throws IllegalArgumentException {
		try {
			// A Principal that is not a Name fails the cast and becomes IllegalArgumentException;
			// null passes the cast and is stored.
			issuer = (Name) principal;
		} catch (Exception e) {
			throw new IllegalArgumentException("발급자가 Name의 인스턴스가 아닙니다.");
		}
	}
	
	/**
	 * Wraps the date as a ChoiceOfTime, the Time type that thisUpdate takes in TBSCertList; the
	 * Date itself is not kept.
	 */
	public void setThisUpdate(Date date) {
		thisUpdate = new ChoiceOfTime(date);
	}

	/**
	 * encode refuses a list without nextUpdate, so a CRL that is built sets it here.
	 */
	public void setNextUpdate(Date date) {
		nextUpdate = new ChoiceOfTime(date);
	}

	/**
	 * Returns the stored field with no check against the v2 rule above.
	 */
	public int getVersion() {
		return version;
	}

	public AlgorithmID getSignatureAlgorithm() {
		return signatureAlgorithm;
	}

    public Date getThisUpdate() {
        return thisUpdate.getTime();
    }

    /**
     * Returns null when the optional nextUpdate field is absent.
     */
    public Date getNextUpdate() {
        if (nextUpdate == null)
            return null;
        return nextUpdate.getTime();
    }

  public byte[] getEncoded() {
    return outerInfo.getEncoded();
  }

  public byte[] getSignature() {
    try {
      // the signature value is the third element of the CRL sequence
      BitString bs = (BitString)outerInfo.toASN1().get(2);
      return ( (byte[])bs.getValue() );
    }catch (ASN1Exception e) {
      // The method declares no checked exception, so ASN.1 errors surface as an unchecked
      // RuntimeException.
      throw new RuntimeException (e.toString());
    }
  }

  public void addExtension(X509BasicExtension x509extension)
      throws X509ExtensionException {
    // The extension set is created lazily on the first add, so a CRL without extensions keeps this
    // field null.
    if (this.extensions == null) {
      this.extensions = new X509Extensions();
    }

    this.extensions.storeExtension(x509extension);
  }

  public boolean hasExtension(ObjectID extensionOID) {
    // Null means no extension was ever added.
    if (this.extensions == null) {
      return false;
    }

    return this.extensions.getExtensionValue(extensionOID.getID()) != null;
  }

    /**
     * Returns null when there are no extensions, so callers must null-check before using the extension.
     */
    public X509BasicExtension getBasicExtension(ObjectID id) throws X509ExtensionInitException {
        if (extensions == null) {
            return null;
        }
        return extensions.getExtension(id);
    }

	/**
	 * 
	 * @return Set of revoke certificates.
	 */	
	public Enumeration getRevokedCertificates() {
		// all revoked certificates
		return revokedCertificates.elements();		
	}
	
	/**
	 * Check if this CRL have revoke certificates.
	 */
	public boolean hasRevokedCertificates(){
		return !revokedCertificates.isEmpty();	
	}

    @Override
    public String toString() {
        return describe(false);
    }

    /**
     * Builds readable CRL text; with detail it lists full extensions and every revoked entry,
     * otherwise only the extension count and the revoked count.
     */
    public String describe(boolean detail) {
        StringBuffer buffer = new StringBuffer();

        buffer.append("버전: X.509 v" + version + " CRL\n");
        buffer.append("서명 알고리즘: " + signatureAlgorithm.toString() + "\n");
        buffer.append("발급자: " + issuer.toString() + "\n");
        buffer.append("현재 갱신시각: " + thisUpdate.toString() + "\n");

        // nextUpdate is optional, so its line is left out when null.
        if (nextUpdate != null) {
            buffer.append("다음 갱신시각: " + nextUpdate.toString() + "\n");
        }

        if (extensions != null) {
            if (detail) {
                buffer.append(extensions);
            } else {
                buffer.append("확장필드: " + extensions.size() + "\n");
            }
        }

        if (detail == true) {
            // Entries are numbered from 1 in enumeration order.
            int count = 1;

            Enumeration e = revokedCertificates.elements();
            while (e.hasMoreElements()) {
                buffer.append(count + ": " + ((RevokedCertificate) e.nextElement()).describe(detail));
                count++;
            }
        } else {
            buffer.append("현재 CRL은 " + revokedCertificates.size()
                    + " 개의 폐지된 인증서를 포함하고 있습니다.");
        }
        return buffer.toString();
    }

}
