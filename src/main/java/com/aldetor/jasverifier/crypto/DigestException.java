package com.aldetor.jasverifier.crypto;

import java.security.GeneralSecurityException;

/**
 * Subtype of GeneralSecurityException; handlers catching that type also receive digest failures.
 */
@SuppressWarnings("serial")
public class DigestException
  extends GeneralSecurityException
{
  public DigestException() {}
  
  public DigestException(String message)
  {
    super(message);
  }
}
