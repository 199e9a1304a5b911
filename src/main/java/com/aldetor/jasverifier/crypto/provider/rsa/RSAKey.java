/*
 * Contract for RSA keys: transform a BigInteger message and report the modulus.
 */
package com.aldetor.jasverifier.crypto.provider.rsa;

import java.math.BigInteger;

public interface RSAKey {

	BigInteger crypt(BigInteger message);
	BigInteger getModulus();

}
