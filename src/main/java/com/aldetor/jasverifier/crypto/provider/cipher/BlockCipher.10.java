package com.aldetor.jasverifier.crypto.provider.cipher;

public abstract class BlockCipher extends CipherBase {

	@Override
	public byte[] doFinal(byte[] input, int offset, int len) throws BlockException, PaddingException {
		// Passing true sizes the buffer for a final call, so it must cover whatever the final
		// processBytes step emits.
		byte[] output = new byte[getOutputSize(len, true)];
		int outputLen = processBytes(input, offset, len, output, 0, true);
		// The size estimate may exceed what was actually produced; trim to the real length.
		if (outputLen < output.length) {
			return CipherUtil.copyOf(output, outputLen);
		}

		return output;
	}

	@Override
	public String toString() {
		StringBuffer desc = new StringBuffer();
		desc.append( cipherTag.name() );
		// Without parameters the description is only the cipher tag name.
		if ( parameters != null ) {
			desc.append( " [" + parameters.describe() + "]" );
		}

		return desc.toString();
	}
}
