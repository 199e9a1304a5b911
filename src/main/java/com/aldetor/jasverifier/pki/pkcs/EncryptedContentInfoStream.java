package com.aldetor.jasverifier.pki.pkcs;

import com.aldetor.jasverifier.pki.asn1.ASN1;
import com.aldetor.jasverifier.pki.asn1.AlgorithmID;
import com.aldetor.jasverifier.pki.asn1.ConSpec;
import com.aldetor.jasverifier.pki.asn1.DERCoder;
import com.aldetor.jasverifier.pki.asn1.DERInputStream;
import com.aldetor.jasverifier.pki.asn1.ObjectID;
import com.aldetor.jasverifier.pki.asn1.OctetString;
import com.aldetor.jasverifier.pki.asn1.SEQUENCE;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.AlgorithmParameters;
import java.security.GeneralSecurityException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.InvalidParameterException;
import java.security.Key;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.SecureRandom;
import java.security.spec.AlgorithmParameterSpec;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;

/**
 *  <p>
 * 암호화된 내용 정보를 <i>stream</i> 기반으로 다루는 타입을 정의한다.
 * </p>
 */
public class EncryptedContentInfoStream {

	private static SecureRandom random;
	InputStream inputStream;
	ObjectID contentType;
	AlgorithmID algorithm;
	/** -1 unset, else the Cipher mode: ENCRYPT_MODE, or DECRYPT_MODE once parsed */
	int mode;
	Cipher cipher;
	int blockSize;

	protected EncryptedContentInfoStream() {
		mode = -1;
	}

	public EncryptedContentInfoStream(ObjectID id, InputStream stream) {
		this();
		inputStream = stream;
		contentType = id;
		mode = Cipher.ENCRYPT_MODE;
	}

	public EncryptedContentInfoStream(ObjectID contentType, AlgorithmID algorithm) {

		// The no-argument constructor runs first, so these assignments come after it.
		this();

		this.contentType = contentType;
		this.algorithm = algorithm;
	}

	/**
	 * PKCS Encrypted Content Info
	 * <p>
	 * EncryptedContentInfo ::= SEQUENCE {<br>
	 * &nbsp;&nbsp;contentType ContentType,<br>
	 * &nbsp;&nbsp;contentEncryptionAlgorithm ContentEncryptionAlgorithmIdentifier,<br>
	 * &nbsp;&nbsp;encryptedContent[0] IMPLICIT EncryptedContent OPTIONAL}<br>
	 * 
	 * EncryptedContent ::= OCTET STRING<br>
	 * <br>
	 * ContentEncryptionAlgorithmIdentifier ::= AlgorithmIdentifier<br>
	 *
	 * @param in
	 * @throws IOException {@linkplain IOException}
	 */
	public EncryptedContentInfoStream(InputStream in) throws IOException, PKCSException {

		this();
		
		readContent(in);
	}

	protected void readContent(InputStream in) throws IOException, PKCSException {

		DERInputStream din;

		mode = Cipher.DECRYPT_MODE;

		// An existing DERInputStream is read directly rather than wrapped again.
		if (in instanceof DERInputStream) {
			din = ((DERInputStream) in).readSequence();
		} else {
			din = new DERInputStream(in).readSequence();
		}

		// Fields are read in the SEQUENCE's order: content type, then algorithm.
		this.contentType = din.readObjectID();

		algorithm = new AlgorithmID(din);

		// Encrypted content is optional: if the sequence ends after the algorithm,
		// encryptedContent stays unset.
		if (din.peekTag() == -1)
			return;

		/* OPTIONAL */ int tag = din.readTag();
		if ((tag & 0x1f) != 0) {
			throw new IOException("암호화 내용 파싱 오류!");
		}

		inputStream = din.readContent();
		if ((tag & 0x20) != 0) {
			// the constructed form: the content is the inner OCTET STRINGs joined
			ByteArrayOutputStream joined = new ByteArrayOutputStream();
			DERInputStream parts = (DERInputStream) inputStream;
			while (parts.peekTag() > 0) {
				joined.write(parts.readOctets());
			}
			inputStream = new ByteArrayInputStream(joined.toByteArray());
		}
	}

    public void setupCipher(AlgorithmID encryptionAlgorithm, Key key, AlgorithmParameterSpec spec)
            throws NoSuchAlgorithmException, InvalidKeyException, InvalidAlgorithmParameterException {
        // Works on a copy so that setting parameters below never changes the caller's AlgorithmID.
        this.algorithm = (AlgorithmID) encryptionAlgorithm.clone();
        ASN1 parameters = encryptionAlgorithm.getParameters();

        // OctetString의 Object화 및 Parameter의 초기화.
        if (spec != null && parameters == null) {
            // Only an IV spec is encoded into the AlgorithmID; any other spec leaves parameters
            // null, so they are taken from the cipher further down.
            if (spec instanceof IvParameterSpec) {
                IvParameterSpec ivParam = (IvParameterSpec) spec;
                parameters = new OctetString(ivParam.getIV());
                this.algorithm.setParameters(parameters);
            }
        } else if (spec == null && parameters != null) {
            // With parameters but no spec, the IV is read back from the OctetString; any other
            // encoding is rejected.
            if (parameters instanceof OctetString) {
                OctetString octets = (OctetString) parameters;
                byte[] iv = null;
                try {
                    iv = octets.getOctets();
                } catch (IOException e) {
                    throw new InvalidAlgorithmParameterException("IV를 읽을 수 없습니다: " + e.getMessage());
                }

                if(iv != null) {
                    spec = new IvParameterSpec(iv);
                }
            } else {
                throw new InvalidAlgorithmParameterException("부적당한 AlgorithmID 매개변수 부호화: OctetString이 필요합니다.");
            }
        }

        try {
            if (this.random == null) {
                this.random = new SecureRandom();
            }

            this.cipher = Cipher.getInstance(this.algorithm.getAlgorithmName(), "hsjpki");
            this.cipher.init(Cipher.ENCRYPT_MODE, key, spec, this.random);
        } catch (NoSuchProviderException e) {
            throw new InvalidParameterException("hsjpki 제공자가 지원되지 않습니다.");
        } catch (NoSuchPaddingException e) {
            throw new InvalidParameterException("패딩 스킴이 구현되지 않았습니다.");
        }

        // Whatever the cipher generated is recorded here so the content can later be decrypted;
        // full AlgorithmParameters take precedence over a bare IV.
        if (parameters == null) {
            // 외래 매개변수가 사용되고 있지 않다면, IV로 생성.
            AlgorithmParameters cipherParameters = this.cipher.getParameters();
            if (cipherParameters != null) {
                this.algorithm.setAlgorithmParameters(cipherParameters);
                return;
            }

            byte[] iv = this.cipher.getIV();
            if (iv != null) {
                parameters = new OctetString(iv);
                this.algorithm.setParameters(parameters);
            }
        }
    }

  /**
   * 알고리즘 ID 에 맞는 키를 생성하고 그 키로 암호를 초기화한다.
   *
   * @param encryptionAlgorithm 암호화 알고리즘 ID
   * @return 생성된 내용 암호화 키
   * @throws PKCSException hsjpki 제공자를 사용할 수 없는 경우
   */
    public SecretKey generateKey(AlgorithmID encryptionAlgorithm)
            throws PKCSException {
        KeyGenerator keyGenerator = null;
        
        try {
            String algorithm = encryptionAlgorithm.getAlgorithmName();
            // The algorithm name must contain '/', because only the text before it picks the
            // generator, e.g. "SEED" from "SEED/CBC/PKCS5Padding".
            int slashIdx = algorithm.indexOf('/');
            // Only the hsjpki provider is tried.
            keyGenerator = KeyGenerator.getInstance(
                            algorithm.substring(0, slashIdx),
                            "hsjpki");
        } catch (GeneralSecurityException e) {
            throw new PKCSException(
                            "hsjpki 제공자가 지원되지 않습니다.");
        }
        // The random source is created once and kept in the field, so later calls reuse it.
        if (random == null) {
            random = new SecureRandom();
        }
        keyGenerator.init(random);
        SecretKey key = keyGenerator.generateKey();
    
        try {
            setupCipher(encryptionAlgorithm, key, null);
            return key;
        } catch (InvalidKeyException e) {
            throw new PKCSException(
                    "내부 키에 문제가 있습니다.");
        } catch (GeneralSecurityException e) {
            throw new PKCSException(
                    "알고리즘 매개변수는 설정하지 않습니다.");      
        }
    }

    public void initCipher(Key key, AlgorithmParameterSpec spec) throws NoSuchAlgorithmException, InvalidKeyException, InvalidAlgorithmParameterException {
        // -1 means no cipher mode has been chosen yet
        if (this.mode == -1) {
            throw new IllegalStateException("객체가 암복호용으로 설정되지 않았습니다.");
        }
        try {
            // Each call replaces any earlier cipher with a fresh hsjpki instance.
            cipher = Cipher.getInstance(algorithm.getAlgorithmName(), "hsjpki");
            // mode is passed as the cipher mode, which is why -1 is rejected above.
            cipher.init(mode, key, spec, null);
        } catch (NoSuchPaddingException e) {
            throw new NoSuchAlgorithmException("패딩 스킴이 구현되지 않았습니다.");
        } catch (NoSuchProviderException e) {
            throw new NoSuchAlgorithmException("hsjpki 제공자가 지원되지 않습니다.");
        }
    }

	/** 내용 정보에서 이니셜 벡터를 읽어 암호를 초기화 */
	public void setupCipher(Key key) throws PKCSException {
		IvParameterSpec iv = null;
		try {
			// Any failure reading the IV, including parameters that are not an OCTET STRING,
			// becomes a PKCSException and the original cause is dropped.
			iv = new IvParameterSpec(((OctetString) algorithm.getParameters()).getOctets());
		} catch (Exception e) {
			throw new PKCSException("\uc54c\uace0\ub9ac\uc998 \ub9e4\uac1c\ubcc0\uc218\ub97c \uc5bb\uc744 \uc218 \uc5c6\uc2b5\ub2c8\ub2e4.");
		}
		try {
			// This runs only once an IV has been read.
			initCipher(key, iv);
		} catch (GeneralSecurityException e) {
			throw new PKCSException("\uc798\ubabb\ub41c \uc54c\uace0\ub9ac\uc998 \ub9e4\uac1c\ubcc0\uc218\uc785\ub2c8\ub2e4.");
		}

	}

	/** 모드 값 설정 */
	public void setMode(int i) {
		mode = i;
	}

	/** Block size of the encoded content: a positive value writes it in blocks of that size. */
	public void setBlockSize(int blockSize) {
		this.blockSize = blockSize;
	}

    /**
     * get ASN.1 encoding
     */
    public ASN1 toASN1() throws PKCSException
    {
	SEQUENCE result = new SEQUENCE(true);
	result.add(contentType);
	result.add(algorithm.toASN1());
	OctetString content;

	// Only a positive blockSize takes this branch; zero or negative uses a fixed 1024 for the
	// encrypting stream instead.
	if (blockSize > 0)
	{
	    // the content stream is wrapped before it is encoded in blocks
	    if (inputStream != null)
	    {
		// The field itself is replaced by the encrypting wrapper, so later reads of inputStream
		// return encrypted data.
		inputStream = new CipherInputStream(inputStream, cipher);
	    }
	    content = new OctetString(inputStream, blockSize);
	}
	else
	{
	    if (inputStream != null)
	    {
		inputStream = new CipherInputStream(inputStream, cipher);
	    }
	    content = new OctetString(inputStream);
	}
	result.add(new ConSpec(0, content, true));
	return result;
    }

	public void encodeTo(OutputStream stream)
    throws IOException, PKCSException
	{
		// Writes straight to the caller's stream and leaves it open.
		DERCoder.encode(toASN1(),
				stream);
	}

	public ObjectID getContentType()
    {
		return contentType;
    }
	
	
	public AlgorithmID getAlgorithm()
    {
		return algorithm;
	}
	
	// The content as read: decrypted through the cipher once one is set up for decryption.
	public InputStream getInputStream() {
		if (mode == Cipher.DECRYPT_MODE && cipher != null && inputStream != null) {
			return new CipherInputStream(inputStream, cipher);
		}
		return inputStream;
	}
	
	public boolean hasAlgorithm() {
		if (this.algorithm != null) return true;
		else return false;
	}

	public boolean isNull() {
		return inputStream == null;
	}
	
	@Override public String toString()
	{
	  StringBuffer buffer = new StringBuffer();
	  // A null contentType throws NullPointerException here, since getName is called without a
	  // check.
	  buffer.append("내용 타입: " + this.contentType.getName() + "\n");
	  buffer.append("내용 암호화 알고리즘: " + this.algorithm + "\n");
	  return buffer.toString();
	}
}
