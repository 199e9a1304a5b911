package com.aldetor.jasverifier.crypto;

import com.aldetor.jasverifier.crypto.spec.AlgorithmParameterSpec;
import com.aldetor.jasverifier.crypto.spec.InvalidParameterSpecException;

import java.io.IOException;

public class AlgorithmParameters
{
  private AlgorithmParametersSpi spi;
  private ServiceProvider        provider;
  private String                 algorithm;
  private boolean                initialized;

  protected AlgorithmParameters(AlgorithmParametersSpi spi, ServiceProvider provider, String algorithm)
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
    // Encoding is refused with an IOException until one of the init methods has completed.
    if (initialized)
    {
      return spi.engineGetEncoded();
    }
    else
    {
      throw new IOException("Object not initialized");
    }
  }

  public final byte[] getEncoded(String format)
  throws IOException
  {
    if (initialized)
    {
      return spi.engineGetEncoded(format);
    }
    else
    {
      throw new IOException("Object not initialized");
    }
  }

  public static final AlgorithmParameters getInstance(String algorithm)
  throws NoSuchServiceException
  {
    try
    {
      // Any ServiceException from the lookup is rethrown as a bare NoSuchServiceException, so its
      // message is dropped.
      return getInstance(algorithm, null);
    }
    catch (ServiceException ex)
    {
      throw new NoSuchServiceException();
    }
  }

  public static final AlgorithmParameters getInstance(String algorithm, String providerName)
  throws ServiceException, NoSuchServiceException
  {
    ProviderLookup   lookup;
    AlgorithmParametersSpi spi;

    lookup = new ProviderLookup(algorithm, "AlgorithmParameters", providerName);
    spi = (AlgorithmParametersSpi)lookup.getSpi();

    // The spi and provider come from the same lookup.
    return new AlgorithmParameters(spi, lookup.getProvider(), algorithm);
  }

  public final AlgorithmParameterSpec getParameterSpec(Class c)
  throws InvalidParameterSpecException
  {
    // There is no initialized check here, so the spi alone decides what happens before init.
    return spi.engineGetParameterSpec(c);
  }

  public final void init(AlgorithmParameterSpec spec)
  throws InvalidParameterSpecException
  {
    spi.engineInit(spec);
    // Set only after engineInit returns, so an init that throws leaves the flag as it was.
    initialized = true;
  }

  public final void init(byte[] enc)
  throws IOException
  {
    spi.engineInit(enc);
    initialized = true;
  }

  public final void init(byte[] enc, String format)
  throws IOException
  {
    spi.engineInit(enc, format);
    initialized = true;
  }

  @Override
  public final String toString()
  {
    // Before any init succeeds this returns null instead of throwing.
    if (initialized)
    {
      return spi.engineToString();
    }
    else
    {
      return null;
    }
  }

  public final ServiceProvider getProvider()
  {
    return provider;
  }
}
