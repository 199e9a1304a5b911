package com.aldetor.jasverifier.pki.asn1;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * An element of a tag with no implementation (APPLICATION or PRIVATE class): its content is kept
 * as raw bytes.
 */
public class UNKNOWN extends ASN1 {
	private byte[] content;

	protected UNKNOWN() {
		super();
		this.type = ASN1Type.UNKNOWN;
	}

	@Override
	public Object getValue() {
		return content;
	}

	@Override
	public void setValue(Object value) {
		this.content = (byte[]) value;
	}

	@Override
	protected void encodeBody(OutputStream out) throws IOException {
		out.write(content);
	}

	@Override
	protected void decodeBody(InputStream in, int length) throws IOException, ASN1Exception {
		if (length < 0) {
			throw new ASN1Exception("알 수 없는 태그의 길이가 유효하지 않습니다.");
		}
		content = new byte[length];
		Pem.readFully(content, in);
	}
}
