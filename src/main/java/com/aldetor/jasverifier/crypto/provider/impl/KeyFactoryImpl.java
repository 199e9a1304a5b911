package com.aldetor.jasverifier.crypto.provider.impl;

import com.aldetor.jasverifier.crypto.Key;
import com.aldetor.jasverifier.crypto.PrivateKey;
import com.aldetor.jasverifier.crypto.PublicKey;
import com.aldetor.jasverifier.crypto.provider.SpiBases.KeyFactorySpi;
import java.security.InvalidKeyException;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.KeySpec;

/**
 * Key factory that delegates all operations to its base class.
 */
public final class KeyFactoryImpl extends KeyFactorySpi {

  /**
   * Generates a private key object from the provided key specification (key material).
   */
  @Override
  protected PrivateKey generatePrivate(KeySpec keySpec, byte[] JASModule)
    throws InvalidKeySpecException {
    return super.generatePrivate(keySpec, JASModule);
  }

  /**
   * Generates a public key object from the provided key specification (key material).
   */
  @Override
  protected PublicKey generatePublic(KeySpec keySpec)
    throws InvalidKeySpecException {
    return super.generatePublic(keySpec);
  }
  
  /**
   * Returns a specification (key material) of the given key object.
   */
  @Override
  protected KeySpec getKeySpec(Key key, Class keySpecClass)
    throws InvalidKeySpecException {
    return super.getKeySpec(key, keySpecClass);
  }
  
  /**
   * Translates a key object, whose provider may be unknown or potentially 
   * untrusted, into a corresponding key object of this key factory.
   */
  @Override
  protected Key translateKey(Key key) throws InvalidKeyException {
    return super.translateKey(key);
  }
}
