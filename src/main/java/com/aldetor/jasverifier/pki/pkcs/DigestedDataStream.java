/*
 * Reads PKCS#7 DigestedData field by field from a DER stream into package-visible fields, and
 * writes them back as a SEQUENCE. parse must run first and fill every field, because toASN1,
 * getDigest and describe rely on those fields being set.
 */
package com.aldetor.jasverifier.pki.pkcs;

import com.aldetor.jasverifier.pki.asn1.ASN1;
import com.aldetor.jasverifier.pki.asn1.AlgorithmID;
import com.aldetor.jasverifier.pki.asn1.DERInputStream;
import com.aldetor.jasverifier.pki.asn1.INTEGER;
import com.aldetor.jasverifier.pki.asn1.ObjectID;
import com.aldetor.jasverifier.pki.asn1.OctetString;
import com.aldetor.jasverifier.pki.asn1.Pem;
import com.aldetor.jasverifier.pki.asn1.SEQUENCE;

import java.io.IOException;
import java.io.InputStream;

/**
 * DigestedData ::= SEQUENCE { version, digestAlgorithm, contentInfo ContentInfo, digest OCTET STRING }
 */
public class DigestedDataStream implements ContentStream {
    int version;
    AlgorithmID digestAlgorithm;
    ContentInfo contentInfo;
    byte[] digest;

    protected DigestedDataStream() {
    }

    public ObjectID getContentType() {
        return ObjectID.DIGESTED_DATA;
    }

    public void parse(InputStream in) throws IOException, PKCSException {
        if (!(in instanceof DERInputStream)) {
            in = new DERInputStream(in);
        }
        // readSequence consumes the outer tag and length. The four fields are then read in order
        // from the returned content stream, so the reads must follow the SEQUENCE order.
        DERInputStream seq = ((DERInputStream) in).readSequence();
        version = seq.readInteger().intValue();
        // AlgorithmID and ContentInfo each take their own element off the same stream, leaving it
        // positioned at the next field.
        digestAlgorithm = new AlgorithmID(seq);
        contentInfo = new ContentInfo(seq);
        digest = seq.readOctets();
    }

    public ASN1 toASN1() throws PKCSException {
        SEQUENCE seq = new SEQUENCE();
        seq.add(new INTEGER(version));
        seq.add(digestAlgorithm.toASN1());
        seq.add(contentInfo.toASN1());
        seq.add(new OctetString(digest));
        return seq;
    }

    public byte[] getDigest() {
        return digest;
    }

    public String describe(boolean detail) {
        // Math.min caps the count passed to toHex at five and at the digest length; a 3-byte
        // digest passes 3, a 20-byte digest passes 5.
        return "버전: " + version + "\n다이제스트 알고리즘: " + digestAlgorithm + "\n다이제스트: "
                + Pem.toHex(digest, 0, Math.min(5, digest.length)) + "...\n" + contentInfo.describe(detail);
    }
}
