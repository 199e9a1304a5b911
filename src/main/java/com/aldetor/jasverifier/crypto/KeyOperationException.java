package com.aldetor.jasverifier.crypto;

/**
 * Subtype of GeneralCryptoException, so handlers catching that type also receive key-operation
 * failures.
 */
@SuppressWarnings("serial")
public class KeyOperationException
  extends GeneralCryptoException
{
  public KeyOperationException() {}
  
  public KeyOperationException(String paramString)
  {
    super(paramString);
  }
}
