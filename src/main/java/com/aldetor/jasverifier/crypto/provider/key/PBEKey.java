/*
 * Wraps a password as a SecretKey for password-based encryption, keeping it as chars and giving
 * its bytes on request.
 */
package com.aldetor.jasverifier.crypto.provider.key;

import javax.crypto.SecretKey;
import javax.crypto.spec.PBEKeySpec;

public class PBEKey implements SecretKey
{
    private char[] password;

    public PBEKey(final String password)
    {
        this.password = password.toCharArray();
    }

    public PBEKey(final PBEKeySpec pbeKeySpec)
    {
        this.password = pbeKeySpec.getPassword();
    }

    public PBEKey(final char[] password)
    {
        // Keeps the caller's array itself, so later changes to that array show in this key.
        this.password = password;
    }

    @Override
    public byte[] getEncoded()
    {
        // Convert the password char[] to a byte[]
        byte[] pwdBytes = new byte[ this.password.length ];
        for( int i = 0; i < this.password.length; i++ )
        {
            // The cast keeps only the low byte of each char, so 'A' (0x41) stays 0x41 but '€'
            // (0x20AC) becomes 0xAC.
            pwdBytes[i] = (byte)this.password[i];
        }

        return pwdBytes;
    }

    public char[] getPassword()
    {
        return this.password;
    }

    @Override
    public String getAlgorithm()
    {
        return "PBE";
    }

    @Override
    public String getFormat()
    {
        return "RAW";
    }
}
