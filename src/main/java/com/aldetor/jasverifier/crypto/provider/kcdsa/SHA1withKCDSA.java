package com.aldetor.jasverifier.crypto.provider.kcdsa;

import com.aldetor.jasverifier.crypto.provider.impl.SignatureVerifier;

/**
 * KCDSA with SHA-1.
 */
public class SHA1withKCDSA extends SignatureVerifier {
}
