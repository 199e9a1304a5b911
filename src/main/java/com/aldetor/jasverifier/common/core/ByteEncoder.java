/*
 * Holds the caller's array and, on each encode, returns what ByteData's toHex gives for it in a
 * new StringBuffer.
 */
package com.aldetor.jasverifier.common.core;

import com.aldetor.jasverifier.common.util.ByteData;

/**
 * Writes bytes as hexadecimal text.
 */
public final class ByteEncoder {

	private final byte[] data;

	public ByteEncoder(byte[] data) {
		this.data = data;
	}

	public StringBuffer encode() {
		return new StringBuffer(new ByteData(data).toHex().toString());
	}
}
