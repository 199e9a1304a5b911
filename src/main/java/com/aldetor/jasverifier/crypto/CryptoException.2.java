package com.aldetor.jasverifier.crypto;

/**
 * Extends Exception, so it is checked; the no-argument constructor leaves getMessage() null.
 */
@SuppressWarnings("serial")
public class CryptoException
  extends Exception
{
  public CryptoException() {}
  
  public CryptoException(String msg)
  {
    super(msg);
  }
}
