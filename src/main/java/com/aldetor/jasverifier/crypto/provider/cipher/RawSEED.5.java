package com.aldetor.jasverifier.crypto.provider.cipher;

final class RawSEED extends RawCipher {

   /**
    * Processes one 16-byte block from {@code in} at {@code inOffset} and writes the
    * result to {@code out} at {@code outOffset}. In mode 2 the block is chained with
    * the words kept in {@code chainBuffer} (CBC); otherwise it is processed on its own.
    */
   private void processBlock(byte[] in, int inOffset, byte[] out, int outOffset) {
      // Each group of four bytes becomes one big-endian word, and & 0xff keeps the sign bit out.
      // All 16 input bytes are read here before any output is written, so in and out may share the
      // same array and offset.
      int[] block = {(in[inOffset] & 0xff) << 24 | (in[inOffset + 1] & 0xff) << 16 | (in[inOffset + 2] & 0xff) << 8 | in[inOffset + 3] & 0xff,
            (in[inOffset + 4] & 0xff) << 24 | (in[inOffset + 5] & 0xff) << 16 | (in[inOffset + 6] & 0xff) << 8 | in[inOffset + 7] & 0xff,
            (in[inOffset + 8] & 0xff) << 24 | (in[inOffset + 9] & 0xff) << 16 | (in[inOffset + 10] & 0xff) << 8 | in[inOffset + 11] & 0xff,
            (in[inOffset + 12] & 0xff) << 24 | (in[inOffset + 13] & 0xff) << 16 | (in[inOffset + 14] & 0xff) << 8 | in[inOffset + 15] & 0xff};
      if (mode == 2) {
         if (encrypting) {
            block[0] ^= chainBuffer[0];
            block[1] ^= chainBuffer[1];
            block[2] ^= chainBuffer[2];
            block[3] ^= chainBuffer[3];
            encryptBlock(block);
            // the cipher leaves the halves swapped; store the chaining value in output order
            chainBuffer[0] = block[2];
            chainBuffer[1] = block[3];
            chainBuffer[2] = block[0];
            chainBuffer[3] = block[1];
         } else {
            // two chaining slots are used in turn, so the previous ciphertext is kept
            // while the current one is saved before the block is decrypted in place
            int nextOffset = chainOffset ^ 4;
            chainBuffer[nextOffset] = block[0];
            chainBuffer[nextOffset + 1] = block[1];
            chainBuffer[nextOffset + 2] = block[2];
            chainBuffer[nextOffset + 3] = block[3];
            decryptBlock(block);
            // The XOR indices are crossed (+2, +3, 0, 1) because the words in block are still
            // half-swapped. After the swap-back write, output word 0 is block[2] ^ saved word 0.
            block[0] ^= chainBuffer[chainOffset + 2];
            block[1] ^= chainBuffer[chainOffset + 3];
            block[2] ^= chainBuffer[chainOffset];
            block[3] ^= chainBuffer[chainOffset + 1];
            // This must follow the XOR, which still reads the old slot. chainOffset alternates 0,
            // 4, 0, and so on, so chainBuffer needs eight words.
            chainOffset = nextOffset;
         }
      } else if (encrypting) {
         encryptBlock(block);
      } else {
         decryptBlock(block);
      }
      int w0 = block[0];
      int w1 = block[1];
      int w2 = block[2];
      int w3 = block[3];
      // words are written with the halves swapped back
      out[outOffset++] = (byte) (w2 >> 24 & 0xff);
      out[outOffset++] = (byte) (w2 >> 16 & 0xff);
      out[outOffset++] = (byte) (w2 >> 8 & 0xff);
      out[outOffset++] = (byte) (w2 & 0xff);
      out[outOffset++] = (byte) (w3 >> 24 & 0xff);
      out[outOffset++] = (byte) (w3 >> 16 & 0xff);
      out[outOffset++] = (byte) (w3 >> 8 & 0xff);
      out[outOffset++] = (byte) (w3 & 0xff);
      out[outOffset++] = (byte) (w0 >> 24 & 0xff);
      out[outOffset++] = (byte) (w0 >> 16 & 0xff);
      out[outOffset++] = (byte) (w0 >> 8 & 0xff);
      out[outOffset++] = (byte) (w0 & 0xff);
      out[outOffset++] = (byte) (w1 >> 24 & 0xff);
      out[outOffset++] = (byte) (w1 >> 16 & 0xff);
      out[outOffset++] = (byte) (w1 >> 8 & 0xff);
      out[outOffset++] = (byte) (w1 & 0xff);
   }
}
