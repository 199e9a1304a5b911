package com.aldetor.jasverifier.crypto.provider.cipher;

import java.security.AlgorithmParameters;
import java.security.GeneralSecurityException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.spec.AlgorithmParameterSpec;
import java.security.spec.InvalidParameterSpecException;
import java.util.Arrays;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.CipherSpi;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.ShortBufferException;
import javax.crypto.spec.IvParameterSpec;

/**
 * Block cipher state: the raw cipher, the padding scheme, a working buffer and
 * integer counters.
 * <p>
 * Base class supporting "block" ciphers (ciphers that are
 * used to transform fixed-size blocks of data).
 * </p>
 * <p>
 * BLOCK Cipher의 기본이 되는 추상 클래스 입니다.
 * </p>
 */
public abstract class BlockCipher extends CipherSpi {

    private RawCipher cipher;

    private int blockSize;

    private int defaultBlockSize;

    private int opmode;

    // The key and IV of the last init, which doFinal returns the cipher to.
    private Key key;
    private AlgorithmParameterSpec spec;

    /**
     * Package-private, so classes in this package can read and change these directly.
     */
    int pending;
    byte[] buffer;
    Padding padding;
    int length;

    protected BlockCipher(RawCipher cipher) {
        this.cipher = cipher;
        blockSize = cipher.getBlockSize();
        defaultBlockSize = blockSize;
        // The buffer holds exactly one block of the wrapped cipher.
        buffer = new byte[blockSize];
    }

    @Override
    public void engineInit(int opmode, Key key,
            AlgorithmParameterSpec spec, SecureRandom random)
            throws InvalidKeyException,
            InvalidAlgorithmParameterException {
        // Set before delegating, so opmode changes even when the wrapped init throws.
        this.opmode = opmode;
        pending = 0;
        cipher.init(opmode, key, spec, random);
        keep(key, spec);
    }

    private void keep(Key key, AlgorithmParameterSpec spec) {
        this.key = key;
        this.spec = cipher.getIV() == null ? spec : new IvParameterSpec(cipher.getIV());
    }

    // Back to the state after init, as the Cipher contract asks after doFinal.
    private void restart() {
        pending = 0;
        try {
            cipher.init(opmode, key, spec, null);
        } catch (GeneralSecurityException ex) {
            throw new IllegalStateException(ex);
        }
    }

	/**
	 * 암호화 또는 해독화 모드를 설정합니다.
	 * 
	 * @param opmode Cipher.ENCRYPT_MODE 또는 Cipher.DECRYPT_MODE
	 * @param key 키
	 */
	@Override
	public void engineInit(int opmode, Key key, SecureRandom random)
		throws InvalidKeyException {
		
		// Mode is stored first, so it stays set even when engine init throws.
		this.opmode = opmode;
		pending = 0;
		try {
			// Null parameters are passed, so the engine is set up from the key alone; a missing
			// IV (decryption without parameters) is reported as a key error.
			this.cipher.init(opmode, key, null, random);
			keep(key, null);
			return;
		} catch (InvalidAlgorithmParameterException ex) {
			throw new InvalidKeyException(ex.getMessage());
		}
	}

	/**
	 * 파라미터에 담긴 초기화 벡터(IV)로 초기화합니다.
	 * 
	 * @param opmode Cipher.ENCRYPT_MODE 또는 Cipher.DECRYPT_MODE
	 * @param key 키
	 * @param params 초기화 파라미터
	 */
	@Override
	public void engineInit(int opmode, Key key, AlgorithmParameters params,
		SecureRandom random) throws InvalidKeyException, InvalidAlgorithmParameterException {
		try {
			engineInit(opmode, key, params == null ? null : params.getParameterSpec(IvParameterSpec.class), random);
		} catch (InvalidParameterSpecException ex) {
			throw new InvalidAlgorithmParameterException(ex.getMessage());
		}
	}

	/**
	 * 알고리즘 파라미터를 구합니다.
	 * 
	 * @return 항상 null
	 */
	@Override
	public AlgorithmParameters engineGetParameters() {
		return null;
	}

	@Override
	protected void engineSetPadding(String paddingName) throws NoSuchPaddingException {
		setPadding(paddingName);
	}

	public void setPadding(String paddingName) throws NoSuchPaddingException {
		// Names match ignoring case.
		if (paddingName.equalsIgnoreCase("PKCS5Padding")) {
			this.padding = new PKCS5Padding(blockSize);
			return;
		}
		if (paddingName.equalsIgnoreCase("NoPadding")) {
			// A null padding field stands for NoPadding.
			this.padding = null;
			return;
		}
		throw new NoSuchPaddingException("\ud328\ub529 " + paddingName + "\uc774 \uad6c\ud604\ub418\uc9c0 \uc54a\uc558\uc2b5\ub2c8\ub2e4.");
	}

	@Override
	protected void engineSetMode(String transformation) throws NoSuchAlgorithmException {
		setMode(transformation);
	}

	public void setMode(String transformation) throws NoSuchAlgorithmException {
		String mode = transformation.toUpperCase();
		int feedback = -1;
		
		// Feedback 크기를 먼저 계산한다.
		int digitPos = mode.length();
		// The first digit splits the name from the feedback bits, e.g. "CFB8" gives mode "CFB" and
		// 8 bits, so 1 byte.
		for(int i = 0; i < mode.length(); i++)
			if(mode.charAt(i) >= 0x30 && mode.charAt(i) <= 0x39) {
				digitPos = i;
				break;
			}
		
		if(digitPos != mode.length()) {
			int feedbackBits = Integer.decode(mode.substring(digitPos, mode.length()));
			
			mode = mode.substring(0, digitPos);
			
			// Feedback must be whole bytes, at most one block.
			if(feedbackBits > defaultBlockSize * 8 || feedbackBits % 8 != 0)
				throw new NoSuchAlgorithmException("피드백 값이 유효하지 않습니다. 8의 배수이거나 블럭 크기 이하가 되어야 합니다.");
			
			feedback = feedbackBits / 8;
		}
		
		// 모드 번호: ECB 1, CBC 2, OFB 3, CFB 4, PCBC 5
		if(mode.equals("CBC")) {
			if(feedback != -1)
				throw new NoSuchAlgorithmException("CBC 모드는 블럭 크기의 피드백 암호기에만 사용될 수 있습니다.");
			
			// If the current cipher refuses the mode, it is wrapped in CBC and initialized again.
			if(cipher.setMode(RawCipher.MODE_CBC, feedback) == false) {
				cipher = new CBC(cipher);
				cipher.setMode(RawCipher.MODE_CBC, feedback);
			}
		} else if(mode.equals("CFB")) {
			// Without digits, feedback defaults to a full block.
			if(feedback == -1) feedback = defaultBlockSize;
			
			if(cipher.setMode(RawCipher.MODE_CFB, feedback) == false) {
				cipher = new CFB(cipher);
				cipher.setMode(RawCipher.MODE_CFB, feedback);
			}
		} else if(mode.equals("OFB")) {
			if(feedback == -1) feedback = defaultBlockSize;

			if(cipher.setMode(RawCipher.MODE_OFB, feedback) == false) {
				cipher = new OFB(cipher);
				cipher.setMode(RawCipher.MODE_OFB, feedback);
			}
		} else if(mode.equals("PCBC")) {
			if(feedback != -1) throw new NoSuchAlgorithmException("PCBC 모드는 블럭 크기의 피드백 암호 알고리즘에만 사용될 수 있습니다.");
			
			if(cipher.setMode(RawCipher.MODE_PCBC, feedback) == false) {
				cipher = new PCBC(cipher);
				cipher.setMode(RawCipher.MODE_PCBC, feedback);
			}
		} else if(mode.equals("ECB")) {
			cipher.setMode(RawCipher.MODE_ECB, 0);
		} else throw new NoSuchAlgorithmException("암호기 모드 " + mode + "가 구현되지 않았습니다.");
		// A feedback shorter than a block makes the wrapped cipher's block smaller.
		blockSize = cipher.getBlockSize();
		buffer = new byte[blockSize];
		if (padding != null) padding = new PKCS5Padding(blockSize);
	}

    /**
     * 대기버퍼에 남은 데이터와 지정된 길이의 입력을 합쳐
     * 작업할 버퍼의 크기를 반환합니다.
     *
     * @param length
     *     작업할 입력 버퍼의 길이
     * @param finished
     *     마지막(doFinal) 호출인지 여부
     *
     * @return 작업할 데이터의 크기
     *
     * @throws IllegalBlockSizeException
     *     복호화 중일 때 데이터의 길이가 블록 크기의 배수가 아닌 경우
     */
    protected final int getOutputSize(int length, boolean finished)
        throws IllegalBlockSizeException {
        // Bytes left over after whole blocks, e.g. blockSize 16, pending 5, length 30:
        // remainder 3, newLength 32.
        int remainder = (length + pending) % blockSize;
        int newLength = length + pending - remainder;

        if (finished) {
            // This runs before the padding check, so a partial trailing block is not rejected in
            // this case.
            if (this.padding != null && opmode == Cipher.ENCRYPT_MODE) {
                // One extra block is added in mode 1
                return newLength + blockSize;
            }

            if (remainder > 0) {
                // Decrypting while the input size is not
                // multiple of the block size
                throw new IllegalBlockSizeException(
                                          "입력 데이터의 길이가 블럭 크기의 배수가 아닙니다.");
            }
            return newLength;
        }

        // Otherwise
        if (opmode == Cipher.DECRYPT_MODE) {
            // Requiring newLength >= blockSize keeps the result from going negative when there is
            // no full block.
            if (remainder == 0 && newLength >= blockSize && this.padding != null) {
                // The last full block is held back
                return newLength - blockSize;
            }
        }

        return newLength;
    }

	@Override
	public byte[] engineUpdate(byte[] in, int inOff, int inLen) {
		try {
			// Sized with the same false flag passed to processBlocks, so both agree on output
			// length.
			byte[] output = new byte[getOutputSize(inLen, false)];
			processBlocks(in, inOff, inLen, output, 0, false);
			return output;
		} catch (GeneralSecurityException ex) {
			// engineUpdate declares no checked exceptions, so failures leave as unchecked ones.
			throw new RuntimeException("내부 오류 발생!");
		}
	}

	@Override
	public int engineUpdate(byte[] in, int inOff, int inLen, byte[] out, int outOff) throws ShortBufferException {
		try {
			return processBlocks(in, inOff, inLen, out, outOff, false);
		} catch (GeneralSecurityException e) {
			// a failed block run is reported as zero bytes written
			return 0;
		}
	}

// Buffering and block-wise processing of input into output, including padding and unpadding.
   protected int processBlocks(byte[] in, int inOff, int length, 
      byte[] out, int outOff, boolean finished) throws IllegalBlockSizeException, BadPaddingException
  {
    int outputLength = this.getOutputSize(length, finished);

    // Bytes neither buffered nor emitted by this call. For example, 5 pending plus 20 new with an
    // output length of 16 leaves 9.
    int remaining = length + this.pending - outputLength;  //Just a counter of unprocessed bytes that will be added to the buffer either now or the next time

    // Input is used in place only when nothing is buffered ahead of it and no padding step
    // applies.
    if (this.pending == 0 && (!finished || this.padding == null))
    {
      // Simple case: nothing buffered and no padding to apply, so process directly and keep the remainder in the buffer

      this.processBlock(in, inOff, outputLength, out, outOff); //Output to out
      if (remaining > 0)  //Copy to buffer
      {
        //If there is data remaining after processing...
        System.arraycopy(in, inOff + length - remaining, this.buffer, 0, remaining); //We get the last bytes of the array and copy them to the buffer
        this.pending = remaining; //Leftover bytes
      }

      return outputLength;  //Number of bytes written to out
    }

    // On the finishing call with a buffer, nothing is held back, so all input goes into temp.
    int extraBytes = finished && this.buffer != null ? 0 : remaining;

    if (outputLength > 0)
    {
      byte[] temp = new byte[outputLength];

      if (this.pending > 0) //Leftover buffered content
      {
        System.arraycopy(this.buffer, 0, temp, 0, this.pending);  //Copies previous unprocessed data to the start of the temp buffer
      }

      if (length - extraBytes > 0)  //If there is new input to process, copy it.
        System.arraycopy(in, inOff, temp, this.pending, length - extraBytes);  //New data is copied to the temp buffer just after previous data, if any

      // Padding fills temp after the real data, which is length plus pending bytes.
      if (finished && this.opmode == Cipher.ENCRYPT_MODE && this.padding != null)
        this.padding.padInPlace(temp, 0, length + this.pending);

      processBlock(temp, 0, outputLength, out, outOff);

      if (finished && this.opmode == Cipher.DECRYPT_MODE && this.padding != null)
      {
        // The returned count then excludes the removed padding.
        outputLength = this.padding.unpadLength(out, outOff, outputLength);
      }

      if (extraBytes > 0)
      {
        System.arraycopy(in, inOff + length - extraBytes, this.buffer, 0, extraBytes);  //Data to be put into the buffer
      }

      this.pending = extraBytes;  //Now the buffer has this many bytes
    }
    else if (length > 0)  //If there is no data to process ( < 1 block), copy it to the buffer
    {
      System.arraycopy(in, inOff, this.buffer, this.pending, length);
      this.pending += length;
    }

    return outputLength;
  }

    /*
     * Runs the engine over the input, one call for a stream cipher (single-byte blocks) and one
     * call per block otherwise; decryption (opmode 2) picks the engine's doFinal, every other mode
     * its update.
     */
    protected void processBlock(byte[] src, int srcOffset, int length, byte[] dest, int destOffset)
            throws IllegalBlockSizeException {
        int i;

        if (defaultBlockSize == 1) {
            // Opmode 2 decrypts; every other value encrypts, here and in the per-block loops.
            if (opmode == Cipher.DECRYPT_MODE) cipher.doFinal(src, srcOffset, length, dest, destOffset);
            else cipher.update(src, srcOffset, length, dest, destOffset);
        } else {
            if (opmode == Cipher.DECRYPT_MODE) {
                // Offsets step by blockSize; for example, length 32 with blockSize 16 gives calls
                // at offsets 0 and 16.
                for (i = 0; i < length; i += blockSize)
                    cipher.doFinal(src, srcOffset + i, blockSize, dest, destOffset + i);
            } else {
                for (i = 0; i < length; i += blockSize)
                    cipher.update(src, srcOffset + i, blockSize, dest, destOffset + i);
            }
        }
    }

    // Rounds size plus the pending bytes up to the next multiple of the block size; padding on
    // encryption needs at least one byte more.
    @Override
    public int engineGetOutputSize(int size) {
        int adjusted;
        int value = size + pending;
        if (padding != null && opmode == Cipher.ENCRYPT_MODE) value++;
        // Example: size 10, pending 5, blockSize 8 gives value 15, overhang 7, result 16.
        int overhang = value % blockSize;
        adjusted = value - overhang;
        // An exact multiple has no overhang and is returned unchanged.
        if (overhang > 0)
            adjusted += blockSize;
        return adjusted;
    }

    @Override
    public byte[] engineGetIV() {
        return cipher.getIV();
    }

    @Override
    public int engineGetBlockSize() {
        return blockSize;
    }

    @Override
    public int engineDoFinal(byte[] input, int inputIndex, int size,
                                     byte[] storage, int storageIndex)
                    throws ShortBufferException, IllegalBlockSizeException, BadPaddingException {
        try {
            return processBlocks(input, inputIndex, size, storage, storageIndex, true);
        } finally {
            restart();
        }
    }

	@Override
	public byte[] engineDoFinal(byte[] input, int offset, int len) throws IllegalBlockSizeException, BadPaddingException {
		try {
			// Passing true sizes the buffer for a final call, so it must cover whatever the final
			// processBlocks step emits.
			byte[] output = new byte[getOutputSize(len, true)];
			int outputLen = processBlocks(input, offset, len, output, 0, true);
			// The size estimate may exceed what was actually produced; trim to the real length.
			if (outputLen < output.length) {
				return Arrays.copyOf(output, outputLen);
			}

			return output;
		} finally {
			restart();
		}
	}

	@Override
	public String toString() {
		StringBuffer desc = new StringBuffer();
		desc.append( cipher.getAlgorithm() );
		// Without padding the description is only the cipher name.
		if ( padding != null ) {
			desc.append( " [" + padding.getName() + "]" );
		}

		return desc.toString();
	}
}
