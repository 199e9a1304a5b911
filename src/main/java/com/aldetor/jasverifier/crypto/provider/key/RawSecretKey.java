/*
 * Wraps symmetric key bytes as a JCA SecretKey in raw format; every constructor copies its input
 * into a private array and getEncoded hands out clones, so callers never share the internal
 * buffer.
 */
package com.aldetor.jasverifier.crypto.provider.key;

import crypto.ArrayUtil;

import java.io.Serializable;

import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

public class RawSecretKey implements SecretKey, Serializable {
   private byte[] key;
   private String algorithm;

   public RawSecretKey(byte[] keyBytes, String algorithm) {
      this.key = new byte[keyBytes.length];
      System.arraycopy(keyBytes, 0, this.key, 0, keyBytes.length);
      this.algorithm = algorithm;
   }

   public RawSecretKey(SecretKeySpec spec) {
      byte[] encoded = spec.getEncoded();
      this.key = new byte[encoded.length];
      System.arraycopy(encoded, 0, this.key, 0, encoded.length);
      this.algorithm = spec.getAlgorithm();
   }

   /**
    * Copies only the length bytes starting at offset; a span past the input's end makes arraycopy
    * throw IndexOutOfBoundsException, e.g. offset 4 with length 16 needs at least 20 input bytes.
    */
   public RawSecretKey(byte[] keyBytes, int offset, int length, String algorithm) {
      this.key = new byte[length];
      System.arraycopy(keyBytes, offset, this.key, 0, length);
      this.algorithm = algorithm;
   }

   @Override
   public byte[] getEncoded() {
      // Returns a clone so that a caller editing or zeroing the result cannot change this key.
      return this.key.clone();
   }

   @Override
   public String getAlgorithm() {
      return this.algorithm;
   }

   @Override
   public String getFormat() {
      return "RAW";
   }

   // Overwrites the key material in place and drops the algorithm name.
   @Override
   public void destroy() {
      if (this.key != null) {
         ArrayUtil.clearBytes(this.key);
      }

      this.algorithm = null;
   }
}
