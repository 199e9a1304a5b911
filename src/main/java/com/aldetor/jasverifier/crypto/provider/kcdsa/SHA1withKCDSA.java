package com.aldetor.jasverifier.crypto.provider.kcdsa;

/**
 * KCDSA with SHA-1.
 */
public class SHA1withKCDSA extends KcdsaSignature {
}
