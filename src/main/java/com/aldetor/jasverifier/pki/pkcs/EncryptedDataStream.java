/*
 * Reads PKCS#7 EncryptedData from a DER stream as a version and an EncryptedContentInfoStream, and
 * writes it back as a SEQUENCE. The inner content info is told a block size before it is encoded.
 * parse or the public constructor must supply the content info before toASN1 or describe use it.
 */
package com.aldetor.jasverifier.pki.pkcs;

import com.aldetor.jasverifier.pki.asn1.ASN1;
import com.aldetor.jasverifier.pki.asn1.DERInputStream;
import com.aldetor.jasverifier.pki.asn1.INTEGER;
import com.aldetor.jasverifier.pki.asn1.ObjectID;
import com.aldetor.jasverifier.pki.asn1.SEQUENCE;

import java.io.IOException;
import java.io.InputStream;

/**
 * PKCS#7 EncryptedData ::= SEQUENCE { version, EncryptedContentInfo }, streamed.
 */
public class EncryptedDataStream implements ContentStream {

    /**
     * The public constructor leaves version at 0, so toASN1 then writes version 0.
     */
    int version;
    private EncryptedContentInfoStream encryptedContentInfo;

    protected EncryptedDataStream() {
    }

    public EncryptedDataStream(EncryptedContentInfoStream encryptedContentInfo) {
        this.encryptedContentInfo = encryptedContentInfo;
    }

    public ObjectID getContentType() {
        return ObjectID.ENCRYPTED_DATA;
    }

    public void parse(InputStream in) throws IOException, PKCSException {
        if (!(in instanceof DERInputStream)) {
            in = new DERInputStream(in);
        }
        // readSequence takes the outer tag and length. The version and then the content info are
        // read from the returned content stream in that order.
        DERInputStream eds = ((DERInputStream) in).readSequence();
        version = eds.readInteger().intValue();
        encryptedContentInfo = new EncryptedContentInfoStream(eds);
    }

    public Object getContent() {
        return encryptedContentInfo;
    }

    public ASN1 toASN1() throws PKCSException {
        // toASN1 always passes -1 as the block size; subclasses can call toAsn1 with another
        // value.
        return toAsn1(-1);
    }

    protected ASN1 toAsn1(int blockSize) throws PKCSException {
        encryptedContentInfo.setBlockSize(blockSize);
        SEQUENCE seq = new SEQUENCE(true);
        seq.add(new INTEGER(version));
        seq.add(encryptedContentInfo.toASN1());
        return seq;
    }

    public String describe(boolean detail) {
        return "버전: " + version + "\n암호화된 내용 정보:\n" + encryptedContentInfo;
    }
}
