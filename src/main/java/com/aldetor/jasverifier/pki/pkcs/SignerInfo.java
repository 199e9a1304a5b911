package com.aldetor.jasverifier.pki.pkcs;

import com.aldetor.jasverifier.common.util.DateUtil;
import com.aldetor.jasverifier.pki.asn1.ASN1;
import com.aldetor.jasverifier.pki.asn1.ASN1Exception;
import com.aldetor.jasverifier.pki.asn1.ASN1Notifier;
import com.aldetor.jasverifier.pki.asn1.ASN1Structure;
import com.aldetor.jasverifier.pki.asn1.ASN1Type;
import com.aldetor.jasverifier.pki.asn1.AlgorithmID;
import com.aldetor.jasverifier.pki.asn1.Attribute;
import com.aldetor.jasverifier.pki.asn1.ConSpec;
import com.aldetor.jasverifier.pki.asn1.DERCoder;
import com.aldetor.jasverifier.pki.asn1.INTEGER;
import com.aldetor.jasverifier.pki.asn1.ObjectID;
import com.aldetor.jasverifier.pki.asn1.OctetString;
import com.aldetor.jasverifier.pki.asn1.Pem;
import com.aldetor.jasverifier.pki.asn1.SEQUENCE;
import com.aldetor.jasverifier.pki.asn1.SET;
import com.aldetor.jasverifier.pki.asn1.UTCTime;
import com.aldetor.jasverifier.pki.common.PkiRuntimeException;

import java.math.BigInteger;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Signature;
import java.security.interfaces.RSAPrivateKey;
import java.util.Date;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;

/**
 * <h3>{@link SignerInfo} 클래스</h3>
 * <p>
 * PKCS #7 형식 전자서명 중 서명자 정보를 나타내는 모듈입니다. ASN.1 구조 표현은 아래와 같습니다.
 * </p>
 * 
 * <pre>
 *  SignerInfo
 *  
 *      :: = SEQUENCE {
 *          version              Version,
 *          sid                  SignerIdentifier,
 *          digestAlgorithm      DigestAlgorithmIdentifier
 *          [authenticatedAttributes[0] IMPLICIT Attributes OPTIONAL,]
 *          digestEncryptionAlgorithm  DigestEncryptionAlgorithmIdentifier,
 *          encryptedDigest      EncryptedDigest
 *          [unAuthenticatedAttributes[1] IMPLICIT Attributes OPTIONAL]
 *      }
 * </pre>
 * 
 * RFC 2315
 * SignerInfo ::= SEQUENCE {
 *      version Version,
 *      issuerAndSerialNumber IssuerAndSerialNumber,
 *      digestAlgorithm DigestAlgorithmIdentifer,
 *      authenticatedAttributes
 *      		[0] IMPLICIT Attributes OPTIONAL,
 *   digestEncryptionAlgorithm DigestEncryptionAlgorithmIdentifier,
 *   encryptedDigest EncryptedDigest,
 *   unauthenticatedAttributes
 *      		[1] IMPLICIT Attributes OPTIONAL  
 * }
 *
 * DigestAlgorithmIdentifiers = AlgorithmIdentifier
 * DigestEncryptionAlgorithmIdentifier = AlgorithmIdentifier
 * EncryptedDigest = OCTET STRING
 * 
 * @see ASN1Structure
 * @see ASN1Notifier
 */
public class SignerInfo implements ASN1Structure, ASN1Notifier {

    private int version;
    private IssuerAndSerialNumber issuerAndSerialNumber;
    private AlgorithmID digestAlgorithm;

    /**
     * Package-private, unlike the fields above, so classes in this package can read and set it
     * directly.
     */
    byte []encryptedDigest;


    DigestProvider digestProvider;


    private Attribute[] authenticatedAttributes;
    private Attribute[] unauthenticatedAttributes;
    private AlgorithmID digestEncryptionAlgorithm;

    private boolean useSignature = false;
    private boolean rsaKey = false;
    private PrivateKey privateKey;
    private boolean verified = false;


    public SignerInfo() {
        // Version 1 is the PKCS #7 value for a signer identified by issuerAndSerialNumber, as in
        // the structure above.
        version = 1;
        // Both algorithm fields start from the library-wide defaults, so neither is null on a new
        // instance.
        digestAlgorithm = AlgorithmID.defaultDigestAlgorithm;
        digestEncryptionAlgorithm = AlgorithmID.defaultDigestEncryptionAlgorithm;
    }


	// Stores the signer's issuer and serial number and its private key; an RSA key
	// also selects the RSA algorithm identifier.
	public SignerInfo(IssuerAndSerialNumber issuerAndSerialNumber, PrivateKey privateKey){
		// Runs first, so the assignments below override any defaults it sets.
		this();
		this.issuerAndSerialNumber = issuerAndSerialNumber;
		this.privateKey = privateKey;
		// A null or non-RSA key leaves digestEncryptionAlgorithm as this() set it, since instanceof is false for
		// null.
		if(this.privateKey instanceof RSAPrivateKey){
			digestEncryptionAlgorithm = AlgorithmID.RSA;
		}
	}


    public SignerInfo( IssuerAndSerialNumber issuerAndSerialNumber,
            AlgorithmID algorithmId, PrivateKey privateKey )
    {
        this();
        this.issuerAndSerialNumber = issuerAndSerialNumber;
        digestAlgorithm = algorithmId;
        this.privateKey = privateKey;

        // The key's class picks the signature algorithm and the authenticated attributes; any
        // other key type leaves both as this() set them.
        if( this.privateKey instanceof RSAPrivateKey )
        {
            rsaKey = true;
            digestEncryptionAlgorithm = AlgorithmID.rsaEncryption;
            // RSA signers carry only the content-type attribute, with no signing time.
            Attribute[] attributes = new Attribute[1];
            // content type: data
            attributes[0] = new Attribute( ObjectID.contentType, new ASN1[] {
                    new ObjectID( "1.2.840.113549.1.7.1" )
            } );
            setAttributes( attributes );
        }
        else if( "KCDSA".equals( this.privateKey.getAlgorithm() ) )
        {
            digestEncryptionAlgorithm = AlgorithmID.dsa;
            Attribute[] attributes = new Attribute[2];
            // content type: data
            attributes[0] = new Attribute( ObjectID.contentType, new ASN1[] {
                    new ObjectID( "1.2.840.113549.1.7.1" )
            } );
            // signing time as UTCTime (two-digit year, Zulu)
            String s = DateUtil.formatDate( new Date(), "yyyyMMddHHmmss" );
            // Drops the two century digits, so the fourteen-digit stamp becomes the twelve-digit
            // YYMMDDHHMMSS form that UTCTime uses.
            s = s.substring( 2 );
            // The result is thirteen characters: YYMMDDHHMMSS followed by Z.
            s += "Z";
            attributes[1] = new Attribute( ObjectID.signingTime, new ASN1[] {
                new UTCTime( s )
            } );
            setAttributes( attributes );
        }
    }



	public SignerInfo(IssuerAndSerialNumber issuerAndSerialNumber,
			AlgorithmID digestAlgorithm, AlgorithmID signatureAlgorithm,
			PrivateKey privateKey) {
		this();
		// Assigned after this(), so these values replace anything the no-argument constructor set.
		this.issuerAndSerialNumber = issuerAndSerialNumber;
		this.digestAlgorithm = digestAlgorithm;
		this.digestEncryptionAlgorithm = signatureAlgorithm;
		this.privateKey = privateKey;
	}

	/**
	 * Builds from an ASN.1 structure; decode failures propagate as ASN1Exception, so no half-built
	 * instance is returned.
	 */
	public SignerInfo(ASN1 asn1) throws ASN1Exception {
		this();
		decode(asn1);
	}

    
	public void decode(ASN1 data) throws ASN1Exception {
 	   try {       
 	        version = ((BigInteger) data.get(0).getValue()).intValue();
 	        issuerAndSerialNumber = new IssuerAndSerialNumber(data.get(1));
 	        digestAlgorithm = new AlgorithmID(data.get(2));
			ASN1 unknown = data.get(3);
 			// offset of the following children, shifted by the optional authenticated attributes
 			int index = 0;
 	        // The [0] tag is IMPLICIT, so it hides the SET type; that type must be set on the
 	        // ConSpec before its value can be parsed as attributes.
 	        if (unknown.isType(ASN1Type.CONTEXT_SPECIFIC)) {
 	            ((ConSpec)unknown).setType(ASN1Type.SET);
 	            authenticatedAttributes = (Attribute[])SEQUENCE.decodeArray(
						(ASN1)unknown.getValue(), Attribute.class);
		 	    index++;
			}
 	        // With authenticated attributes present, index is 1, so digestEncryptionAlgorithm is
 	        // child 4 and encryptedDigest child 5; without them, children 3 and 4.
 	        digestEncryptionAlgorithm = new AlgorithmID(data.get(index + 3));
		 	encryptedDigest = (byte[])data.get(index + 4).getValue();

		 	// Unauthenticated attributes are optional and last, so any child after encryptedDigest
		 	// is read as them.
		 	if (index + 5 < data.size()) {
			    ConSpec unauth = (ConSpec) data.get(index + 5);
			    unauth.setType(ASN1Type.SET);
			    unauthenticatedAttributes = (Attribute[])SEQUENCE.decodeArray(
						(ASN1)unauth.getValue(), Attribute.class);
		 	}
 	    } catch (Exception e) {
 		// Any failure, such as a wrong cast or a missing child, becomes an ASN1Exception carrying
 		// only the original exception's text.
 		throw new ASN1Exception(e.toString());
 	    }
 	}


    //===================================================================
    /**
     * ASN.1 data object representation
     * 
     * @return ASN.1 data object
     * @throws PkiRuntimeException if the encoding fails
     */
    public ASN1 toASN1 ()
    {
        // Create structure
        SEQUENCE          sequence = new SEQUENCE ();

        // Any exception raised here, including a NullPointerException from a null
        // issuerAndSerialNumber, digestAlgorithm or signature, is rethrown as a PkiRuntimeException. Null or
        // empty authenticatedAttributes omit [0] entirely. Non-null unauthenticatedAttributes always yield [1], even
        // an empty SET.
        try
        {
            // Add version
            sequence.add (new INTEGER (version));

            // Add signer identifier
            sequence.add (issuerAndSerialNumber.toASN1Object ());

            // Add digest algorithm
            sequence.add (digestAlgorithm.toASN1 ());

            // Add authenticated attributes
            if (authenticatedAttributes != null && authenticatedAttributes.length > 0)
            {
                // Make sure a contentType attribute is present, adding one
                // if it is missing

                // Create data content attribute as an OCTETSTRING
                OctetString       octets = new OctetString ((byte[]) null);
                {
                    // Search for attribute
                    boolean           found = false;

                    // Search all attributes
                    for (int i = 0, l = authenticatedAttributes.length; i < l; i++)
                    {
                        // Check if the type is the data content type
                        if (authenticatedAttributes[i].getObjectId ().equals
                                (ObjectID.contentTypeAttribute))
                        {
                            // Set found flag
                            found = true;

                            // Only presence is checked, so duplicate contentType authenticatedAttributes are
                            // kept as they are.
                            break;
                        }
                    }

                    // Check if attribute was not found
                    if (!found)
                    {
                        // Keep old length
                        int oldLength = authenticatedAttributes.length;

                        // Bind the octet string value to this notifier
                        octets.addNotifier (this, 1);

                        // Resize the authenticatedAttributes list to contain the
                        // contentType attribute
                        authenticatedAttributes = (Attribute[]) Pem.copyOf (authenticatedAttributes, oldLength + 1);
                        // This replaces the authenticatedAttributes field itself, so the added contentType
                        // stays for later calls. A second toASN1 then finds it and does not append
                        // another.
                        authenticatedAttributes[oldLength] = new Attribute
                                (ObjectID.contentTypeAttribute, new ASN1[]
                            {
                                octets

                            });
                    }

                    // Construct the SET
                    SET               set = new SET (authenticatedAttributes);

                    // Add the set to the authenticatedAttributes
                    sequence.add (new ConSpec (0, set, true));
                }
            }

            // Add signature
            sequence.add (digestEncryptionAlgorithm.toASN1 ());

            {
                // Simple Octet String
                OctetString       octets = new OctetString ((byte[]) null);

                // Bind the octet string value to this notifier
                octets.addNotifier (this, 2);

                // Add the octet string
                sequence.add (octets);
            }

            // Check if we have unsigned attributes
            if (unauthenticatedAttributes != null)
            {
                // Construct the set
                SET               set = new SET (unauthenticatedAttributes);

                // Add them to the attribute set
                sequence.add (new ConSpec (1, set, true));
            }

            // Return constructed sequence
            return sequence;
        }
        catch (Exception ex)
        {
            // Only the message text survives; the original exception is not attached as a cause.
            throw new PkiRuntimeException (ex.toString ());
        }
    }



	public void onNode(ASN1 asn, int tag) throws ASN1Exception
	{
		try {
		switch(tag) {
		case 1:
			asn.setValue(digestProvider.computeDigest(digestAlgorithm));
			return;
		case 2:
			if (encryptedDigest == null) {
				byte[] digest;
				if (authenticatedAttributes == null) {
					digest = digestProvider.computeDigest(digestAlgorithm);
				} else {
					digest = MessageDigest.getInstance(digestAlgorithm.getAlgorithmName(), "hsjpki")
							.digest(DERCoder.encodeToBytes(new SET(authenticatedAttributes)));
				}
				DigestInfo info = new DigestInfo(digestAlgorithm, digest);

				if ("KCDSA".equals(privateKey.getAlgorithm())) {
					Signature signature = null;
					String digestName = digestAlgorithm.getName();
					if (digestName.equals("SHA")) 
						signature = Signature.getInstance("SHA-1/KCDSA", "hsjpki");
					else if (digestName.equals("SHA1")) 
						signature = Signature.getInstance("SHA-1/KCDSA", "hsjpki");
					else if (digestName.equals("SHA2")) 
						signature = Signature.getInstance("SHA-256/KCDSA", "hsjpki");

					signature.initSign(privateKey);
					
					if (authenticatedAttributes == null)
						signature.update(info.toByteArray());
					else 
						signature.update(DERCoder.encodeToBytes(new SET(authenticatedAttributes)));
					encryptedDigest = signature.sign();
				}
				else if (!useSignature) {
					Cipher cipher = Cipher.getInstance("RSA/1/PKCS1Padding", "hsjpki");
					cipher.init(Cipher.ENCRYPT_MODE, privateKey);
					encryptedDigest = cipher.doFinal(info.toByteArray());
				}
				else {
					String digestName = digestAlgorithm.getName();
					Signature signature;
					if (digestName.equals("SHA")) 
						signature = Signature.getInstance("SHA-1/RSA", "hsjpki");
					else if (digestName.equals("SHA-256")) 
						signature = Signature.getInstance("SHA-256/RSA", "hsjpki");
					else 
						signature = Signature.getInstance("SHA-256/RSA", "hsjpki");

					signature.initSign(privateKey);

					if (authenticatedAttributes == null)
						signature.update(info.toByteArray());
					else 
						signature.update(DERCoder.encodeToBytes(new SET(authenticatedAttributes)));
					encryptedDigest = signature.sign();
				}

				// signed-and-enveloped data also encrypts the signature with the content-encryption key
				if (digestProvider instanceof SignedAndEnvelopedData || digestProvider instanceof SignedAndEnvelopedDataStream) {
					if (digestProvider instanceof SignedAndEnvelopedData) {
						SignedAndEnvelopedData data = (SignedAndEnvelopedData) digestProvider;
						AlgorithmID id = data.getEncryptedContentInfo().getAlgorithm();
						IvParameterSpec spec = new IvParameterSpec(((OctetString) id.getParameters()).getOctets());
						Cipher cipher = Cipher.getInstance(id.getAlgorithmName(), "hsjpki");
						cipher.init(Cipher.ENCRYPT_MODE, data.contentEncryptionKey, spec, null);
						encryptedDigest = cipher.doFinal(encryptedDigest);
					}
					else {
						SignedAndEnvelopedDataStream stream = (SignedAndEnvelopedDataStream) digestProvider;
						AlgorithmID id = stream.getEncryptedContentInfo().getAlgorithm();
						IvParameterSpec spec = new IvParameterSpec(((OctetString) id.getParameters()).getOctets());
						Cipher cipher = Cipher.getInstance(id.getAlgorithmName(), "hsjpki");
						cipher.init(Cipher.ENCRYPT_MODE, stream.contentEncryptionKey, spec, null);
						encryptedDigest = cipher.doFinal(encryptedDigest);
					}
				}
			}
			asn.setValue(encryptedDigest);
			break;
		default:
			return;
		}
		return;
		} catch (Exception e) { throw new ASN1Exception("다이제스트를 암호화할 수 없습니다: "+e.getMessage()); }
	}
  /**
   * Decrypt the message digest object from the encrypted message digest
   * contained in this signer info.
   *
   * @param key The public key used to decrypt the digest.
   * @return The digest held by the decrypted DigestInfo.
   */
  public byte[] computeDigest(PublicKey key)
      throws PKCSException {
    try {
      Cipher rsaCipher = Cipher.getInstance("RSA/1/PKCS1Padding", "hsjpki");
      // mode 2: decrypt
      rsaCipher.init(Cipher.DECRYPT_MODE, key);

      // The decrypted bytes must DER-decode as a DigestInfo; if they do not, the ASN1Exception is
      // rethrown as a PKCSException. Only the embedded digest is returned, and the caller
      // compares it against its own computed digest.
      return new DigestInfo(DERCoder.decode(rsaCipher.doFinal(encryptedDigest)))
          .getDigest();
    }
    catch (GeneralSecurityException cryptoex) {
      // Each failure becomes a PKCSException carrying only the cause's text.
      throw new PKCSException(cryptoex.toString());
    }
    catch (ASN1Exception asn1ex) {
      throw new PKCSException(asn1ex.toString());
    }
  }


    /**
     * Keeps the caller's array itself rather than a copy, so later changes to its elements show
     * through here.
     */
    public void setAttributes(Attribute[] attributes) {
        this.authenticatedAttributes = attributes;
    }

    public int getVersion() {
        return version;
    }

    public IssuerAndSerialNumber getIssuerAndSerialNumber() {
        return issuerAndSerialNumber;
    }

    public AlgorithmID getDigestAlgorithm() {
        return digestAlgorithm;
    }

	/**
	 * @return the authenticatedAttributes
	 */
	public Attribute[] getAuthenticatedAttributes() {
		// Returns the stored array itself, so changes a caller makes to it also change this
		// signer's authenticated attributes.
		return authenticatedAttributes;
	}

	/**
	 * @return the signature
	 */
	public byte[] getSignature() {
		// Returns the stored signature bytes themselves, not a copy.
		return encryptedDigest;
	}

	/**
	 * @return the unauthenticatedAttributes
	 */
	public Attribute[] getUnauthenticatedAttributes() {
		return unauthenticatedAttributes;
	}

	@Override
	public String toString() {
		return describe(false);
	}



	/**
	 * Builds a multi-line text summary of this signer, one labelled line per field, with the
	 * optional attribute sections added only when present.
	 */
	public String describe(final boolean verbose) {

		StringBuffer buffer = new StringBuffer();
		buffer.append("버전: "+version+"\n");
		buffer.append(issuerAndSerialNumber);
		buffer.append("다이제스트 알고리즘: "+digestAlgorithm+"\n");
		buffer.append("다이제스트 암호화 알고리즘: "+digestEncryptionAlgorithm+"\n");
		if(encryptedDigest!=null) {
			// Only the byte length and a short preview starting at offset 0 are printed, not the
			// full digest.
			buffer.append("암호화된 다이제스트: " + encryptedDigest.length+" 바이트 ["+Pem.toHex(encryptedDigest, 0, 5)+"...]\n");
		} else {
			buffer.append("암호화된 다이제스트가 아직 설정되지 않았습니다.\n");
		}
		// Both attribute sets are OPTIONAL in the structure, so a null array omits the section and
		// its header.
		if(authenticatedAttributes!=null) {
			buffer.append("인증 속성:\n");
			for(int i=0; i<authenticatedAttributes.length; i++) {
				buffer.append(authenticatedAttributes[i].toString());
			}
		}
		if(unauthenticatedAttributes!=null) {
			buffer.append("비인증 속성:\n");
			for(int i=0; i<unauthenticatedAttributes.length; i++) {
				buffer.append(unauthenticatedAttributes[i].toString());
			}
		}
		return buffer.toString();
	}

}
