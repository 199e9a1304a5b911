package com.aldetor.jasverifier.pki.x509;

import com.aldetor.jasverifier.pki.asn1.ASN1Structure;
import java.io.Serializable;

public class X509Certificate
        extends BaseCertificate
        implements ASN1Structure, Serializable {

    @Override
    public BitValue getBits() {
        return bits;
    }

    // Turns the key-usage bits, written out in base 2, into one flag per bit.
    @Override
    public boolean[] getKeyUsage() {
        // Callers get null here rather than an empty array when no key-usage bits are held, so
        // must check.
        if (keyUsageBits == null) {
            return null;
        }
        return bitsToBooleans(keyUsageBits.toString(2));
    }

}
