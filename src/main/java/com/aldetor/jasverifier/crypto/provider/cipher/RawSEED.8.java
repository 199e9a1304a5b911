package com.aldetor.jasverifier.crypto.provider.cipher;

import com.aldetor.jasverifier.pki.util.ArrayWiper;

/**
 * A raw implementation of the SEED symmetric block cipher.
 */

final class RawSEED extends RawCipher {

    /** Clears the round keys and drops the reference to them. */
    public void wipeKeys( ) {
        ArrayWiper.wipe( roundKeys );
        roundKeys = null;
    }

	@Override
	protected void finalize( ) {
        // Clears the round keys at collection, even if callers never call wipeKeys.
        wipeKeys( );
    }

}
