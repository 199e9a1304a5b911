package com.aldetor.jasverifier.crypto.provider.rsa;

import com.aldetor.jasverifier.pki.util.ResultChecker;

/**
 * Single-shot cipher: only engineDoFinal produces output, while update, IV, parameters and block
 * size throw.
 */
public class RSACipher extends CipherEngineBase {

    @Override
    public int engineUpdate(byte[] input, int inputOffset, int inputLen, byte[] output, int outputOffset) {
       throw  new RuntimeException("지원되지 않는 메소드입니다.(NOT SUPPORTED-enginUpdate2)");
    }



    @Override
    public int engineGetOutputSize(int inputLen) {
        return 0;
    }

    @Override
    public byte[] engineGetIV() {
      throw  new RuntimeException("지원되지 않는 메소드입니다.(NOT SUPPORTED-engineGetIV)");
    }

    public CipherParameters engineGetParameters() {
        throw  new RuntimeException("지원되지 않는 메소드입니다.(NOT SUPPORTED-getParameters)");
    }

    @Override
    public int engineGetBlockSize() {
        throw  new RuntimeException("지원되지 않는 메소드입니다.(NOT SUPPORTED-getParameters)");
    }


    @Override
    public int engineDoFinal(byte[] input, int inputOffset, int inputLen, byte[] output, int outputOffset)
            throws BufferTooSmallException, CipherProcessingException {

        byte[] result = processBlock(input, inputOffset, inputLen);

        // Any exception from the copy or the check surfaces as BufferTooSmallException, not only a
        // short buffer.
        try {
            // Output is already written when ResultChecker.verify throws.
            System.arraycopy(result, 0, output, outputOffset, result.length);
            ResultChecker.verify(result);
        } catch (Exception e) {
            throw  new BufferTooSmallException("결과를 갖기에 버퍼가 너무 작습니다.(BUFFER SIZE)");
        }

        return result.length;
    }

}
