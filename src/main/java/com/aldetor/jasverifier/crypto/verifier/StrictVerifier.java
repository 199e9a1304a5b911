/*
 * Declares a marker subtype of Verifier that adds no methods, so implementing it only tags a class
 * as this kind of Verifier.
 */
package com.aldetor.jasverifier.crypto.verifier;

public interface StrictVerifier extends Verifier { }
