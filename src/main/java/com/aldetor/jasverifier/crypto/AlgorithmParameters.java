/*
 * Wraps a platform java.security.AlgorithmParameters object with its own initialized flag.
 * getInstance queries the platform registry and records the provider that answered along with the
 * requested algorithm name. One of the init methods must succeed before encoding or toString yield
 * output, while getParameterSpec is passed straight to the wrapped object without that check.
 */
package com.aldetor.jasverifier.crypto;

import com.aldetor.jasverifier.common.security.HsjpkiProvider;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.Provider;
import java.security.spec.AlgorithmParameterSpec;
import java.security.spec.InvalidParameterSpecException;

import java.io.IOException;

public class AlgorithmParameters
{
  private java.security.AlgorithmParameters spi;
  private Provider               provider;
  private String                 algorithm;
  /**
   * Set only after the wrapped object's init returns normally, so an init that throws leaves it
   * false.
   */
  private boolean                initialized;

  protected AlgorithmParameters(java.security.AlgorithmParameters spi, Provider provider, String algorithm)
  {
    this.spi = spi;
    this.provider = provider;
    this.algorithm = algorithm;
  }

  public final String getAlgorithm()
  {
    return algorithm;
  }

  public final byte[] getEncoded()
  throws IOException
  {
    if (initialized)
    {
      return spi.getEncoded();
    }
    else
    {
      // Before any successful init, encoding fails here without reaching the wrapped object.
      throw new IOException("Object not initialized");
    }
  }

  public final byte[] getEncoded(String format)
  throws IOException
  {
    if (initialized)
    {
      return spi.getEncoded(format);
    }
    else
    {
      throw new IOException("Object not initialized");
    }
  }

  public static final AlgorithmParameters getInstance(String algorithm)
  throws NoSuchAlgorithmException
  {
    try
    {
      // Any NoSuchProviderException from the lookup is rethrown as a bare NoSuchAlgorithmException, so its
      // message is dropped.
      return getInstance(algorithm, null);
    }
    catch (NoSuchProviderException ex)
    {
      throw new NoSuchAlgorithmException();
    }
  }

  public static final AlgorithmParameters getInstance(String algorithm, String providerName)
  throws NoSuchProviderException, NoSuchAlgorithmException
  {
    java.security.AlgorithmParameters spi;

    // Runs on every lookup, before the registry is queried.
    HsjpkiProvider.install();
    // A null providerName searches all registered providers in preference order; a name restricts
    // the search to that provider and throws NoSuchProviderException if it is not registered.
    spi = (providerName == null) ? java.security.AlgorithmParameters.getInstance(algorithm)
                                 : java.security.AlgorithmParameters.getInstance(algorithm, providerName);

    // The stored algorithm is the caller's string as passed, not the name reported by the wrapped
    // object.
    return new AlgorithmParameters(spi, spi.getProvider(), algorithm);
  }

  public final AlgorithmParameterSpec getParameterSpec(Class c)
  throws InvalidParameterSpecException
  {
    return spi.getParameterSpec(c);
  }

  public final void init(AlgorithmParameterSpec spec)
  throws InvalidParameterSpecException
  {
    spi.init(spec);
    initialized = true;
  }

  public final void init(byte[] enc)
  throws IOException
  {
    spi.init(enc);
    initialized = true;
  }

  public final void init(byte[] enc, String format)
  throws IOException
  {
    spi.init(enc, format);
    initialized = true;
  }

  @Override
  public final String toString()
  {
    if (initialized)
    {
      return spi.toString();
    }
    else
    {
      // Returns null rather than text while uninitialized.
      return null;
    }
  }

  public final Provider getProvider()
  {
    return provider;
  }
}
