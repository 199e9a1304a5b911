package com.aldetor.jasverifier.crypto.provider.rsa;

import java.security.SecureRandom;
import com.aldetor.jasverifier.crypto.AsymmetricCipher;
import com.aldetor.jasverifier.crypto.Mixer;

/**
 * Cipher state: hash and key lengths, public and private keys, randomness and a mixer.
 */
public
class 	RSAOAEP
extends	AsymmetricCipher
{
	private int				hashLength;
	private int				keyLength;
	private RSAPublicKey	publicKey;
	private RSAPrivateKey	privateKey;
	private int				encodingLength;
	
	private SecureRandom	random;
	private Mixer			mixer;
	
}
