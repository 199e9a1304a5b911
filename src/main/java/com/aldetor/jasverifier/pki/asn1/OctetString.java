package com.aldetor.jasverifier.pki.asn1;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * ASN.1 OCTET STRING. The value may come from a stream, read when the string is encoded; with a
 * block size it is encoded in the constructed, indefinite-length form, one inner OCTET STRING per
 * block.
 */
public class OctetString extends ASN1 {
	private byte[] value;
	private InputStream stream;
	private int blockSize;

	protected OctetString() {
		super();
		this.type = ASN1Type.OCTET_STRING;
	}

	public OctetString(byte[] value) {
		this();
		this.value = value;
	}

	public OctetString(InputStream stream) {
		this();
		this.stream = stream;
	}

	public OctetString(InputStream stream, int blockSize) {
		this(stream);
		this.blockSize = blockSize;
		if (blockSize > 0) {
			constructed = true;
			indefinite = true;
		}
	}

	@Override
	public Object getValue() {
		return value;
	}

	@Override
	public void setValue(Object value) {
		this.value = (byte[]) value;
	}

	/**
	 * @return the octets, read to the end of the stream first when they come from one
	 */
	public byte[] getOctets() throws IOException {
		if (stream != null) {
			value = Pem.readAll(stream);
			stream = null;
		}
		return value;
	}

	@Override
	protected void encodeBody(OutputStream out) throws IOException {
		getOctets();
		if (!constructed) {
			out.write(value);
			return;
		}
		// Each block is a primitive OCTET STRING: forward on the indefinite path, otherwise last
		// block first, content before length before tag, for the prepending DER stream.
		int blocks = (value.length + blockSize - 1) / blockSize;
		for (int k = 0; k < blocks; k++) {
			int i = encodedConstructed ? k : blocks - 1 - k;
			int n = Math.min(blockSize, value.length - i * blockSize);
			if (encodedConstructed) {
				out.write(ASN1Constant.OCTET_STRING);
				DERCoder.writeLength(null, n, out);
				out.write(value, i * blockSize, n);
			} else {
				out.write(value, i * blockSize, n);
				DERCoder.writeLength(null, n, out);
				out.write(ASN1Constant.OCTET_STRING);
			}
		}
	}

	@Override
	protected void decodeBody(InputStream in, int length) throws IOException, ASN1Exception {
		if (!constructed) {
			value = new byte[length];
			Pem.readFully(value, in);
			return;
		}
		// The constructed form: the value is the inner OCTET STRINGs joined.
		SEQUENCE parts = new SEQUENCE();
		parts.decodeBody(in, length);
		indefinite = parts.indefinite;
		ByteArrayOutputStream joined = new ByteArrayOutputStream();
		for (int i = 0; i < parts.size(); i++) {
			joined.write((byte[]) parts.get(i).getValue());
		}
		value = joined.toByteArray();
		blockSize = Math.max(1, parts.size() > 0 ? ((byte[]) parts.get(0).getValue()).length : 0);
	}

	@Override
	public String toString() {
		return super.toString() + (value == null ? 0 : value.length) + " 바이트";
	}
}
