package com.aldetor.jasverifier.crypto;

import java.io.Serializable;

/**
 * Serializable, so implementations must keep every field serializable or mark it transient.
 */
public interface Key
  extends Serializable
{
  public abstract String getAlgorithm();

  public abstract byte[] getEncoded();

  public abstract String getFormat();
}
