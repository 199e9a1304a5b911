package com.aldetor.jasverifier.crypto.provider.cipher;

import com.aldetor.jasverifier.crypto.GeneralSecurityException;
import com.aldetor.jasverifier.crypto.InvalidAlgorithmParameterException;
import com.aldetor.jasverifier.crypto.InvalidKeyException;
import com.aldetor.jasverifier.crypto.Key;
import com.aldetor.jasverifier.crypto.spec.AlgorithmParameterSpec;
import com.aldetor.jasverifier.pki.util.ByteUtil;

import java.security.SecureRandom;

class OFB extends RawCipher
{
    private byte[] iv, outBuf, inBuf;
    private int blockSize;
    private RawCipher cipher;
    public OFB( RawCipher cipher) {
        this.cipher = cipher;
    }

    @Override
    public boolean supports(int mode, int padding) {
        // mode 3 selects OFB, mode 1 is plain encryption
        if ( mode == 3 || mode == 1 ) {
            if ( mode == 3 ) {
                // In OFB mode the padding argument is used as the feedback register size in bytes.
                blockSize = padding;
                iv = new byte[ blockSize ];
                inBuf = new byte[ blockSize ];
            }
            state = mode;
            // The wrapped cipher only ever encrypts, because OFB decrypts by xoring with the same
            // keystream.
            cipher.supports( 1, 0 );
            return true;
        }
        else {
            state = 0;
            return cipher.supports(mode, padding);
        }
    }
    @Override
    public void engineInit( int opmode, Key key, AlgorithmParameterSpec spec, SecureRandom random) throws InvalidKeyException, InvalidAlgorithmParameterException
    {
        if ( state == 3 ) {
            // Opmode 1 is used for both directions so that both produce the same keystream.
            cipher.engineInit(1, key, spec, random);
            outBuf = RawCipher.initIV( opmode, spec, random, blockSize );
            // The register is a separate copy, so getOutput keeps returning the starting IV while
            // iv shifts.
            ByteUtil.copy( outBuf, 0, iv, 0, blockSize );
        }
        else {
            cipher.engineInit( opmode, key, spec, random );
            outBuf = null;
        }
    }
    @Override
    public int getBlockSize() {
        return blockSize;
    }

    @Override
    public byte[] getOutput() {
        if ( state == 3 )
            return outBuf;
        else
            return cipher.getOutput();
    }

    @Override
    public String getName() {
        String name = cipher.getName();
        if ( state == 3 )
            return name + ' ' + blockSize * 8 + " 비트 OFB 모드";
        else
            return name;
    }

    @Override
    public void update( byte[] inBuf, int inOffset, int inLen, byte[] outBuf, int outOffset ) throws GeneralSecurityException {
        if ( state == 3 ) {
            // encrypt the feedback register, xor with input, then shift the keystream into the register
            cipher.update( iv, 0, blockSize, this.inBuf, 0 );
            // inLen must not exceed blockSize, since each call produces only one keystream block.
            ByteUtil.xor( inBuf, inOffset, this.inBuf, 0, outBuf, outOffset, inLen );
            // With blockSize 16 and inLen 8, iv[8..15] move to iv[0..7] and keystream[0..7] fills
            // iv[8..15].
            ByteUtil.copy( iv, inLen, iv, 0, blockSize - inLen );
            ByteUtil.copy( this.inBuf, 0, iv, blockSize - inLen, inLen );
        }
        else
            cipher.update( inBuf, inOffset, inLen, outBuf, outOffset );
    }

    @Override
    public void doFinal( byte[] inBuf, int inOffset, int inLen, byte[] outBuf, int outOffset ) throws GeneralSecurityException {
        if ( state == 3 ) {
            // There is no padding here, so a short final segment just uses fewer keystream bytes.
            cipher.update( iv, 0, blockSize, this.inBuf, 0 );
            ByteUtil.xor( inBuf, inOffset, this.inBuf, 0, outBuf, outOffset, inLen );
            ByteUtil.copy( iv, inLen, iv, 0, blockSize - inLen );
            ByteUtil.copy( this.inBuf, 0, iv, blockSize - inLen, inLen );
        }
        else
            cipher.doFinal( inBuf, inOffset, inLen, outBuf, outOffset );
    }
}
