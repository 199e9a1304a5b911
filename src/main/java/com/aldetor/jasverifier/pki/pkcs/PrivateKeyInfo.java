package com.aldetor.jasverifier.pki.pkcs;

import com.aldetor.jasverifier.crypto.PrivateKey;
import com.aldetor.jasverifier.crypto.PrivateKeyInfoException;
import com.aldetor.jasverifier.pki.asn1.ASN1;
import com.aldetor.jasverifier.pki.asn1.ASN1Exception;
import com.aldetor.jasverifier.pki.asn1.ASN1Info;
import com.aldetor.jasverifier.pki.asn1.ASN1Structure;
import com.aldetor.jasverifier.pki.asn1.ASN1Type;
import com.aldetor.jasverifier.pki.asn1.AlgorithmID;
import com.aldetor.jasverifier.pki.asn1.Attribute;
import com.aldetor.jasverifier.pki.asn1.BitString;
import com.aldetor.jasverifier.pki.asn1.ConSpec;
import com.aldetor.jasverifier.pki.asn1.DERCoder;
import com.aldetor.jasverifier.pki.asn1.INTEGER;
import com.aldetor.jasverifier.pki.asn1.OctetString;
import com.aldetor.jasverifier.pki.asn1.SEQUENCE;
import com.aldetor.jasverifier.pki.asn1.SET;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.math.BigInteger;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.PKCS8EncodedKeySpec;

/**
 * PrivateKeyInfo ::= SEQUENCE {
 *     version         INTEGER,
 *     algorithm       AlgorithmIdentifier,
 *     PrivateKey      OCTET STRING,
 *     attributes      [0] Attributes OPTIONAL
 * }
 * AlgorithmIdentifier ::= SEQUENCE {
 *     algorithm       OBJECT IDENTIFIER,
 *     parameters      ANY DEFINED BY algorithm OPTIONAL
 * }
 */
@SuppressWarnings("rawtypes")
public abstract class PrivateKeyInfo implements Serializable, PrivateKey, ASN1Structure {

    // -------------------------------------------------------------
    // instance variables
    // -------------------------------------------------------------
    /**
     * ver number.
     */
    private int version;

    /**
     * Private key algorithm.
     */
    protected AlgorithmID algorithm;

    /**
     * private key value.
     */
    public byte[] privateKey;

    /**
     * key class.
     */
    private Class keyClass;

    /**
     * Optional part.
     */
    private Attribute[] attributes;

    /**
     * ASN.1 information.
     */
    private ASN1Info info;

    /**
     * Default constructor.
     */
    protected PrivateKeyInfo() {
    }

    /**
     * Parses a private key info structure.
     *
     * @param obj ASN.1 object.
     * @throws PrivateKeyInfoException private key info exception.
     */
    public PrivateKeyInfo(final ASN1 obj) throws PrivateKeyInfoException {
        // Any ASN.1 failure, whether from wrapping the object or from parsing it, surfaces to
        // callers only as a PrivateKeyInfoException.
        try {
            this.info = new ASN1Info(obj);
            // Runs only after info is assigned, so parsing sees the wrapped object.
            this.parsePrivateKey();
        } catch (final ASN1Exception e) {
            // The new exception carries only the text of the ASN.1 error; the original exception
            // and its stack trace are not passed along.
            throw new PrivateKeyInfoException("\uac1c\uc778\ud0a4 \uc815\ubcf4\uac00 \uc5c6\uc2b5\ub2c8\ub2e4: " + e.toString());
        }
    }

    /**
     * 주어진 {@link java.io.InputStream <tt>InputStream</tt>} 를
     * 이용하여, {@link com.aldetor.jasverifier.pki.pkcs.PrivateKeyInfo
     * <tt>PrivateKeyInfo</tt>} 객체를 생성한다.
     * @param in
     *            비공개 키 정보가 인코딩된 <tt>InputStream</tt>
     * @throws PrivateKeyInfoException
     *             인자가 정확하지 않은 경우
     * @throws java.io.IOException
     *             (넓은 의미의) 입출력 관련 문제가 발생한 경우
     */
    public PrivateKeyInfo(java.io.InputStream in) throws PrivateKeyInfoException,
            java.io.IOException {
        try {
            info = new ASN1Info(in);
            parsePrivateKey();
        } catch (com.aldetor.jasverifier.pki.asn1.ASN1Exception ex) {
            // Any ASN1Exception from decoding or from parse() surfaces here as a
            // PrivateKeyInfoException whose message carries ex.toString(). Callers then see only
            // that type and IOException.
            throw new PrivateKeyInfoException("개인키 정보가 없습니다: "+ex.toString());
        }
    }
    /**
     * 주어진 바이트 배열을 이용하여, {@link PrivateKeyInfo
     * <tt>PrivateKeyInfo</tt>} 객체를 생성한다.
     * @param in
     *            비공개 키 정보가 인코딩된 바이트 배열
     * @throws PrivateKeyInfoException
     *             배열이 정확하지 않은 경우
     */
    public PrivateKeyInfo(byte[] in) throws PrivateKeyInfoException {
        try {
            info = new ASN1Info(in);
            parsePrivateKey();
        } catch (com.aldetor.jasverifier.pki.asn1.ASN1Exception ex) {
            // As in the stream constructor, decoding and parse() failures reach callers only as
            // PrivateKeyInfoException.
            throw new PrivateKeyInfoException("개인키 정보가 없습니다: "+ex.toString());
        }
    }
    /**
     * {@link com.aldetor.jasverifier.pki.asn1.Attribute <tt>Attribute</tt>}
     * 를 더한다.
     * @param a
     *            추가할 <tt>Attribute</tt> 개체
     */
    public void addAttribute(com.aldetor.jasverifier.pki.asn1.Attribute a) {
        if (attributes == null) attributes = new com.aldetor.jasverifier.pki.asn1.Attribute[1];
        else {
            // Each call copies into an array exactly one longer, so the earlier entries keep their
            // order.
            com.aldetor.jasverifier.pki.asn1.Attribute[] tmp = new com.aldetor.jasverifier.pki.asn1.Attribute[attributes.length+1];
            System.arraycopy(attributes, 0, tmp, 0, attributes.length);
            attributes = tmp;
        }
        // The new attribute takes the last slot. For example, with two existing attributes it goes
        // at index 2, and a null argument is stored as given.
        attributes[attributes.length-1] = a;
    }



    /**
     * The array is stored as given, not copied.
     */
    public void setAttributes(Attribute[] attributes) {
        this.attributes = attributes;
    }

    protected abstract void decodeKey(byte[] data) throws PrivateKeyInfoException;

    protected abstract byte[] encodeKey();

    public abstract String getAlgorithm();

    public void decode(ASN1 asn)
            throws ASN1Exception {
        // Info must be set before decoding, because decoding reads from it; it stays replaced even
        // if decoding then fails.
        info = new ASN1Info(asn);
        try {
            // Reads the structure's contents from the stored ASN.1 info
            parsePrivateKey();
        } catch (PrivateKeyInfoException e) {
            // Only the message text is passed on, so the original exception is not chained as the
            // cause.
            throw new ASN1Exception(e.toString());
        }
    }


	private void parsePrivateKey() throws PrivateKeyInfoException {
		ASN1 keyInfoSequence = info.toASN1();
		try {
			// The version INTEGER is stored in version, truncated to its low 32 bits.
			version = ((BigInteger) keyInfoSequence.get(0).getValue()).intValue();

			algorithm = new AlgorithmID(keyInfoSequence.get(1));

			privateKey = (byte[]) keyInfoSequence.get(2).getValue();
			decodeKey(privateKey);

			// optional attributes after version, algorithm and key
			if (keyInfoSequence.size() > 3) {
				// Component 3 must be context tag [0]; forcing the implicit SET tag lets its value
				// parse as a SET, and any other tag number is rejected.
				ASN1 asn = keyInfoSequence.get(3);
				((ConSpec) asn).setType(ASN1Type.SET);
				if (asn.getType().getNumber() != 0)
					throw new PKCSException(asn.getType().getNumber() + "는 알 수 없는 ConSpec 태그입니다.");
				ASN1 asn1 = (ASN1) asn.getValue();
				Class c;
				// Loaded on first use, then reused.
				if (keyClass == null) {
					keyClass = c = loadClass("com.aldetor.jasverifier.pki.asn1.Attribute");
				} else {
					c = keyClass;
				}
				attributes = (Attribute[]) SEQUENCE.decodeArray(asn1, c);
			}

		} catch (Exception e) {
			// Every failure, including bad casts and the unknown-tag PKCSException, surfaces as
			// PrivateKeyInfoException.
			throw new PrivateKeyInfoException("개인키 정보가 없습니다: " + e.toString());
		}
	}



	/**
	 * Builds the ASN.1 Info representation of this private key info:
	 * version, algorithm, encoded private key and, if present, the
	 * attributes as an implicitly tagged [0] SET.
	 */
	protected void buildAsn1() {
		try {
			// Elements are added in encoding order (version, algorithm, key, optional attributes),
			// so reordering these calls changes the encoded structure.
			SEQUENCE privateKeyInfo = new SEQUENCE();
			
			privateKeyInfo.add(new INTEGER(version));
			
			privateKeyInfo.add(algorithm.toASN1());
			
			privateKey = encodeKey();
			
			privateKeyInfo.add(new OctetString(privateKey));
			
			// With null attributes the [0] element is left out entirely.
			if (attributes != null) {
				ConSpec conSpec = new ConSpec(0, new SET(attributes), true);
				privateKeyInfo.add(conSpec);
			}
			
			// Assigned only after every element encoded, so a failure leaves the previous info
			// in place.
			info = new ASN1Info(privateKeyInfo);
		} catch (ASN1Exception e) {
			// Rethrown unchecked, since this method declares no exceptions.
			throw new PrivateKeyInfoException("부호화 오류 발생!");
		}
	}


    /** PrivateKeyInfo을 패턴별 알고리즘 및 데이터 파싱 */
    public static PrivateKey parse(ASN1 asn) throws PrivateKeyInfoException {
        // Declared outside the try so the handlers below can put the algorithm's name in their
        // messages.
        AlgorithmID algorithm = null;
        try {
            // PKCS#8 스펙키 생성
            final PKCS8EncodedKeySpec spec = new PKCS8EncodedKeySpec(DERCoder.encodeToBytes(asn));
            // 개인키 속성값
            byte[] attributes = null;
            // attributes 필드가 있는 경우
            if (asn.size() == 4) {
                // Index 3 is the optional [0] attributes field, after version, algorithm and key.
                final ASN1 bagAttr = asn.get(3); // attributes 추출
                // Attributes are read only when there is exactly one attribute carrying exactly
                // one value. Any other shape leaves them null, and the key is built without them.
                if (bagAttr.size() == 1) {
                    final ASN1 obj = bagAttr.get(0); // 첫 번째 속성 추출
                    if (obj.size() == 2) {
                        final SET values = (SET) obj.get(1); // 속성 값 SET
                        if (values.size() == 1) {
                            final BitString value = (BitString) values.get(0); // BIT STRING 값
                            if (value != null)
                                attributes = (byte[]) value.getValue();// 바이트배열 얻기
                        }
                    }
                }
            }
            // 알고리즘 식별자 추출
            algorithm = new AlgorithmID(asn.get(1));
            // The spec holds the whole DER encoding, attributes included; the JDK's KeyFactory takes
            // no separate attribute bytes.
            return (PrivateKey) KeyFactory.getInstance(algorithm.getAlgorithmName(), "hsjpki")
                    .generatePrivate(spec);
        } catch (final NoSuchAlgorithmException e) {
            throw new PrivateKeyInfoException(algorithm.getName()
                    + " 공개키 알고리즘의 구현이 없습니다.");
        } catch (final NoSuchProviderException e) {
            throw new PrivateKeyInfoException(algorithm.getName()
                    + "에 대한 hsjpki 제공자가 없습니다.");
        } catch (final InvalidKeySpecException e) {
            // Bad key data and bad ASN.1 structure both produce the same parse error.
            throw new PrivateKeyInfoException("개인키 정보를 파싱할 수 없습니다.");
        } catch (final ASN1Exception e) {
            throw new PrivateKeyInfoException("개인키 정보를 파싱할 수 없습니다.");
        }
    }


    /**
     * DER 인코딩된 데이터로부터 개인키를 생성한다.
     *
     * @param data DER 인코딩 개인키 데이터.
     * @return 개인키.
     * @throws PrivateKeyInfoException DER 인코딩 파싱 시 오류.
     */
    public static PrivateKey decode(byte[] data) throws PrivateKeyInfoException {
        try {
            final ASN1 asn1 = DERCoder.decode(data);
            return parse(asn1);
        } catch (ASN1Exception e) {
            // Any ASN.1 parse failure is reported as a PrivateKeyInfoException.
            throw new PrivateKeyInfoException("개인키 정보를 파싱할 수 없습니다.");
        }
    }

    /** 개인키 속성. */
    public Attribute[] getAttributes() {
        // The stored array is returned directly, not a copy.
        return attributes;
    }

    /** 개인키 정보 ASN.1 구조체를 반환한다. */
    public ASN1 toASN1() {
        buildAsn1();
        return info.toASN1();
    }

    @Override
    public boolean equals(Object o) {
        // Any PrivateKey, not only a PrivateKeyInfo, can compare equal, and null fails this check
        // and gives false.
        if (!(o instanceof PrivateKey)) {
            return false;
        }

        // Two keys are equal when their encodings match.
        return MessageDigest.isEqual(getEncoded(), ((PrivateKey) o).getEncoded());
    }


	public byte[] getEncoded() {
		// The encoding is prepared before its bytes are read.
		buildAsn1();
		return info.getEncoded();
	}

	public String getFormat() {
		return "PKCS#8";
	}

	public void encodeTo(OutputStream stream) throws IOException {
		// Writes the encoding as it stands; unlike getEncoded, this does not call buildAsn1
		// first.
		info.writeTo(stream);
	}

	@Override
	public String toString() {
		StringBuffer description = new StringBuffer();

		description.append("현재 개인키 정보는 ");
		description.append(algorithm.getName() + " 키를 포함하고 있습니다.");
		return description.toString();
	}



	/**
	 * <p><b>객체 초기화</b></p><p>객체의 직렬화된 폼으로부터 객체를 초기화합니다.</p>
	 * @serialData 내부에서 지원하는 방식으로 구성된 개인키 정보가 담겨 있습니다.
	 * @param in 직렬화된 데이터로부터 내용을 채울 객체 스트림
	 * @exception IOException 개인키 정보를 복구할 수 없는 경우, 예외가 발생합니다.
	 */
	private void readObject(ObjectInputStream in) throws IOException {

		try {
			// The key state is rebuilt only from the ASN.1 data read here; parsePrivateKey needs
			// info set first.
			info = new ASN1Info(in);
			parsePrivateKey();
		}
		catch (ASN1Exception a1x) {
			throw new IOException("개인키 정보를 복구할 수 없습니다: " + a1x.toString());
		}
		catch (RuntimeException rtx) {
			// Runtime failures from malformed data also surface as IOException, so deserialization
			// reports one error type.
			throw new IOException("개인키 정보를 복구할 수 없습니다: " + rtx.toString());
		}

	}

	/*
	 * 이름으로부터 클래스 객체를 적재합니다.
	 */
	private static Class loadClass(String name) {

		try {

			return Class.forName(name);
		}
		catch (ClassNotFoundException e) {
			// A missing class becomes an unchecked error, so callers need no throws clause.
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

}
