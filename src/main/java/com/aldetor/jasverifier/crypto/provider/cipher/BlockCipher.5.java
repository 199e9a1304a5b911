package com.aldetor.jasverifier.crypto.provider.cipher;

public abstract class BlockCipher extends CipherBase {

    /**
     * 대기버퍼에 남은 데이터와 지정된 길이의 입력을 합쳐
     * 작업할 버퍼의 크기를 반환합니다.
     *
     * @param length
     *     작업할 입력 버퍼의 길이
     * @param decrypting
     *     복호화 중인지 여부
     *
     * @return 작업할 데이터의 크기
     *
     * @throws BlockLengthException
     *     복호화 중일 때 데이터의 길이가 블록 크기의 배수가 아닌 경우
     */
    protected final int transform(int length, boolean decrypting)
        throws BlockLengthException {
        // Bytes left over after whole blocks, e.g. blockSize 16, bufferOffset 5, length 30:
        // padding 3, newLength 32.
        int padding = (length + bufferOffset) % blockSize;
        int newLength = length + bufferOffset - padding;

        if (decrypting) {
            // This runs before the padding check, so a partial trailing block is not rejected in
            // this case.
            if (cipherState != null && mode == 1) {
                // One extra block is added in mode 1
                return newLength + blockSize;
            }

            if (padding > 0) {
                // Decrypting while the input size is not
                // multiple of the block size
                throw new BlockLengthException(
                                          "입력 데이터의 길이가 블럭 크기의 배수가 아닙니다.");
            }
            return newLength;
        }

        // Otherwise
        if (mode == 2) {
            // Requiring newLength >= blockSize keeps the result from going negative when there is
            // no full block.
            if (padding == 0 && newLength >= blockSize && cipherState != null) {
                // The last full block is held back
                return newLength - blockSize;
            }
        }

        return newLength;
    }
}
