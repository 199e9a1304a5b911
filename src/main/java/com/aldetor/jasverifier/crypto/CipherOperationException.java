package com.aldetor.jasverifier.crypto;

/**
 * Subtype of GeneralCryptoException; handlers catching that type also receive cipher failures.
 */
@SuppressWarnings("serial")
public class CipherOperationException
  extends GeneralCryptoException
{
  public CipherOperationException() {}
  
  public CipherOperationException(String paramString)
  {
    super(paramString);
  }
}
