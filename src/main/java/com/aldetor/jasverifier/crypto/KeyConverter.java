/*
 * Declares, for subclasses to implement, conversion between key specifications and keys, plus key
 * translation; protected access limits callers to subclasses and this package.
 */
package com.aldetor.jasverifier.crypto;

import java.security.InvalidKeyException;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.KeySpec;

public abstract class KeyConverter
{
  protected abstract KeySpec getKeySpec(Key key, Class keySpec)
    throws InvalidKeySpecException;
  
  /**
   * Unlike generatePublic, this also takes a curve byte array.
   */
  protected abstract PrivateKey generatePrivate(KeySpec keySpec, byte[] curve)
    throws InvalidKeySpecException;
  
  protected abstract PublicKey generatePublic(KeySpec keySpec)
    throws InvalidKeySpecException;
  
  protected abstract Key translateKey(Key inputKey)
    throws InvalidKeyException;
}
