/*
 * Models a PKCS#7 ContentInfo: a SEQUENCE holding a content-type OID, optionally followed by the
 * content inside an explicit [0] tag. Parsing reads the OID, then asks a static registry for a
 * ContentStream registered under that OID and lets that object parse the inner stream. Encoding
 * rebuilds the same shape through toASN1, and write passes it to DERCoder. The registry is shared
 * by every instance and by the static create methods; the static block registers six standard
 * types, and register can add more.
 */
package com.aldetor.jasverifier.pki.pkcs;

import com.aldetor.jasverifier.pki.asn1.ASN1;
import com.aldetor.jasverifier.pki.asn1.ConSpec;
import com.aldetor.jasverifier.pki.asn1.DERCoder;
import com.aldetor.jasverifier.pki.asn1.DERInputStream;
import com.aldetor.jasverifier.pki.asn1.ObjectID;
import com.aldetor.jasverifier.pki.asn1.SEQUENCE;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class ContentInfoStream {
	/**
	 * Global mapping from OID to ContentStream class; register changes it for all later parsing in
	 * the process.
	 */
	private static PKCS7Register registry = new PKCS7Register();
	
	static {
		register(ObjectID.DATA, DataStream.class);
		register(ObjectID.DIGESTED_DATA, DigestedDataStream.class);
		register(ObjectID.SIGNED_DATA, SignedDataStream.class);
		register(ObjectID.ENVELOPED_DATA, EnvelopedDataStream.class);
		register(ObjectID.SIGNED_AND_ENVELOPED_DATA, SignedAndEnvelopedDataStream.class);
		register(ObjectID.ENCRYPTED_DATA, EncryptedDataStream.class);
	}
	
	private ObjectID contentType;
	private ContentStream content;
	
	@SuppressWarnings("unused")
	private ContentInfoStream()
	{}
	
	public ContentInfoStream(ContentStream cs)
	{
		contentType = cs.getContentType();
		content = cs;
	}
	
	/**
	 * With no content attached, toASN1 emits a SEQUENCE containing only the OID.
	 */
	public ContentInfoStream(ObjectID contentTypeOid)
	{
		contentType = contentTypeOid;
		content = null;
	}
	
	public ContentInfoStream(InputStream in) throws IOException, PKCSException
	{
		// A stream that is already a DERInputStream is used directly rather than wrapped again.
		if (in instanceof DERInputStream)
		{
			parse((DERInputStream)in);
		}
		else
		{
			parse(new DERInputStream(in));
		}
	}
	
	public static ContentStream create(ObjectID oid) throws PKCSException
	{
		try
		{
			// An InstantiationException from the registry, such as for an OID with no registered
			// class, is reported as a PKCSException.
			return (ContentStream)registry.getInstance(ContentStream.class, oid, false);
		}
		catch (InstantiationException e)
		{
			throw new PKCSException("\uc8fc\uc5b4\uc9c4 \uac1d\uccb4 \uc2dd\ubcc4\uc790(OID)\uc5d0 \ub300\ud574 \ub4f1\ub85d\ub41c PKCS#7 \ud0c0\uc785\uc774 \uc5c6\uc2b5\ub2c8\ub2e4.");
		}
	}
	
	public static ContentStream create(ObjectID oid, InputStream in) throws IOException, PKCSException
	{
		try
		{
			ContentStream cs = create(oid);
			cs.parse(in);
			return cs;
		}
		catch (PKCSException e)
		{
			// The failure is rethrown as a new PKCSException that carries only the original
			// message.
			throw new PKCSException(e.getMessage());
		}
	}
	
	public static void register(ObjectID oid, Class clazz)
	{
		registry.register(ContentStream.class, oid, clazz);
	}
	
	protected void parse(DERInputStream in) throws IOException, PKCSException
	{
		DERInputStream deris;
		
		deris = in.readSequence();
		contentType = deris.readObjectID();
		if (deris.peekTag() == -1) // end of sequence, no content
		{
			content = null;
			return;
		}
		// process EXPLICIT [0] tag
		deris = deris.readSequence();
		try {
			// By this point the OID and the [0] header have been consumed, so a failed lookup
			// leaves the stream partly read.
			content = create(contentType);
		} catch (PKCSException e) {
			throw new PKCSException(e.getMessage());
		}
		// The content reads from the stream opened for the [0] wrapper, so it sees only its own
		// encoding.
		content.parse(deris);
	}
	
	public ASN1 toASN1() throws PKCSException
	{
		SEQUENCE seq = new SEQUENCE(true);
		seq.add(contentType);
		if (content != null)
		{
			// Wrapped in EXPLICIT [0], the same shape parse unwraps with readSequence.
			ConSpec cs = new ConSpec(0, content.toASN1());
			seq.add(cs);
		}
		return seq;
	}
	
	public void write(OutputStream out) throws IOException, PKCSException
	{
		DERCoder.encode(this.toASN1(), out);
	}
	
	public boolean hasContent()
	{
		if (content != null)
			return true;
		return false;
	}
	
	public ContentStream getContent()
	{
		return content;
	}
	
	public ObjectID getContentType()
	{
		return contentType;
	}
	
	public void reset()
	{
		// Only DataStream content whose input stream supports mark is rewound; any other content
		// is left as it is.
		reset(content);
	}

	/** Rewinds the data stream of a content that holds one, where the stream supports it. */
	static void reset(ContentStream content)
	{
		try {
			if (content instanceof DataStream && ((DataStream) content).getInputStream().markSupported())
				((DataStream) content).getInputStream().reset();
		} catch (IOException e) {
			// The IOException is rethrown unchecked, so callers of reset need no throws clause.
			throw new IllegalStateException(e.toString());
		}
	}
	
	@Override
	public String toString()
	{
		// Uses the less detailed description of the content.
		return toString(false);
	}
	
	public String toString(boolean detail)
	{
		StringBuffer buf = new StringBuffer();
		buf.append("\ub0b4\uc6a9 \ud0c0\uc785: " + contentType.getName() + " {\n");
		if (content == null)
			buf.append("\ub0b4\uc6a9\uc774 \uc5c6\uc2b5\ub2c8\ub2e4.\n");
		else
			buf.append(content.describe(detail) + "\n}");
		return buf.toString();
	}
}
