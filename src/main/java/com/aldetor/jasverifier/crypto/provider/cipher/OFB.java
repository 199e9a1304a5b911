package com.aldetor.jasverifier.crypto.provider.cipher;

import crypto.ArrayUtil;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.SecureRandom;
import java.security.spec.AlgorithmParameterSpec;

import javax.crypto.IllegalBlockSizeException;

class OFB extends RawCipher
{
    private byte[] iv, outBuf, inBuf;
    private int blockSize;
    private RawCipher cipher;
    public OFB( RawCipher cipher) {
        this.cipher = cipher;
    }

    @Override
    public boolean setMode(int mode, int padding) {
        // mode 3 selects OFB, mode 1 is plain encryption
        if ( mode == 3 || mode == 1 ) {
            if ( mode == 3 ) {
                // In OFB mode the padding argument is used as the feedback register size in bytes.
                blockSize = padding;
                // The register is a whole block of the wrapped cipher.
                iv = new byte[ cipher.getBlockSize() ];
                inBuf = new byte[ cipher.getBlockSize() ];
            }
            this.mode = mode;
            // The wrapped cipher only ever encrypts, because OFB decrypts by xoring with the same
            // keystream.
            cipher.setMode( 1, 0 );
            return true;
        }
        else {
            this.mode = 0;
            return cipher.setMode(mode, padding);
        }
    }
    @Override
    public void init( int opmode, Key key, AlgorithmParameterSpec spec, SecureRandom random) throws InvalidKeyException, InvalidAlgorithmParameterException
    {
        if ( mode == 3 ) {
            // Opmode 1 is used for both directions so that both produce the same keystream.
            cipher.init(1, key, spec, random);
            outBuf = RawCipher.resolveIv( opmode, spec, random, iv.length );
            // The register is a separate copy, so getOutput keeps returning the starting IV while
            // iv shifts.
            ArrayUtil.copyBytes( outBuf, 0, iv, 0, iv.length );
        }
        else {
            cipher.init( opmode, key, spec, random );
            outBuf = null;
        }
    }
    @Override
    public int getBlockSize() {
        return blockSize;
    }

    @Override
    public byte[] getIV() {
        if ( mode == 3 )
            return outBuf;
        else
            return cipher.getIV();
    }

    @Override
    public String getAlgorithm() {
        String name = cipher.getAlgorithm();
        if ( mode == 3 )
            return name + ' ' + blockSize * 8 + " 비트 OFB 모드";
        else
            return name;
    }

    @Override
    public void update( byte[] inBuf, int inOffset, int inLen, byte[] outBuf, int outOffset ) throws IllegalBlockSizeException {
        if ( mode == 3 ) {
            // encrypt the feedback register, xor with input, then shift the keystream into the register
            cipher.update( iv, 0, iv.length, this.inBuf, 0 );
            // inLen must not exceed blockSize, since each call produces only one keystream block.
            ArrayUtil.xorBytesRange( inBuf, inOffset, this.inBuf, 0, outBuf, outOffset, inLen );
            // With blockSize 16 and inLen 8, iv[8..15] move to iv[0..7] and keystream[0..7] fills
            // iv[8..15].
            ArrayUtil.copyBytes( iv, inLen, iv, 0, iv.length - inLen );
            ArrayUtil.copyBytes( this.inBuf, 0, iv, iv.length - inLen, inLen );
        }
        else
            cipher.update( inBuf, inOffset, inLen, outBuf, outOffset );
    }

    @Override
    public void doFinal( byte[] inBuf, int inOffset, int inLen, byte[] outBuf, int outOffset ) throws IllegalBlockSizeException {
        if ( mode == 3 ) {
            // There is no padding here, so a short final segment just uses fewer keystream bytes.
            cipher.update( iv, 0, iv.length, this.inBuf, 0 );
            ArrayUtil.xorBytesRange( inBuf, inOffset, this.inBuf, 0, outBuf, outOffset, inLen );
            ArrayUtil.copyBytes( iv, inLen, iv, 0, iv.length - inLen );
            ArrayUtil.copyBytes( this.inBuf, 0, iv, iv.length - inLen, inLen );
        }
        else
            cipher.doFinal( inBuf, inOffset, inLen, outBuf, outOffset );
    }
}
