package com.aldetor.jasverifier.crypto;

/**
 * <b>Private Key</b>
 */
public interface PrivateKey extends Key, java.security.PrivateKey {

}
