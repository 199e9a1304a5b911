package com.aldetor.jasverifier.crypto;

import java.security.GeneralSecurityException;

/**
 * Subtype of GeneralSecurityException, so handlers catching that type also receive key-operation
 * failures.
 */
@SuppressWarnings("serial")
public class KeyOperationException
  extends GeneralSecurityException
{
  public KeyOperationException() {}
  
  public KeyOperationException(String message)
  {
    super(message);
  }
}
