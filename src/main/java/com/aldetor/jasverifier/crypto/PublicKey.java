package com.aldetor.jasverifier.crypto;

/**
 * <b>Public Key</b>
 */
public interface PublicKey extends Key, java.security.PublicKey {

}
