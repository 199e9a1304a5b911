package com.aldetor.jasverifier.crypto.provider.cipher;

public abstract class BlockCipher extends AbstractCipher {

	@Override
	public byte[] doFinal(byte[] in, int inOff, int inLen) {
		try {
			// Sized with the same false flag passed to processBlocks, so both agree on output
			// length.
			byte[] ba = new byte[getOutputSize(inLen, false)];
			processBlocks(in, inOff, inLen, ba, 0, false);
			return ba;
		} catch (CipherException ex) {
			// doFinal declares no checked exceptions, so failures leave as unchecked ones.
			throw new RuntimeException("내부 오류 발생!");
		}
	}

	@Override
	public int doFinalTo(byte[] in, int inOff, int inLen, byte[] out, int outOff) throws CipherOperationException {
		try {
			return processBlocks(in, inOff, inLen, out, outOff, false);
		} catch (CipherException e) {
			// a failed block run is reported as zero bytes written
			return 0;
		}
	}

}
