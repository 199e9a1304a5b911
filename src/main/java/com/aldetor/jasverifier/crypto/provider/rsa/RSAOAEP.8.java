package com.aldetor.jasverifier.crypto.provider.rsa;

import java.math.BigInteger;

public class RSAOAEP extends AbstractRSAEngine {

  /**
   * Returns the length of the key modulus in bytes, using the primary key when set.
   */
  private int getBlockSize() {
    BigInteger modulus = primaryKey != null ? primaryKey.getModulus()
        : fallbackKey.getModulus();
    // Rounds bits up to whole bytes, so a 2047-bit modulus gives 256.
    return (modulus.bitLength() + 7) / 8;
  }

}
