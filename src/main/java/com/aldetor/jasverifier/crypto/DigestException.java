package com.aldetor.jasverifier.crypto;

/**
 * Subtype of GeneralCryptoException; handlers catching that type also receive digest failures.
 */
@SuppressWarnings("serial")
public class DigestException
  extends GeneralCryptoException
{
  public DigestException() {}
  
  public DigestException(String paramString)
  {
    super(paramString);
  }
}
