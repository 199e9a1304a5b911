/*
 * Reads and writes the PKCS#7 ContentInfo structure, a DER SEQUENCE of a content-type OID followed
 * by an optional explicit [0] content. A class-wide registry maps each OID to the Content class
 * that parsing instantiates, so parse looks up the type before handing the inner stream to that
 * object's own parse. Encoding runs the other way: toASN1 builds the SEQUENCE, and encode,
 * getEncoded and writeTo serialize it with DERCoder. Absent content is kept as null throughout,
 * and hasContent, toASN1 and describe all branch on it.
 */
package com.aldetor.jasverifier.pki.pkcs;

import com.aldetor.jasverifier.pki.asn1.ASN1;
import com.aldetor.jasverifier.pki.asn1.ConSpec;
import com.aldetor.jasverifier.pki.asn1.DERCoder;
import com.aldetor.jasverifier.pki.asn1.DERInputStream;
import com.aldetor.jasverifier.pki.asn1.ObjectID;
import com.aldetor.jasverifier.pki.asn1.SEQUENCE;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class ContentInfo {
	
	/**
	 * Shared by every instance, and register can add entries at any time. The static block below
	 * fills it when the class loads, before any parse can run.
	 */
	private static PKCS7Register REGISTRY = new PKCS7Register();

	private ObjectID contentType;
	private Content content;
	private byte[] encoded = null;
	
	static {
		// The older envelopedData OID and the RFC 3852 one both map to RFC3852EnvelopedData, so
		// either one parses with the same class.
		ContentInfo.register(ObjectID.pkcs7_Data, Data.class);
		ContentInfo.register(ObjectID.pkcs7_DigestedData, DigestedData.class);
		ContentInfo.register(ObjectID.pkcs7_SignedData, SignedData.class);
		ContentInfo.register(ObjectID.pkcs7_EnvelopedData, RFC3852EnvelopedData.class);
		ContentInfo.register(ObjectID.pkcs7_SignedAndEnvelopedData, SignedAndEnvelopedData.class);
		ContentInfo.register(ObjectID.pkcs7_EncryptedData, EncryptedData.class);
		ContentInfo.register(ObjectID.RFC3852_EnvelopedData, RFC3852EnvelopedData.class);
		// further content types handled as plain Data
		ContentInfo.register(ObjectID.extendedDataType, Data.class);
		ContentInfo.register(ObjectID.auxiliaryDataType, Data.class);
		ContentInfo.register(ObjectID.genericDataType, Data.class);
		ContentInfo.register(ObjectID.otherDataType, Data.class);
	}

	private ContentInfo() {
	}
	
	public ContentInfo(Content content) {
		contentType = content.getContentType();
		this.content = content;
	}
	
	public ContentInfo(Content content, ObjectID contentType) {
		this.contentType = contentType;
		this.content = content;
	}
	
	public ContentInfo(ObjectID contentType) {
		this.contentType = contentType;
		this.content = null;
	}
	
	/**
	 * ASN1 객체로부터 ContentInfo를 파싱한다.
	 * 
	 * @param asn ASN1 객체
	 * @throws PKCSException
	 */
	public ContentInfo(ASN1 asn) throws PKCSException {
		// Re-encodes the given ASN1 value to DER bytes, so this path goes through the same stream
		// parser as the InputStream constructor.
		ByteArrayInputStream input = new ByteArrayInputStream(DERCoder.encodeToBytes(asn));
		try {
			this.parse(new DERInputStream(input));
		} catch (IOException e) {
			throw new PKCSException("ByteArrayInputStream에서 오류 발생! " + e.getMessage());
		}
	}

	/**
	 * ContentInfo를 인코딩된 스트림으로부터 파싱한다.
	 * 
	 * @param input InputStream으로 부터 DERInput 객체를 생성한다.
	 * @throws PKCSException
	 * @throws IOException
	 */
	public ContentInfo(InputStream input) throws IOException, PKCSException {
		// An existing DERInputStream is used as is, so reading advances the caller's own stream
		// rather than a new wrapper around it.
		if(input instanceof DERInputStream) this.parse((DERInputStream) input);
		else this.parse(new DERInputStream(input));
	}
	
	/**
	 * ContentInfo를 인코딩된 스트림으로부터 파싱한다.
	 * 
	 * @param input DERInputStream 객체
	 * @throws PKCSException
	 * @throws IOException
	 */
	protected void parse(DERInputStream input) throws IOException, PKCSException {
		DERInputStream seq = input.readSequence();

		contentType = seq.readObjectID();
		
		// A tag of -1 means the SEQUENCE ends after the OID, which is the optional-content case.
		// The object then holds only its type.
		if (seq.readTag() == -1) { // content is not present...
			content = null;
			return;
		}
		
		DERInputStream con = seq.readContent();
		try {
			// Any lookup or instantiation failure is rethrown as a PKCSException that carries only
			// the original message.
			content = getContent(contentType);
		} catch (Exception e) {
			throw new PKCSException(e.getMessage());
		}
		content.parse(con);
		con.readTag();
	}
	
	public static Content getContent(ObjectID contentType) throws PKCSException {
		try {
			// An OID with no registered class surfaces as an InstantiationException and is
			// reported as a missing PKCS#7 type.
			return (Content) REGISTRY.getInstance(Content.class, contentType, false);
		} catch (InstantiationException e) {
			throw new PKCSException("주어진 객체 식별자(OID)에 대해 등록된 PKCS#7 타입이 없습니다.");
		}
	}
	
	public static Content getContent(ObjectID contentType, ASN1 asn) throws PKCSException {
		try {
			Content result = getContent(contentType);
			// The fresh instance is filled from the ASN1 value instead of from a stream.
			result.decode(asn);
			return result;
		} catch (PKCSException e) {
			throw new PKCSException(e.getMessage());
		}
	}

	public static void register(ObjectID key, Class<?> contentClass) {
		REGISTRY.register(Content.class, key, contentClass);
	}

	/**
	 * Encodes anew on each call and stores the bytes in encoded. Earlier results are not reused.
	 */
	public byte[] getEncoded() throws PKCSException { return this.encoded = encode(); }
	
	/**
	 * ContentInfo를 ASN1 객체로 만든다.
	 *
	 * @return ASN1 객체
	 * @throws PKCSException
	 */
	public ASN1 toASN1() throws PKCSException {
		SEQUENCE set = new SEQUENCE();

		set.add(contentType);
		// Leaving out the [0] element when content is null mirrors parse, so such an object
		// round-trips with no content.
		if(content != null)
			set.add(new ConSpec(0, content.toASN1()));
		
		return set;
	}
	
	public byte[] encode() throws PKCSException {
		try {
			// ByteArrayOutputStream을 파라메터로 하는 객체를 만든다.
			ByteArrayOutputStream output = new ByteArrayOutputStream();
			// toASN1() 메서드로부터 만들어진 ASN1 인스턴스를 스트림에 기록한다.
			DERCoder.encode(this.toASN1(), output);
			
			// 결과물을 바이트 배열로 리턴한다.
			return output.toByteArray();
		} catch (IOException e) {
			// 별로 없을 것 같지만...
			throw new PKCSException(e.getMessage());
		}
	}

	public void writeTo(OutputStream output) throws IOException, PKCSException {
		// toASN1() 메서드로부터 만들어진 ASN1 인스턴스를 스트림에 기록한다.
		DERCoder.encode(this.toASN1(), output);
	}

	public boolean hasContent() {
		if(content != null) return true;
		return false;
	}
	
	public Content getContent() { return content; }
	public ObjectID getContentType() { return contentType; }
	
	/**
	 * Passes the held content, which may be null, to ContentInfoStream.reset.
	 */
	public void reset() { ContentInfoStream.reset(content); }
	
	/**
	 * 디버깅 등의 목적으로 ContentInfo 객체의 내용을 문자열로 리턴
	 */
	@Override
	public String toString() {
		return describe(false);
	}

	public String describe(boolean includeRawData) {
		StringBuffer sb = new StringBuffer();
		
		// indent spaces...
		String ind = "    ";
		
		// With content present, the text reads as the indented type name with an opening brace,
		// then the content's own description on the next line, then an indented closing brace.
		sb.append(ind + "내용 타입: " + contentType.getName() + " {\n");
		if(content == null) {
			sb.append(ind + "내용이 없습니다.\n" + ind + "}");
		}
		else {
			sb.append(ind + content.describe(includeRawData) + "\n" + ind + "}");
		}
		return sb.toString();
	}

}
