package com.aldetor.jasverifier.pki.pkcs;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.NoSuchAlgorithmException;
import java.security.spec.AlgorithmParameterSpec;
import com.aldetor.jasverifier.pki.asn1.ASN1;
import com.aldetor.jasverifier.pki.asn1.ASN1Exception;
import com.aldetor.jasverifier.pki.asn1.ASN1Info;
import com.aldetor.jasverifier.pki.asn1.AlgorithmID;
import com.aldetor.jasverifier.pki.asn1.ConSpec;
import com.aldetor.jasverifier.pki.asn1.DERCoder;
import com.aldetor.jasverifier.pki.asn1.ObjectID;
import com.aldetor.jasverifier.pki.asn1.OctetString;
import com.aldetor.jasverifier.pki.asn1.SEQUENCE;
import com.aldetor.jasverifier.pki.stream.StreamPump;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * The encrypted content information type, as defined in PKCS #7.
 * 
 *  <p>
 * <dl>
 * EncryptedContentInfo ::= SEQUENCE {
 *     contentType ContentType,
 *     contentEncryptionAlgorithm ContentEncryptionAlgorithmIdentifier,
 *     encryptedContent [0] IMPLICIT EncryptedContent OPTIONAL }
 * 
 *   ContentEncryptionAlgorithmIdentifier :: = AlgorithmIdentifier
 *   EncryptedContent ::= OCTET STRING
 * </dl>
 * </p>
 */
public class EncryptedContentInfo 
	extends EncryptedContentInfoStream 
{
	/** The plain content. */
	private byte[] content;
	
	/** The encrypted content. */
	private  byte[] encoded;
	
	/** Flag identifying if this object was read from encoded data.*/
	private boolean decoded = false;

	/**
	 * Create an empty <code>EncryptedContentInfo</code>.
	 */
	protected EncryptedContentInfo() 
	{
		super();
	}
	
	/**
	 * Create an <code>EncryptedContentInfo</code> with the specified content type and plain content.
	 * This object specifies no {@link AlgorithmID}.
	 */
	public EncryptedContentInfo(ObjectID contentType, byte[] content)
	{
		this();
		this.content = content;
		this.contentType = contentType;
		// mode is set only when plain content is supplied. The cipher-only constructor leaves it
		// unchanged.
		mode = Cipher.ENCRYPT_MODE;
		decoded = false;
	}
	
	/**
	 * Create an <code>EncryptedContentInfo</code> with the specified content type
	 * and content encryption algorithm.
	 */
	public EncryptedContentInfo(ObjectID contentType, AlgorithmID algorithm)
	{
		this();
		this.contentType = contentType;
		this.algorithm = algorithm;
		decoded = false;
	}
	
	/**
	 * Create an EncryptedContentInfo with the specified ASN.1 object. 
	 */
	public EncryptedContentInfo(ASN1 asn1)
		throws PKCSException
	{
		this();
		parse(asn1);
		decoded = true;
	}
	
	/**
	 * Create an EncryptedContentInfo from the specified stream. 
	 */
	public EncryptedContentInfo(InputStream in)
		throws IOException, PKCSException
	{
		try {
			ASN1Info info = new ASN1Info(in);
			ASN1 asn1 = info.toASN1();
			parse(asn1);
			
		} catch ( ASN1Exception e ) {
			throw new PKCSException(e.getMessage());
		}
	}
	
	/**
	 * Parse the content from the specified ASN.1 object. 
	 */
	public void parse(ASN1 asn1)
		throws PKCSException
	{
		// Re-encode the ASN.1 object and read it back as a binary stream.
		decoded = true;
		try {
		    // The ASN.1 object is turned back into DER bytes so that the stream-based readContent
		    // can parse it.
		    ByteArrayInputStream in = 
		    	new ByteArrayInputStream(DERCoder.encodeToBytes(asn1));
			readContent(in);
			
		} catch ( IOException e ) {
			throw new PKCSException(e.getMessage());
		}
	}
	
	/**
	 * Read the contents from the binary stream and keep the encrypted bytes.
	 */
	@Override
    protected void readContent(InputStream in)
		throws IOException, PKCSException
	{
		decoded = true;
		super.readContent(in);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// Everything left in the inherited inputStream after super.readContent is buffered, so the
		// ciphertext can be decrypted later by initCipher.
		new StreamPump(inputStream, out).pump();
		encoded = out.toByteArray();
	}
	
	/** 
	 * Set up the cipher and encrypt the plain content, if any.
	 */
	@Override
	public void setupCipher(
		AlgorithmID algorithm, 
		Key key, 
		AlgorithmParameterSpec spec)
		throws NoSuchAlgorithmException, InvalidAlgorithmParameterException, InvalidKeyException
	{
		super.setupCipher(algorithm, key, spec);
		// Encryption happens only when both a cipher and plain content exist. An object built with
		// just an AlgorithmID keeps encoded as null here.
		if ( cipher != null && content != null ) {
			try {
				encoded = cipher.doFinal(content);
				
			} catch ( BadPaddingException e ) {
				// Padding and block size failures are rethrown as InvalidKeyException, so callers
				// only see the exceptions this method declares. The underlying message is
				// appended.
				throw new InvalidKeyException("\ub0b4\uc6a9 \ubd80\ud638\ud654 \uacfc\uc815\uc5d0\uc11c \ud328\ub529 \uc624\ub958 \ubc1c\uc0dd: " + e.getMessage());
			} catch ( IllegalBlockSizeException e ) {
				throw new InvalidKeyException("\ub0b4\uc6a9 \ubd80\ud638\ud654\uc5d0 \ubd80\uc801\ud569\ud55c \ube14\ub7ed \ud06c\uae30: " + e.getMessage());
			}
		}
	}

	/** 
	 * Set up the cipher and decrypt the encrypted content, if any.
	 */
	@Override
	public void initCipher(Key key,
		AlgorithmParameterSpec spec)
		throws NoSuchAlgorithmException, InvalidAlgorithmParameterException, InvalidKeyException
	{
		super.initCipher(key, spec);
		if ( encoded != null ) {
			try {
				// This overwrites any plain content with the decrypted bytes, so getContent
				// returns plaintext from here on.
				content = cipher.doFinal(encoded);
				
			} catch ( BadPaddingException e ) {
				throw new InvalidKeyException("\ud328\ub529 \uc624\ub958: " + e.getMessage());
			} catch ( IllegalBlockSizeException e ) {
				throw new InvalidKeyException("\ubd80\uc801\ud569\ud55c \ube14\ub7ed \ud06c\uae30: " + e.getMessage());
			}
		}
	}
	
	/** 
	 * Get the ASN.1 representation of this object.
	 * @return the ASN.1 representation.
	 * @throws PKCSException
	 */
	@Override
	public ASN1 toASN1()
		throws PKCSException
	{
		SEQUENCE seq = new SEQUENCE();
		seq.add(contentType);
		seq.add(algorithm.toASN1());
		
		OctetString octet;
		// A positive blockSize builds the octet string from a stream using that block size.
		// Otherwise the whole of encoded goes into one octet string.
		if ( blockSize > 0 )
			octet = new OctetString(new ByteArrayInputStream(encoded), blockSize);
		else
			octet = new OctetString(encoded);
		
		// Tag 0 matches the encryptedContent [0] field. It is always added here, even though the
		// field is OPTIONAL.
		seq.add(new ConSpec(0, octet, true));
		return seq;
	}

    /**
     * Return the content; the encrypted bytes are preferred unless this
     * object was read from encoded data.
     */
    public byte[] getContent()
    {
    	// Before decoding, ciphertext wins once setupCipher has run; after decoding, plaintext
    	// wins once initCipher has run. Each path falls back to the other field, so null is
    	// returned only when both are null.
    	if ( ! decoded ) {
    		if ( encoded != null )
    			return encoded;
    		else
    			return content;
    		
    	} else {
    		if ( content != null )
    			return content;
    		else
    			return encoded;
    	}
    }
    
    /**
     * Get the content as an input stream.
     */
    @Override
    public InputStream getInputStream()
    {
    	return new ByteArrayInputStream(getContent());
    }
    
    /** 
     * Return <code>true</code> iff neither plain nor encrypted content is present.
     */
    @Override
    public boolean isNull()
    {
    	return ( content == null && encoded == null );
    }
    
    /**
     * Get the DER encoding of this object.
     */
    public byte[] toBytes()
    	throws PKCSException
    {
    	try {
    		ByteArrayOutputStream out = new ByteArrayOutputStream();
    		DERCoder.encode(toASN1(), out);
    		return out.toByteArray();
    		
    	} catch ( IOException e ) {
    		throw new PKCSException(e.getMessage());
    	}
    }
}
