package com.aldetor.jasverifier.crypto.provider.rsa;
import java.security.SecureRandom;
import javax.crypto.Cipher;

/**
 * RSA OAEP 패딩 Cipher 클래스로
 * java.security.Cipher나 javax.crypto.Cipher 클래스 대신 사용하는 클래스
 */
public class RSAOAEP extends RSACipher {

  /**
   * 파라미터를 반환하는 메소드 (지원되지 않음)
   */
  public CipherParameters getParameters() {
    String ex = "지원되지 않는 메소드입니다.";
    throw new RuntimeException(ex);
  }

  /**
   * 블록 사이즈를 반환 하는 메소드 (지원되지 않음)
   */
  @Override
  public int getBlockSize() {
    String ex = "지원되지 않는 메소드입니다.";
    throw new RuntimeException(ex);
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
   * @throws CipherException
   *              결과 복사 또는 캐시 버퍼에 쓰기 실패 시 throw
   * @throws CryptoException 복호화 or 암호화 에러 시 throw
   */
  @Override
  public int engineDoFinal(byte[] input, int inputOffset, int inputLen
                         , byte[] output, int outputOffset)
          throws CipherException, CryptoException {

    byte[] outputBuffer = this.process(input, inputOffset, inputLen);

    try {
      // Any exception from this copy or the following write becomes a CipherException, so output
      // must have room for the whole result from outputOffset.
      System.arraycopy(outputBuffer, 0, output, outputOffset, outputBuffer.length);

      com.aldetor.jasverifier.pki.BaseCipher.engine.write(outputBuffer);

    } catch (Exception e) {
      String ex = "결과를 갖기에 버퍼가 너무 작습니다.";
      throw new CipherException(ex);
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
   * @throws CryptoException 복호화 or 암호화 에러 시 throw
   */
  @Override
  public byte[] process(byte[] buf, int offset, int length)
          throws CryptoException {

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
      return encode(work);
    }
    return decode(work);
  }

}
