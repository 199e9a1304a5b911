package com.aldetor.jasverifier.pki.asn1;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.StringTokenizer;

public class ObjectID extends ASN1 {

	@Override
	public int hashCode() {
		int hashCode = 0;

		for (int i = 0; i < oid.length(); i++) {
			char ch = oid.charAt(i);
			if (ch != '.') {
				hashCode = hashCode * 37 + ch;
			}
		}

		return hashCode;
	}

	@Override
	public boolean equals(Object o) {
		if (!(o instanceof ObjectID)) {
			return false;
		}

		return oid.equals(((ObjectID) o).oid);
	}

	// Writes the encoding back to front: components from last to first,
	// each as base-128 groups starting with the lowest one.
	@Override
	protected void encodeContent(OutputStream out) throws IOException {
		StringTokenizer st = new StringTokenizer(this.oid, ".");
		String[] v = new String[st.countTokens()];
		for (int i = 0; i < v.length; ++i) {
			v[i] = st.nextToken();
		}
		// Components from index 2 onward are written here; the first two share one byte, written
		// last.
		for (int i = v.length - 1; i > 1; --i) {
			long n = componentValue(v, i);
			out.write((int) (n & 127));
			// For example, 200 is written as 0x48 then 0x81, the high group carrying the
			// continuation bit.
			for (n >>>= 7; n > 0; n >>>= 7) {
				out.write((int) (128 | n & 127));
			}
		}
		if (v.length > 0) {
			// For example, "1.2" gives 1*40+2 = 42; a missing second component counts as 0.
			out.write((int) (componentValue(v, 0) * 40 + componentValue(v, 1)));
		}
	}

	private long componentValue(String[] v, int i) {
		if (i >= v.length) {
			return 0;
		}
		return Long.parseLong(v[i]);
	}

	public static String decodeOid(InputStream in, int length)
			throws IOException {
		StringBuffer b = new StringBuffer();
		if (--length >= 0) {
			int n = in.read() & 0xFF;
			// A first byte of 80 or more always means arc 2, so the second arc takes the
			// remainder: 0x2A gives 1.2.
			int first = n >= 40 ? (n >= 80 ? 2 : 1) : 0;
			int second = n - 40 * first;
			b.append(first);
			b.append(".");
			b.append(second);
		}
		while (length > 0) {
			b.append(".");
			int n = 0;
			while (true) {
				int i = in.read();
				n = (n << 7) | (i & 127);
				// A component ends at a byte without the high bit or when the content length runs
				// out.
				if (--length <= 0 || ((i & 128) != 128)) {
					break;
				}
			}
			b.append(n);
		}
		return b.toString();
	}

	@Override
	protected void decodeContent(InputStream in, int length) throws IOException {
		StringBuffer b = new StringBuffer();
		if (--length >= 0) {
			int n = in.read() & 0xFF;
			int first = n >= 40 ? (n >= 80 ? 2 : 1) : 0;
			int second = n - 40 * first;
			b.append(first);
			b.append(".");
			b.append(second);
		}
		while (length > 0) {
			b.append(".");
			int n = 0;
			while (true) {
				int i = in.read();
				n = (n << 7) | (i & 127);
				if (--length <= 0 || ((i & 128) != 128))
					break;
			}
			b.append(n);

		}

		this.oid = new String(b);
	}

	@Override
	public String toString() {
		String name = lookupName();
		if (this.description == null) {
			return name;
		}
		return super.toString() + name;
	}

}
