package com.aldetor.jasverifier.crypto.provider.cipher;

import crypto.ArrayUtil;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.SecureRandom;
import java.security.spec.AlgorithmParameterSpec;

import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;

class OFB extends RawCipher
{
    private byte[] shiftRegister, savedIv, keystream;
    private int blockSize;
    private RawCipher cipher;
    public OFB( RawCipher cipher) {
        this.cipher = cipher;
    }

    @Override
    public boolean setMode(int mode, int feedbackSize) {
        // mode 3 selects OFB, mode 1 is plain encryption
        if ( mode == MODE_OFB || mode == MODE_ECB ) {
            if ( mode == MODE_OFB ) {
                // In OFB mode feedbackSize is the feedback register size in bytes.
                blockSize = feedbackSize;
                // The register is a whole block of the wrapped cipher.
                shiftRegister = new byte[ cipher.getBlockSize() ];
                keystream = new byte[ cipher.getBlockSize() ];
            }
            this.mode = mode;
            // The wrapped cipher only ever encrypts, because OFB decrypts by xoring with the same
            // keystream.
            cipher.setMode( MODE_ECB, 0 );
            return true;
        }
        else {
            this.mode = MODE_NONE;
            return cipher.setMode(mode, feedbackSize);
        }
    }
    @Override
    public void init( int opmode, Key key, AlgorithmParameterSpec spec, SecureRandom random) throws InvalidKeyException, InvalidAlgorithmParameterException
    {
        if ( mode == MODE_OFB ) {
            // Opmode 1 is used for both directions so that both produce the same keystream.
            cipher.init(Cipher.ENCRYPT_MODE, key, spec, random);
            savedIv = RawCipher.resolveIv( opmode, spec, random, shiftRegister.length );
            // The register is a separate copy, so getIV keeps returning the starting IV while
            // shiftRegister shifts.
            ArrayUtil.copyBytes( savedIv, 0, shiftRegister, 0, shiftRegister.length );
        }
        else {
            cipher.init( opmode, key, spec, random );
            savedIv = null;
        }
    }
    @Override
    public int getBlockSize() {
        return blockSize;
    }

    @Override
    public byte[] getIV() {
        if ( mode == MODE_OFB )
            return savedIv;
        else
            return cipher.getIV();
    }

    @Override
    public String getAlgorithm() {
        String name = cipher.getAlgorithm();
        if ( mode == MODE_OFB )
            return name + ' ' + blockSize * 8 + " 비트 OFB 모드";
        else
            return name;
    }

    @Override
    public void update( byte[] input, int inOffset, int inLen, byte[] output, int outOffset ) throws IllegalBlockSizeException {
        if ( mode == MODE_OFB ) {
            // encrypt the feedback register, xor with input, then shift the keystream into the register
            cipher.update( shiftRegister, 0, shiftRegister.length, this.keystream, 0 );
            // inLen must not exceed blockSize, since each call produces only one keystream block.
            ArrayUtil.xorBytesRange( input, inOffset, this.keystream, 0, output, outOffset, inLen );
            // With blockSize 16 and inLen 8, shiftRegister[8..15] move to shiftRegister[0..7] and keystream[0..7] fills
            // shiftRegister[8..15].
            ArrayUtil.copyBytes( shiftRegister, inLen, shiftRegister, 0, shiftRegister.length - inLen );
            ArrayUtil.copyBytes( this.keystream, 0, shiftRegister, shiftRegister.length - inLen, inLen );
        }
        else
            cipher.update( input, inOffset, inLen, output, outOffset );
    }

    @Override
    public void doFinal( byte[] input, int inOffset, int inLen, byte[] output, int outOffset ) throws IllegalBlockSizeException {
        if ( mode == MODE_OFB ) {
            // Nothing is padded here, so a short final segment just uses fewer keystream bytes.
            cipher.update( shiftRegister, 0, shiftRegister.length, this.keystream, 0 );
            ArrayUtil.xorBytesRange( input, inOffset, this.keystream, 0, output, outOffset, inLen );
            ArrayUtil.copyBytes( shiftRegister, inLen, shiftRegister, 0, shiftRegister.length - inLen );
            ArrayUtil.copyBytes( this.keystream, 0, shiftRegister, shiftRegister.length - inLen, inLen );
        }
        else
            cipher.doFinal( input, inOffset, inLen, output, outOffset );
    }
}
