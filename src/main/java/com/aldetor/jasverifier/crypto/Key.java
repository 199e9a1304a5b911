/*
 * Extends java.security.Key, redeclaring its algorithm, encoding and format accessors.
 */
package com.aldetor.jasverifier.crypto;

public interface Key
  extends java.security.Key
{
  public abstract String getAlgorithm();

  public abstract byte[] getEncoded();

  public abstract String getFormat();
}
