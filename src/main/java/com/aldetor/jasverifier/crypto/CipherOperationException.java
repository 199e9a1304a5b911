package com.aldetor.jasverifier.crypto;

import java.security.GeneralSecurityException;

/**
 * Subtype of GeneralSecurityException; handlers catching that type also receive cipher failures.
 */
@SuppressWarnings("serial")
public class CipherOperationException
  extends GeneralSecurityException
{
  public CipherOperationException() {}
  
  public CipherOperationException(String message)
  {
    super(message);
  }
}
