package com.aldetor.jasverifier.crypto.provider.rsa;

import java.security.SecureRandom;
import javax.crypto.CipherSpi;
import java.security.MessageDigest;

import crypto.ArrayUtil;

import com.aldetor.jasverifier.crypto.provider.md.SHA1;
import com.aldetor.jasverifier.crypto.rsa.VerifierPrivateKey;
import com.aldetor.jasverifier.crypto.rsa.VerifierPublicKey;
import java.math.BigInteger;
import java.security.AlgorithmParameters;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.spec.AlgorithmParameterSpec;
import java.security.spec.RSAPrivateKeySpec;
import java.security.spec.RSAPublicKeySpec;
import java.util.Arrays;
import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.ShortBufferException;

/**
 * RSAES-OAEP (RFC 8017) cipher, fixed to SHA-1, MGF1 and the empty label.
 * Cipher state: hash and key lengths, public and private keys, randomness and the digest.
 */
public
class 	RSAOAEP
extends	CipherSpi
{
	private int				hashLength;
	private int				keyLength;
	private RSAPublicKey	publicKey;
	private RSAPrivateKey	privateKey;
	private int				encodingLength;
	
	private SecureRandom	random;
	private MessageDigest	digest;

	// 1 encrypts, any other value decrypts; padding 3 is OAEP; state is the block type (-1, none)
	private int				opmode, padding, state;

    private byte[] seed;
    // SHA-1 digest of the empty label
    private byte[] label = {
        (byte) 0xDA, 0x39, (byte) 0xA3, (byte) 0xEE, 0x5E, 0x6B, 0x4B, 0x0D, 0x32, 0x55, (byte) 0xBF, (byte) 0xEF, (byte) 0x95, 0x60, 0x18, (byte) 0x90, (byte) 0xAF, (byte) 0xD8, 0x07, 0x09
    };

    private static final int version = 3;

    public RSAOAEP() {
        digest = new SHA1();
        // SHA-1 yields 20-byte digests; keep this in step with the digest set above and with the
        // 20-byte label hash.
        hashLength = 20;
        seed = null;
        padding = 3;
        state = -1;
    }

    @Override
    public void engineInit(int opmode, Key key, AlgorithmParameterSpec params,
            SecureRandom random)
            throws InvalidKeyException {
        engineInit(opmode, key, random);
    }

    /**
     * Accepts an RSA key, an RSA key spec or params object, or any other PrivateKey/PublicKey
     * rebuilt from its key data. Every failure reaches the caller as InvalidKeyException.
     */
    @Override
    public void engineInit(int opmode, Key key, SecureRandom random)
            throws InvalidKeyException {

        this.opmode = opmode;
        this.random = random;

        // Both are cleared so a key from an earlier init never remains; after a successful init
        // exactly one of them is set.
        publicKey = null;
        privateKey = null;

        // 타입 확인 및 키 설정
        try {
            // RSA 키인 경우
            if (key instanceof RSAPublicKey)
                publicKey = (RSAPublicKey) key;
            else if (key instanceof RSAPrivateKey)
                privateKey = (RSAPrivateKey) key;
            // RSA 키 스펙인 경우
            else if (key instanceof RSAPrivateKeySpec)
                privateKey = new RSAPrivateKey((RSAPrivateKeySpec) key);
            else if (key instanceof VerifierPrivateKey)
                privateKey = new RSAPrivateKey((VerifierPrivateKey) key);
            else if (key instanceof RSAPublicKeySpec)
                publicKey = new RSAPublicKey((RSAPublicKeySpec) key);
            else if (key instanceof VerifierPublicKey)
                publicKey = new RSAPublicKey((VerifierPublicKey) key);
            // 그 밖의 개인키/공개키 구현인 경우 키 데이터로 생성
            else if (key instanceof PrivateKey)
                privateKey = new RSAPrivateKey(key.getEncoded(), null);
            else if (key instanceof PublicKey)
                publicKey = new RSAPublicKey(key.getEncoded());
            else
                throw new InvalidKeyException("RSA 키가 아닙니다.");
        } catch (InvalidKeyException ike) {
            // Rethrown as is so the generic handler below does not wrap this message.
            throw ike;
        } catch (Exception e) {
            // Construction errors from specs or key data are reported with the cause's text.
            throw new InvalidKeyException(
                    "RSA 키를 초기화할 수 없습니다: " + e.toString());
        }

        // 키 용도 검사
        if (padding == 3) {
            if (opmode == Cipher.ENCRYPT_MODE) {
                if (privateKey != null)
                    throw new InvalidKeyException(
                            "RSAES-OAEP의 암호화는 공개키를 사용해야 합니다.");
            } else {
                if (publicKey != null)
                    throw new InvalidKeyException(
                            "RSAES-OAEP의 복호화는 개인키를 사용해야 합니다.");
            }
        }
    }

	@Override
	public void engineInit(int opmode, Key key, AlgorithmParameters params, SecureRandom random)
			throws InvalidKeyException {
		// The supplied AlgorithmParameters are ignored, so setup depends only on mode, key and
		// random source.
		engineInit(opmode, key, random);
	}

	@Override
	public AlgorithmParameters engineGetParameters() {
		// No parameters are reported, so none can be passed back to engineInit.
		return null;
	}

	@Override
	public void engineSetPadding(String padding) throws NoSuchPaddingException {
		// Matching ignores case, so "oaep" also selects this padding; any other name throws, and a
		// null name fails with NullPointerException.
		if (padding.equalsIgnoreCase("OAEP")) {
			// 3 = RSA-OAEP
			this.padding = 3;
			return;
		}
		throw new NoSuchPaddingException(padding + "은 알 수 없는 패딩입니다.");
	}

	@Override
	public void engineSetMode(String mode) throws NoSuchAlgorithmException {
		// 의미없는 메소드 임.
		return;
	}

	@Override
	public byte[] engineUpdate(byte[] input, int inputOffset, int inputLen) {
		throw new RuntimeException("지원되지 않는 메소드입니다.");
	}

	@Override
	public int engineUpdate(byte[] input, int inputOffset, int inputLen, byte[] output, int outputOffset) {
		throw new RuntimeException("지원되지 않는 메소드입니다.");
	}

	@Override
	public int engineGetOutputSize(int inputLen) {
		return 0;
	}

	@Override
	public byte[] engineGetIV() {
		throw new RuntimeException("지원되지 않는 메소드입니다.");
	}

  /**
   * 파라미터를 반환하는 메소드 (지원되지 않음)
   */
  public AlgorithmParameters getParameters() {
    throw new RuntimeException("지원되지 않는 메소드입니다.");
  }

  /**
   * 블록 사이즈를 반환 하는 메소드 (지원되지 않음)
   */
  @Override
  public int engineGetBlockSize() {
    throw new RuntimeException("지원되지 않는 메소드입니다.");
  }


  /**
   * 암호화 또는 복호화를 수행하는 메소드
   *
   * @param input 처리할 값
   * @param inputOffset 처리하려는 바이트 배열의 오프셋
   * @param inputLen input 배열의 오프셋으로부터 처리하려는 길이
   * @param output 처리한 결과를 저장할 바이트 배열
   * @param outputOffset 처리한 결과를 저장할 바이트 배열의 오프셋
   * @return 처리한 결과의 수
   * @throws ShortBufferException
   *              결과 복사 실패 시 throw
   * @throws BadPaddingException 복호화 or 암호화 에러 시 throw
   */
  @Override
  public int engineDoFinal(byte[] input, int inputOffset, int inputLen
                         , byte[] output, int outputOffset)
          throws ShortBufferException, BadPaddingException {

    byte[] outputBuffer = this.engineDoFinal(input, inputOffset, inputLen);

    try {
      // Any exception from this copy becomes a ShortBufferException, so output must have room for
      // the whole result from outputOffset.
      System.arraycopy(outputBuffer, 0, output, outputOffset, outputBuffer.length);

    } catch (Exception e) {
      throw new ShortBufferException("결과를 갖기에 버퍼가 너무 작습니다.");
    }

    return outputBuffer.length;
  }

  /**
   * 실질적인 처리를 하는 메소드
   *
   * @param buf 처리할 값
   * @param offset 처리하려 하는 오프셋
   * @param length 오프셋으로 부터 처리하려 하는 길이
   * @return 처리된 바이트 배열
   * @throws BadPaddingException 복호화 or 암호화 에러 시 throw
   */
  @Override
  public byte[] engineDoFinal(byte[] buf, int offset, int length)
          throws BadPaddingException {

    byte[] work = new byte[length];
    // The exact slice is copied so encode and decode see only inputLen bytes and the caller's
    // array is never passed on.
    System.arraycopy(buf, offset, work, 0, length);

    // Only encryption needs the random source, since OAEP encoding draws a fresh random seed; it
    // is created on first use if none was set, and decryption never touches it.
    if (this.opmode == Cipher.ENCRYPT_MODE) {
      if (this.random == null) {
        this.random = new SecureRandom();
      }
      return encodeOaep(work);
    }
    return decodeOaep(work);
  }

   /**
    * Method getAlgorithm returns the algorithm of this RSAOAEP object.
    *
    * @return the algorithm (type int) of this RSAOAEP object.
    */

   public int getAlgorithm() {

      return version;

   }

   /**
    * Transforms the given bytes with the key and removes the sign byte when present.
    */
   private byte[] trimSignByte(final byte[] bytes) {

      // Signum 1 reads the bytes as unsigned, so a set high bit never gives a negative value.
      BigInteger integer = new BigInteger(1, bytes);

      byte[] bs1;

      if (publicKey != null) {

         bs1 = publicKey.crypt(integer).toByteArray();

      } else {

         bs1 = privateKey.crypt(integer).toByteArray();

      }

      // toByteArray prepends a zero byte when the top bit is set; a zero result becomes an empty
      // array.
      if (bs1[0] == 0) {

         // remove sign byte
         byte[] bs2 = new byte[bs1.length - 1];

         System.arraycopy(bs1, 1, bs2, 0, bs1.length - 1);

         return bs2;
      }
      return bs1;
   }

    private byte[] encodeOaep(byte[] msg)
            throws BadPaddingException {
        int inputLength = msg.length;
        int modulusBytes = rsaModulusBytes();
        int maxInputSize = 0;

        // rsa modulus
        if (modulusBytes >= 41) {
            // OAEP leaves k - 2*hLen - 2 message bytes per block. With k=256 and hLen=20 that is
            // 214.
            maxInputSize = modulusBytes - (2 * hashLength) - 2;
        } else {
            throw new BadPaddingException("모듈러스(modulus)는 적어도 328 비트 이상이어야 합니다.");
        }

        // Calculate the number of blocks
        int blockCount = (inputLength - 1 + maxInputSize) / maxInputSize;
        // Ceiling division: 500 input bytes at 214 per block give 3 blocks of modulusBytes each.
        // An empty message gives 0 blocks and an empty result.
        byte[] output = new byte[modulusBytes * blockCount];

        for (int i = 0; i < blockCount; i++) {
            byte[] in = null;
            int len = 0;
            // Only the last block can be shorter. It takes the remaining bytes from the end of
            // msg, 72 in the 500-byte case.
            if (i + 1 == blockCount) {
                len = inputLength - maxInputSize * i;
                in = new byte[len];
                System.arraycopy(msg, inputLength - len, in, 0, in.length);
            } else {
                len = maxInputSize;
                in = new byte[len];
                System.arraycopy(msg, maxInputSize * i, in, 0, in.length);
            }

            int len2  = in.length;
            // EME-OAEP encode
            int psLen = modulusBytes - len2 - 2 * hashLength - 2;

            byte[] block = new byte[modulusBytes];

            // Data Block: DB = lHash || PS || 0x01 || M
            byte[] DB = new byte[modulusBytes - hashLength - 1];

            if (psLen != 0) {
                byte[] PS = new byte[psLen];
                ArrayUtil.clearBytes(PS);
                System.arraycopy(PS, 0, DB, hashLength, PS.length);
            }
            System.arraycopy(label, 0, DB, 0, hashLength);
            DB[hashLength + psLen] = 0x01;
            System.arraycopy(in, 0, DB, hashLength + psLen + 1, len2);

            byte[] seed = new byte[hashLength];
            random.nextBytes(seed);
            byte[] dbMask = generateMask(seed, DB.length);
            byte[] maskedDB = new byte[DB.length];
            ArrayUtil.xorBytes(DB, dbMask, maskedDB);

            // The seed mask is derived from maskedDB, so DB must be masked before the seed.
            byte[] seedMask = generateMask(maskedDB, seed.length);
            byte[] maskedSeed = new byte[seed.length];
            ArrayUtil.xorBytes(seed, seedMask, maskedSeed);

            // EM = 0x00 || maskedSeed || maskedDB
            block[0] = 0x00;
            System.arraycopy(maskedSeed, 0, block, 1, maskedSeed.length);
            System.arraycopy(maskedDB, 0, block, maskedSeed.length + 1, maskedDB.length);

            byte[] encrypted = trimSignByte(block);
            // Clear the buffers that hold plaintext once the RSA result is obtained.
            ArrayUtil.clearBytes(block);
            ArrayUtil.clearBytes(DB);

            if (encrypted.length < modulusBytes) {
                // 결과가 짧으면 앞쪽을 0으로 채워 모듈러스 길이에 맞춘다
                byte[] tmp = new byte[modulusBytes];
                System.arraycopy(encrypted, 0, tmp, modulusBytes - encrypted.length, encrypted.length);
                ArrayUtil.clearBytes(encrypted);
                System.arraycopy(tmp, 0, output, modulusBytes * i, modulusBytes);
            } else {
                System.arraycopy(encrypted, 0, output, modulusBytes * i, modulusBytes);
            }
        }
        return output;

    }

    /**
     * EME-OAEP decoding (RFC 8017, 7.1.2), block by block: each block of k bytes must decrypt to
     * 0x00 || maskedSeed || maskedDB, with DB = lHash || PS (zeros) || 0x01 || M.
     */
    private byte[] decodeOaep(byte[] cipherText)
            throws BadPaddingException {
        int modulusBytes = rsaModulusBytes();
        if (cipherText.length % modulusBytes != 0 || modulusBytes < 2 * hashLength + 2) {
            throw new BadPaddingException("암호화된 메시지가 적절한 길이의 옥텟트를 갖지 않습니다.");
        }
        byte[] output = new byte[0];
        for (int i = 0; i < cipherText.length; i += modulusBytes) {
            // trimSignByte drops the leading zero octets, so more than k - 1 bytes means Y != 0
            byte[] decrypted = trimSignByte(Arrays.copyOfRange(cipherText, i, i + modulusBytes));
            if (decrypted.length > modulusBytes - 1) {
                throw new BadPaddingException("RSAES-OAEP 복호화 오류입니다.");
            }
            byte[] block = new byte[modulusBytes - 1];
            System.arraycopy(decrypted, 0, block, block.length - decrypted.length, decrypted.length);
            byte[] seed = Arrays.copyOf(block, hashLength);
            byte[] DB = Arrays.copyOfRange(block, hashLength, block.length);
            ArrayUtil.xorBytes(seed, generateMask(DB, hashLength), seed);
            ArrayUtil.xorBytes(DB, generateMask(seed, DB.length), DB);

            int one = hashLength;
            while (one < DB.length && DB[one] == 0) {
                one++;
            }
            if (!MessageDigest.isEqual(Arrays.copyOf(DB, hashLength), label) || one == DB.length || DB[one] != 0x01) {
                throw new BadPaddingException("RSAES-OAEP 복호화 오류입니다.");
            }
            int start = output.length;
            output = Arrays.copyOf(output, start + DB.length - one - 1);
            System.arraycopy(DB, one + 1, output, start, DB.length - one - 1);
            ArrayUtil.clearBytes(DB);
            ArrayUtil.clearBytes(block);
        }
        return output;
    }

  /**
   * Returns the length of the key modulus in bytes, using the primary key when set.
   */
  private int rsaModulusBytes() {
    BigInteger modulus = publicKey != null ? publicKey.getModulus()
        : privateKey.getModulus();
    // Rounds bits up to whole bytes, so a 2047-bit modulus gives 256.
    return (modulus.bitLength() + 7) / 8;
  }

	// Builds a mask of the given length from the seed: digest(seed || counter) blocks, the last one cut short.
	private byte[] generateMask(byte[] seed, int length) {
		byte[] mask = new byte[length];
		byte[]hash = new byte[hashLength];
		byte[] C = new byte[4];
		int counter = 0;

		digest.reset();

		// Whole blocks come first. With length 50 and a 20-byte digest, counters 0 and 1 fill
		// bytes 0 to 39.
		while (counter < (length / hashLength)) {
			digest.update(seed);
			digest.update(toBytes(counter));
			System.arraycopy(digest.digest(), 0, mask, counter * hashLength, hashLength);
			counter++;
		}

		// This runs only when length is not a multiple of the digest size. Counter 2 then supplies
		// the last 10 bytes.
		if ((counter * hashLength) < length) {
			digest.update(seed);
			digest.update(toBytes(counter));
			System.arraycopy(digest.digest(), 0, mask, counter * hashLength, mask.length - (counter * hashLength));
		}

		return mask;
	}
	
	// Big-endian four-byte form of the value.
	private byte[] toBytes(int value) {
		byte[] bytes = new byte[4];
		
		bytes[0] = (byte)(value >> 24);
		bytes[1] = (byte)(value >> 16);
		bytes[2] = (byte)(value >> 8);
		bytes[3] = (byte)value;
		
		return bytes;
	}
}
