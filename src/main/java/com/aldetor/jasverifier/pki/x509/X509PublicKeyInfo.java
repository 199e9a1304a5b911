/*
 * Wraps an X.509 public key structure: a SEQUENCE whose element 0 is the algorithm identifier and
 * element 1 a BIT STRING with the key. The parsing constructors, decode and readEncoded load
 * asnInfo and call parseStructure, which sets algorithmId and hands element 1's bytes to the
 * subclass through setAlgorithmParams. Building goes the other way: buildAsn1 wraps the encodeKey
 * output. getEncoded, toASN1, writeTo, equals and hashCode all read asnInfo. The static fromAsn1
 * and fromBytes skip this class and build a JCA key through a KeyFactory from the hsjpki provider.
 */
package com.aldetor.jasverifier.pki.x509;

import com.aldetor.jasverifier.common.security.HsjpkiProvider;
import com.aldetor.jasverifier.crypto.PublicKey;
import com.aldetor.jasverifier.crypto.PublicKeyException;
import com.aldetor.jasverifier.pki.Encoding.EncodingException;
import com.aldetor.jasverifier.pki.asn1.ASN1;
import com.aldetor.jasverifier.pki.asn1.ASN1Exception;
import com.aldetor.jasverifier.pki.asn1.ASN1Info;
import com.aldetor.jasverifier.pki.asn1.ASN1Structure;
import com.aldetor.jasverifier.pki.asn1.AlgorithmID;
import com.aldetor.jasverifier.pki.asn1.BitString;
import com.aldetor.jasverifier.pki.asn1.DERCoder;
import com.aldetor.jasverifier.pki.asn1.SEQUENCE;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;
import java.util.Arrays;

/**
 * Equality goes by encoded bytes only, so any PublicKey with the same encoding compares equal
 * whatever its class.
 */
public abstract class X509PublicKeyInfo implements ASN1Structure, Serializable, PublicKey
{
	/**
	 * Null until a parsing constructor, decode, buildAsn1 or readEncoded sets it.
	 */
	private ASN1Info asnInfo;
	/**
	 * toString and buildAsn1 dereference this without a null check.
	 */
	protected AlgorithmID algorithmId;
	
	/**
	 * Leaves asnInfo and algorithmId null, so a subclass must set algorithmId and call buildAsn1
	 * before getEncoded, toASN1, writeTo or equals.
	 */
	protected X509PublicKeyInfo() { }
	
	public X509PublicKeyInfo(ASN1 asn) throws PublicKeyException
	{
		try
		{
			asnInfo = new ASN1Info(asn);
			parseStructure();
		}
		catch(ASN1Exception ex)
		{
			// ASN.1 failures surface as PublicKeyException, so callers of every constructor handle
			// one exception type.
			throw new PublicKeyException("공개키 정보가 없습니다: " + ex.toString());
		}
	}
	
	public X509PublicKeyInfo(InputStream in) throws PublicKeyException, IOException
	{
		try
		{
			asnInfo = new ASN1Info(in);
			parseStructure();
		}
		catch(ASN1Exception ex)
		{
			throw new PublicKeyException("공개키 정보가 없습니다: " + ex.toString());
		}
	}
	
	public X509PublicKeyInfo(byte[] b) throws PublicKeyException
	{
		try
		{
			asnInfo = new ASN1Info(b);
			parseStructure();
		}
		catch(ASN1Exception ex)
		{
			throw new PublicKeyException("공개키 정보가 없습니다: " + ex.toString());
		}
	}
	
	/**
	 * Receives the raw value of element 1, the key bits, cast to a byte array; subclasses decode
	 * their key material from it.
	 */
	protected abstract void setAlgorithmParams(byte[] algorithmParams) throws PublicKeyException;

	/**
	 * Supplies the BIT STRING content for buildAsn1; getKeyData hashes this output rather than the
	 * full encoding.
	 */
	protected abstract byte[] encodeKey();
	
	public abstract String getAlgorithmName();
	
	public void decode(ASN1 asn) throws ASN1Exception
	{
		asnInfo = new ASN1Info(asn);
		try
		{
			parseStructure();
		}
		catch(PublicKeyException ex)
		{
			// The wrapping here is the reverse of the constructors, because decode can only throw
			// ASN1Exception.
			throw new ASN1Exception(ex.toString());
		}
	}
	
	private void parseStructure() throws PublicKeyException
	{
		try
		{			
			// Element order is fixed. Any failure, including a ClassCastException when element 1's
			// value is not a byte array, becomes PublicKeyException.
			algorithmId = new AlgorithmID(asnInfo.toASN1().get(0));
			
			setAlgorithmParams((byte[])(asnInfo.toASN1().get(1).getValue()));
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
			throw new PublicKeyException("공개키 정보가 없습니다: " + ex.toString());
		}
	}
	
	protected void buildAsn1()
	{
		SEQUENCE keyInfo = null;
		
		try
		{
			keyInfo = new SEQUENCE();
			keyInfo.add(algorithmId.toASN1());
			// encodeKey runs during the build, so subclass key fields must be set before buildAsn1
			// is called.
			keyInfo.add(new BitString(encodeKey()));
			asnInfo = new ASN1Info(keyInfo);
		}		
		catch(ASN1Exception ex)
		{
			// buildAsn1 declares no checked exception, so an encoding failure surfaces as
			// EncodingException.
			throw new EncodingException("ASN1Exception 발생!");
		}
	}
	
	public static java.security.PublicKey fromAsn1(ASN1 asn) throws PublicKeyException
	{
		java.security.PublicKey publicKey = null;
		AlgorithmID algorithmId = null;
		KeyFactory keyFactory = null;
		
		try
		{
			// The whole structure is re-encoded to DER for the key spec, while element 0 only
			// chooses the KeyFactory algorithm.
			X509EncodedKeySpec x509KeySpec = new X509EncodedKeySpec(DERCoder.encodeToBytes(asn));
			algorithmId = new AlgorithmID(asn.get(0));
			// The provider must be registered before the lookup by the name "hsjpki" below can
			// succeed.
			HsjpkiProvider.install();
			keyFactory = KeyFactory.getInstance(algorithmId.getAlgorithmName(), "hsjpki");
			publicKey = keyFactory.generatePublic(x509KeySpec);
		}
		catch(NoSuchAlgorithmException ex)
		{
			// algorithmId is assigned before getInstance runs, so it is set when this exception is
			// caught.
			throw new PublicKeyException("공개키 알고리즘 " + algorithmId.getName() +  "이 구현되지 않았습니다.");
		}
		catch(NoSuchProviderException ex)
		{
			throw new PublicKeyException("hsjpki 제공자가 설정되지 않았습니다.");
		}
		catch(InvalidKeySpecException ex)
		{
			ex.printStackTrace();
			throw new PublicKeyException("공개키 정보를 파싱할 수 없습니다.");
		}
		catch(ASN1Exception ex)
		{
			throw new PublicKeyException("공개키 정보를 파싱할 수 없습니다.");
		}
		
		return publicKey;
	}
	
	public static java.security.PublicKey fromBytes(byte[] data) throws PublicKeyException
	{
		try
		{
			ASN1 asn = DERCoder.decode(data);
			// fromBytes adds only the DER decoding step; the rest goes through fromAsn1.
			return fromAsn1(asn);
		}
		catch(ASN1Exception ex)
		{
			throw new PublicKeyException("공개키 정보를 파싱할 수 없습니다.");
		}
	}
	
	public ASN1 toASN1()
	{
		return asnInfo.toASN1();
	}
	
	@Override
	public boolean equals(Object obj)
	{
		if(obj instanceof PublicKey == false)
			return false;
		
		PublicKey other = (PublicKey)obj;
		
		return Arrays.equals(getEncoded(), other.getEncoded());
	}
	
	// Equal keys have the same encoding, so they hash alike.
	@Override
	public int hashCode()
	{
		return Arrays.hashCode(getEncoded());
	}
	
	public byte[] getEncoded()
	{
		return asnInfo.getEncoded();
	}

	public String getFormat()
	{
		return "X.509";
	}

	/* MD5 digest of the encoded key */
	public byte[] getKeyData()
	{
		MessageDigest md5;
		
		try
		{
			// Unlike fromAsn1, this does not install the provider; if hsjpki is not registered,
			// the lookup fails and becomes a RuntimeException.
			md5 = MessageDigest.getInstance("MD5", "hsjpki");
		}
		catch(NoSuchAlgorithmException ex)
		{
			throw new RuntimeException("MD5 알고리즘을 찾을 수 없습니다.");
		}
		catch(NoSuchProviderException ex)
		{
			throw new RuntimeException("hsjpki 제공자를 찾을 수 없습니다.");
		}
		
		md5.update(encodeKey());
		return md5.digest();
	}

	public void writeTo(OutputStream out) throws IOException
	{
		asnInfo.writeTo(out);
	}
	
	@Override
	public String toString()
	{
		StringBuffer buf = new StringBuffer();
		
		buf.append("현재 공개키 정보는 ");
		// Only the RSA case gets its own wording; other algorithms are named by getName.
		if(algorithmId.getName().equals(AlgorithmID.RSA.getName()))
			buf.append("RSA 공개키를 포함하고 있습니다.");
		else
			buf.append(algorithmId.getName() + " 키를 포함하고 있습니다.");
		
		return buf.toString();
	}	
	
	private void writeEncoded(ObjectOutputStream out) throws IOException
	{
		out.write(getEncoded());
	}
	
	private void readEncoded(ObjectInputStream in) throws IOException
	{
		try
		{
			// Goes through the same stream parsing path as the InputStream constructor, then
			// reparses to restore algorithmId and the subclass key.
			asnInfo = new ASN1Info(in);
			parseStructure();
		}
		catch(ASN1Exception ex)
		{
			throw new IOException("공개키 정보를 복구할 수 없습니다: " + ex.toString());
		}
		catch(PublicKeyException ex)
		{
			throw new IOException("공개키 정보를 복구할 수 없습니다: " + ex.toString());
		}
	}
	
}
