package com.aldetor.jasverifier.pki.pkcs;

import com.aldetor.jasverifier.pki.asn1.ASN1;
import com.aldetor.jasverifier.pki.asn1.ASN1Exception;
import com.aldetor.jasverifier.pki.asn1.ASN1Info;
import com.aldetor.jasverifier.pki.asn1.DERCoder;
import com.aldetor.jasverifier.pki.asn1.DERInputStream;
import com.aldetor.jasverifier.pki.asn1.INTEGER;
import com.aldetor.jasverifier.pki.asn1.SEQUENCE;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * PKCS encrypted data content: a version and an encrypted content info.
 */
public class EncryptedData extends EncryptedDataStream implements Content {

    /**
     * Stays null after the protected constructor until parse() or the content-info constructor sets
     * it, and toAsn1 and describe dereference it.
     */
    private EncryptedContentInfo contentInfo;

    /**
     * Creates a new <code>EncryptedData</code> instance.
     */
    protected EncryptedData() {
        super();
    }

    /**
     * Creates a new <code>EncryptedData</code> instance.
     *
     * @param contentInfo an <code>EncryptedContentInfo</code> value
     */
    public EncryptedData(final EncryptedContentInfo contentInfo) {
        this();
        this.contentInfo = contentInfo;
    }

    /**
     * Creates a new <code>EncryptedData</code> instance.
     *
     * @param asn an <code>ASN1</code> value
     * @exception PKCSException if an error occurs
     */
    public EncryptedData(final ASN1 asn) throws PKCSException {
        super();
        this.decode(asn);
    }

    /**
     * Creates a new <code>EncryptedData</code> instance.
     *
     * @param input an <code>InputStream</code> value
     * @exception IOException if an error occurs
     * @exception PKCSException if an error occurs
     */
    public EncryptedData(final InputStream input) throws IOException,
            PKCSException {
        super();
        try {
            // Reads one whole structure, then decode re-encodes it. Parse errors become a
            // PKCSException that keeps only the message.
            ASN1 r = new ASN1Info(input).toASN1();
            decode(r);
        } catch (ASN1Exception e) {
            throw new PKCSException(e.getMessage());
        }
    }

    /**
     * <code>decode</code> method
     *
     * @param asn an <code>ASN1</code> value
     * @exception PKCSException if an error occurs
     */
    public void decode(final ASN1 asn) throws PKCSException {
        try {
            // Round-trips the tree through DER bytes so that parse() is the one decoding path for
            // both streams and trees.
            this.parse(new ByteArrayInputStream(DERCoder.encodeToBytes(asn)));
        } catch (IOException e) {
            throw new PKCSException(e.getMessage());
        }
    }

    @Override
    public void parse(InputStream input) throws IOException, PKCSException {
        // An existing DERInputStream is reused, so reading continues from its current position.
        if (!(input instanceof DERInputStream)) {
            input = new DERInputStream(input);
        }
        // Reads inside the outer sequence in encoding order, version first and then the content
        // info.
        DERInputStream eds = ((DERInputStream) input).readSequence();
        this.version = eds.readInteger().intValue();
        this.contentInfo = new EncryptedContentInfo();
        this.contentInfo.readContent(eds);
    }

    @Override
    protected ASN1 toAsn1(final int blockSize) throws PKCSException {
        // Only a positive block size is passed to the content info; zero or a negative value
        // leaves the content info's block size as it was.
        if (blockSize > 0) {
            this.contentInfo.setBlockSize(blockSize);
        }
        SEQUENCE contentSeq = new SEQUENCE();
        // Writes the stored version, not the argument, ahead of the content info.
        contentSeq.add(new INTEGER(this.version));
        contentSeq.add(this.contentInfo.toASN1());
        return contentSeq;
    }

    /**
     * @see com.aldetor.jasverifier.pki.pkcs.Content#getContent()
     */
    @Override
    public Object getContent() {
        return this.contentInfo;
    }

    public byte[] getEncoded() throws PKCSException {
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            DERCoder.encode(this.toASN1(), baos);
            return baos.toByteArray();
        } catch (IOException e) {
            throw new PKCSException(e.getMessage());
        }
    }

    @Override
    public String describe(boolean binary) {
        StringBuffer buffer = new StringBuffer();
        buffer.append("버전: " + this.version + "\n");
        buffer.append("암호화된 내용 정보:\n");
        buffer.append(this.contentInfo.toString());
        return buffer.toString();
    }

}
