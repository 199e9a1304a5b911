package com.aldetor.jasverifier.crypto.spec;

import java.security.spec.AlgorithmParameterSpec;

/**
 * A parameter specification used to carry around
 * the key, salt and iv for DES.
 */
public class DESParameterSpec implements AlgorithmParameterSpec {
  private byte[] iv;
  private byte[] salt;
  private byte[] key;

  /**
   * Construct a new DESParameterSpec.
   *
   * @param salt the salt
   * @param key the key
   * @param iv the iv parameters for the algorithm
   */
  public DESParameterSpec(byte[] salt, byte[] key, byte[] iv) {
    // Salt and key are kept by reference, not copied.
    this.salt = salt;
    this.key = key;
    // Keeps a copy of the first 8 bytes; a null iv or one under 8 bytes throws.
    this.iv = new byte[8];
    System.arraycopy(iv, 0,
             this.iv, 0, 8);
  }

  /**
    * Construct a new DESParameterSpec from a pre-existing IV.
    *
    * @param salt the salt
    * @param key the key
    * @param iv the input buffer containing the IV
    * @param offset the offset in the array containing the IV
    */
  public DESParameterSpec(byte[] salt, byte[] key, byte[] iv, int offset) {
    this.salt = salt;
    this.key = key;
    // Needs iv.length of at least offset + 8.
    this.iv = new byte[8];
    System.arraycopy(iv, offset,
             this.iv, 0, 8);
  }

  /**
   * Returns the IV for the algorithms using IV.
   *
   * @return The IV for the algorithm. <code>null</code> if no IV was used by
   *         the algorithm.
   */
  public byte[] getIV() {
    if (iv == null) {
      return null;
    }

    // Callers get a copy, so edits leave this IV unchanged.
    return iv.clone(); // Defensive copy
  }

  /**
   * Return the salt of the parameters.
   *
   * @return the salt of the parameters.
   */
  public byte[] getSalt() {
    return salt;
  }

  /**
   * Return the key of the parameters.
   *
   * @return the key of the parameters.
   */
  public byte[] getKey() {
    return key;
  }
}
