/*
 * Wraps a password as a SecretKey whose encoded form is its big-endian two-byte-per-char bytes
 * with a trailing zero pair, computed on each getEncoded call.
 */
package com.aldetor.jasverifier.crypto.provider.key;

import javax.crypto.SecretKey;
import javax.crypto.spec.PBEKeySpec;

public class PBEKeyBMP implements SecretKey{

    private char[] password;

    public PBEKeyBMP(String password){
        this.password = password.toCharArray();
    }

    public PBEKeyBMP(PBEKeySpec keySpec){
        this.password = keySpec.getPassword();
    }

    public PBEKeyBMP(char[] password){
        // The caller's array is kept by reference, so later changes to it change this key and
        // getPassword's result.
        this.password = password;
    }

    @Override
    public final byte[] getEncoded(){
        return toBmpBytes(password);
    }

    // Two bytes per char, high byte first (big-endian UTF-16, as PKCS#12 asks).
    // The array ends with two zero bytes.
    public static final byte[] toBmpBytes(char[] password) {
        // The extra slot is never written, so Java's zero fill supplies the terminator; "ab" gives
        // 00 61 00 62 00 00.
        byte[] key = new byte[(password.length + 1) * 2];

        for (int i = 0; i != password.length; i++) {
            key[i * 2] = (byte) (password[i] >>> 8);
            key[i * 2 + 1] = (byte) password[i];
        }
        return key;
    }

    public char[] getPassword() {
        return password;
    }

    @Override
    public String getAlgorithm() {
        return "PBE";
    }

    @Override
    public String getFormat() {

        return "RAW_BMP";
    }

}
