package com.aldetor.jasverifier.pki.pkcs;

import com.aldetor.jasverifier.pki.asn1.ASN1;
import com.aldetor.jasverifier.pki.asn1.ASN1Exception;
import com.aldetor.jasverifier.pki.asn1.ASN1Info;
import com.aldetor.jasverifier.pki.asn1.AlgorithmID;
import com.aldetor.jasverifier.pki.asn1.Attribute;
import com.aldetor.jasverifier.pki.asn1.ConSpec;
import com.aldetor.jasverifier.pki.asn1.DERCoder;
import com.aldetor.jasverifier.pki.asn1.DERInputStream;
import com.aldetor.jasverifier.pki.asn1.INTEGER;
import com.aldetor.jasverifier.pki.asn1.ObjectID;
import com.aldetor.jasverifier.pki.asn1.OctetString;
import com.aldetor.jasverifier.pki.asn1.SEQUENCE;
import com.aldetor.jasverifier.pki.asn1.SET;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.util.Enumeration;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;

/**
 * <p>
 * <em>PKCS #7</em>'s <b><i>SignedAndEnvelopedData</i></b> data structure.
 * </p>
 * <blockquote>
 * 
 * <pre>
 * SignedAndEnvelopedData ::= SEQUENCE {
 *    version Version,
 *    recipientinfos RecipientInfos,
 *    digestAlgorithms DigestAlgorithmIdentifiers,
 *    contentInfo ContentInfo,
 *    certificates
 *      [0] IMPLICIT ExtendedCertificatesAndCertificates OPTIONAL,
 *    crls
 *      [1] IMPLICIT CertificateRevocationLists OPTIONAL,
 *    signerinfos SignerInfos }
 * </pre>
 * 
 * </blockquote>
 * 
 * @see ContentInfo
 * 
 */
public class SignedAndEnvelopedData extends SignedData
        implements Content, DigestProvider {


  private RecipientInfo[] recipientInfos;

  /** Signed and Enveloped contents */
  EncryptedContentInfo encryptedContent;

  /** The content-encryption key, generated or recovered for a recipient */
  SecretKey contentEncryptionKey;

  /**
   * Protected, so only this package and subclasses can create instances.
   */
  protected SignedAndEnvelopedData() {
    // Sets the version field inherited from SignedData; every instance starts at 1.
    version = 1;
  }


    /**
     * @brief Constructs from raw content data, which is wrapped as encrypted
     *        content using the given content encryption algorithm.
     * 
     * @param content Content data
     * @param algorithm Content encryption algorithm
     * 
     * @see Content
     * @see AlgorithmID
     * 
     * @throws PKCSException Thrown if the content encryption cannot be set up
     */
    public SignedAndEnvelopedData(byte[] content, AlgorithmID algorithm)
                    throws PKCSException {

        // Delegating here means the no-argument constructor runs first, so the field assignments
        // below win over anything it sets.
        this();

        // Set encoded data
        this.encodedData = content;

        // The raw bytes are always typed as plain data, matching the type given to the
        // EncryptedContentInfo below.
        this.contentType = ObjectID.DATA;

        // Set EncryptedContentInfo
        encryptedContent = new EncryptedContentInfo(ObjectID.DATA,
                content);

        // Set up the content encryption with the given algorithm
        contentEncryptionKey = encryptedContent.generateKey(algorithm);
    }

    /**
     * @brief Constructs using DER-encoded content.
     * 
     * @param encoded DER-encoded content
     * 
     * @throws PKCSException Thrown if the content is not DER-encoded
     */
    public SignedAndEnvelopedData(byte[] encoded) throws PKCSException {

        // Decode DER-encoded content
        ASN1 asn1;
        try {
            asn1 = new ASN1Info(encoded)
                    .toASN1();
        } catch (ASN1Exception e) {
            // Only the decoder's message is carried into the PKCSException; the original exception
            // is not attached.
            throw new PKCSException(e.getMessage());
        }

        // Reached only when decoding succeeded, since any decoding failure throws above.
        decode(asn1);
    }



    /**
     * Create a new instance and decode the supplied ASN.1 structure.
     *
     * @param asn The ASN.1 representation of a Signed-and-Enveloped content
     * type to be decoded.
     * @throws PKCSException If failed at decoding the supplied ASN.1 structure.
     */
    public SignedAndEnvelopedData(ASN1 asn) throws PKCSException {
        decode(asn);
    }


    /**
     * Process a DER encoded Signed-and-Enveloped content type from the supplied
     * input stream.
     *
     * @param stream The DER encoded input stream to be processed.
     * @throws PKCSException If failed at decoding the supplied ASN.1 stream.
     * @throws IOException If IO error.
     */
    public SignedAndEnvelopedData(InputStream stream) throws PKCSException,
            IOException {
        try {
            ASN1Info info = new ASN1Info(stream);
            // Stream input is parsed here, then re-encoded and read again by decode.
            decode(info.toASN1());
        } catch (ASN1Exception e) {
            // Only the ASN.1 error's message is carried over.
            throw new PKCSException(e.getMessage());
        }
    }



    @Override
    public void decode(ASN1 asn) throws PKCSException {
        try {
            // The ASN.1 tree is re-encoded to DER and read back through parse, so both
            // constructors share one stream-based decoding path; IO errors there surface as
            // PKCSException.
            parse(new ByteArrayInputStream(DERCoder.encodeToBytes(asn)));
        } catch (IOException e) {
            throw new PKCSException(e.getMessage());
        }
    }



    // 메소드

    /**
     * 입력스트림 결합된 봉인 및 서명된 데이터를 디코딩한다.
     */
    @Override
    public void parse(InputStream input) throws IOException, PKCSException {

        // Wrap only when needed, because readSequence exists only on DERInputStream; an existing
        // DERInputStream is used as is.
        if (!(input instanceof DERInputStream)) {
            input = new DERInputStream(input);
        }

        // Every later field is read from this one sequence, so reads must keep the encoded order:
        // version, recipient infos, digest algorithms, encrypted content.
        sequenceStream = ((DERInputStream) input).readSequence();

        // 버전(Version)을 디코딩 한다.
        version = sequenceStream.readInteger().intValue();

        try {
            // 수신자 정보의 배열(RecipientInfos)을 디코딩한다.
            recipientInfos = (RecipientInfo[]) SEQUENCE.decodeArray(DERCoder.decode(sequenceStream),
                    RecipientInfo.class);

            // 다이제스트 알고리즘 식별자의 배열(DigestAlgorithmIdentifiers)을 디코딩한다.
            digestAlgorithms.addAlgorithms((AlgorithmID[]) SEQUENCE.decodeArray(DERCoder.decode(sequenceStream),
                    AlgorithmID.class));

        } catch (ASN1Exception e) {
            // Failures in the recipient infos and the digest algorithms both end up here with this
            // one message.
            throw new PKCSException("수신자 정보 파싱 오류 발생!");
        }

        // 보호된 콘텐츠 정보(EncryptedContentInfo)를 디코딩한다.
        encryptedContent = new EncryptedContentInfo();
        encryptedContent.readContent(sequenceStream);
        // 보호된 콘텐츠 정보의 콘텐츠 타입을 보관한다.
        contentType = encryptedContent.getContentType();

        readExtras();
    }



	/**
	 * <p>Update the collection of recipient information items with the
	 * supplied items, discarding any collection previously held.</p>
	 * @param recipientInfos  the recipient information items
	 */
	public void setRecipientInfos(RecipientInfo[] recipientInfos) {
		// The caller's array is kept as given, not copied; a later setRecipientInfo builds a new
		// array rather than writing into this one.
		this.recipientInfos = recipientInfos;
	}

	/**
     * <p>Update the collection of recipient information items by including the
     * supplied item. Nothing is done if the supplied argument is null.</p>
     * @param recipientInfo  the new recipient item of information
     */
    public void setRecipientInfo(RecipientInfo recipientInfo) {
        if(recipientInfo == null) return;
        // A null collection means no items yet, so the first item starts a one-element array.
        if(recipientInfos == null) {
            recipientInfos = new RecipientInfo[] {recipientInfo};
            return;
        }
        // The array grows by exactly one and duplicates are not checked. For example, two held
        // items give a length-3 array with the new item at index 2.
        RecipientInfo[] newRis = 
            new RecipientInfo[recipientInfos.length+1];
        System.arraycopy(recipientInfos, 0, newRis, 0, 
                recipientInfos.length);
        newRis[recipientInfos.length] = recipientInfo;
        recipientInfos = newRis;
    }


    @Override
    public void verify(PublicKey key, int index) throws PKCSException {
        if (index < 0 || index >= this.signerInfos.size()) {
            throw new PKCSException("서명자 정보(SignerInfo)가 존재하지 않습니다. 잘못된 인덱스입니다.");
        }

        SignerInfo signerInfo = (SignerInfo)this.signerInfos.elementAt(index);
        Attribute[] authAttrs = signerInfo.getAuthenticatedAttributes();

        try {
            AlgorithmID algID = signerInfo.getDigestAlgorithm();
            byte[] digest = digestOf(algID);
            if (authAttrs != null) {
                // The content digest must first equal the stored digest of this signer; only then
                // is the attribute digest compared.
                if (!MessageDigest.isEqual(digest, storedDigest(index))) {
                    throw new PKCSException("서명 검증 오류 발생!");
                }

                // With authenticated attributes, the signed digest covers their DER encoding
                digest = MessageDigest.getInstance(algID.getAlgorithmName(), "hsjpki")
                        .digest(DERCoder.encodeToBytes(new SET(authAttrs)));
            }

            byte[] encrypted = signerInfo.encryptedDigest;
            AlgorithmID contentAlgID = encryptedContent.getAlgorithm();
            // The IV comes from the content-encryption algorithm's parameter.
            IvParameterSpec spec = new IvParameterSpec(((OctetString) contentAlgID.getParameters()).getOctets());
            // The encrypted digest is additionally encrypted with the content-encryption key; mode 2 decrypts it
            Cipher cipher = Cipher.getInstance(contentAlgID.getAlgorithmName(), "hsjpki");
            cipher.init(Cipher.DECRYPT_MODE, contentEncryptionKey, spec, null);
            // encryptedDigest is swapped for its decrypted form only so computeDigest, which reads
            // the field, sees the plain signature value.
            signerInfo.encryptedDigest = cipher.doFinal(signerInfo.encryptedDigest);
            byte[] signedDigest = signerInfo.computeDigest(key);
            // The stored signature is put back so a later verify starts from the encrypted bytes
            // again.
            signerInfo.encryptedDigest = encrypted;
            if (!MessageDigest.isEqual(digest, signedDigest)) {
                throw new PKCSException("서명 검증 오류 발생!");
            }

        } catch (Exception e) {
            // Every failure, including both mismatches, surfaces as one PKCSException.
            throw new PKCSException("서명 검증 오류: " + e.getMessage());
        }
    }


	public ObjectID getContentType() {
		return ObjectID.SIGNED_AND_ENVELOPED_DATA;
	}

	/**
	 * Returns the stored array itself, so callers share it.
	 */
	public RecipientInfo[] getRecipientInfos() {
		return recipientInfos;
	}

	/**
	 * Both content accessors read from the encrypted content info.
	 */
	@Override
	public InputStream getInputStream() {
		return encryptedContent.getInputStream();
	}

	@Override
	public byte[] getContentBytes() {
		return encryptedContent.getContent();
	}

	public EncryptedContentInfo getEncryptedContentInfo() {
		return encryptedContent;
	}

	/**
	 * Recovers the content-encryption key with the private key of recipient index and sets up
	 * the content cipher with it, so the content can be read and the signatures verified.
	 */
	public void decrypt(PrivateKey key, int index) throws PKCSException {
		contentEncryptionKey = recipientInfos[index].decryptKey(key);
		encryptedContent.setupCipher(contentEncryptionKey);
	}


	@Override
	protected ASN1 buildContent(int blockSize) throws PKCSException {
		// Each recipient wraps the content-encryption key before the recipients go into the SET below.
		for (int i = 0; i < recipientInfos.length; i++)
			recipientInfos[i].encryptKey(contentEncryptionKey);
		if (signerInfos == null)
			throw new PKCSException("서명자 정보가 명시되지 않았습니다.");
		encryptedContent.setBlockSize(blockSize);
		// Elements go in fixed order: version, recipients, digest algorithms, encrypted content,
		// optional tagged sets, signer infos.
		SEQUENCE content = new SEQUENCE();
		try {
			content.add(new INTEGER(this.version));
			content.add(new SET(recipientInfos));
			content.add(new SET(digestAlgorithms.getIds()));
			content.add(encryptedContent.toASN1());
			// Tagged sets 0 and 1 are written only when present; a null set leaves its tag out
			// entirely.
			if (certificates != null) {
				SET set = toSet(certificates);
				content.add(new ConSpec(0, set, true));
			}
			if (crls != null) {
				SET set = toSet(crls);
				content.add(new ConSpec(1, set, true));
			}
			content.add(new SET(signerInfos));
			return content;
		} catch (ASN1Exception e) {
			throw new PKCSException(e.toString());
		}
	}

	@Override
	public String toString() {
		return describe(false);
	}


	/**
	 * 데이터를 사람이 이해할 수 있는 형태의 문자열로 표현합니다.
	 *
	 * @param verbose 자세한 정보 표시 여부
	 * @return 문자열
	 */
	@Override
	public String describe(boolean verbose) {
		StringBuffer buffer = new StringBuffer();

		// 버전
		buffer.append("버전: " + this.version + "\n");

		// 수신자 정보
		if (this.recipientInfos.length > 0) {

			for (int i = 0; i < this.recipientInfos.length; i++) {
				buffer.append("\n수신자 정보 " + (i + 1) + ": {\n");
				buffer.append(this.recipientInfos[i].toString());
				buffer.append("\n}");
			}
		}

		// 다이제스트 알고리즘
		AlgorithmID[] ids = this.digestAlgorithms.getIds();

		// The guard keeps setLength below from cutting a character that is not a comma. Each name
		// adds exactly one trailing comma, so two algorithms give "A,B," trimmed to "A,B".
		if (ids.length > 0) {
			buffer.append("다이제스트 알고리즘: ");

			for (int i = 0; i < ids.length; i++) {
				buffer.append(ids[i].getName() + ",");
			}

			// 마지막 쉼표 제거
			buffer.setLength(buffer.length() - 1);
			buffer.append("\n");
		}

		// 암호화 내용 정보
		buffer.append("\n암호화 내용 정보: {\n");
		buffer.append(this.encryptedContent.toString() + "}");
		buffer.append("\n\n");

		// 인증서
		if (this.certificates != null) {
			// Only the certificate count is shown. A null array prints nothing, while an empty one
			// prints 0.
			buffer.append("인증서: " + this.certificates.length + "\n");
		}

		// CRL
		if (this.crls != null) {
			buffer.append("CRL: " + this.crls.length + "\n");
		}

		// 서명자 정보
		if (verbose) {
			int i = 1;
			Enumeration e = this.signerInfos.elements();

			while (e.hasMoreElements()) {
				buffer.append("서명자 정보 " + i + ": {\n");
				buffer.append(((SignerInfo) e.nextElement()).describe(true) + "}");
				i++;
			}
		} else {
			// Without verbose, only the signer count is written.
			buffer.append("서명자 정보: " + this.signerInfos.size() + "\n");
		}

		return buffer.toString();
	}

}
