/*
 * Abstract hooks for building a public Key from a KeySpec, exporting a Key as a requested spec
 * class, and translating a Key.
 */
package com.aldetor.jasverifier.crypto;

import java.security.InvalidKeyException;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.KeySpec;

public abstract class AbstractKeyFactory {
    protected abstract Key generatePublic(KeySpec keySpec) throws InvalidKeySpecException;

    protected abstract KeySpec getKeySpec(Key key, Class keySpecClass) throws InvalidKeySpecException;

    protected abstract Key translateKey(Key key) throws InvalidKeyException;
}
