/*
 * Builds, parses, encodes and verifies a PKCS#7 SignedData. parse reads the version, the digest
 * algorithms and the content info from a DER stream, keeping the content bytes when they are Data.
 * readExtras then continues on the same sequenceStream for the optional certificates and CRLs and
 * for the signer infos. Each signer that is added or parsed gets this object as its
 * digestProvider, and addSignerInfo registers the signer's digest algorithm, so the algorithm set
 * stays in step with the signers. verify digests the content, checks that digest against the
 * signer's messageDigest attribute when authenticated attributes exist, and compares the result
 * with signerInfo.computeDigest(key).
 */
package com.aldetor.jasverifier.pki.pkcs;

import com.aldetor.jasverifier.pki.asn1.ASN1;
import com.aldetor.jasverifier.pki.asn1.ASN1Exception;
import com.aldetor.jasverifier.pki.asn1.AlgorithmID;
import com.aldetor.jasverifier.pki.asn1.Attribute;
import com.aldetor.jasverifier.pki.asn1.ConSpec;
import com.aldetor.jasverifier.pki.asn1.DERCoder;
import com.aldetor.jasverifier.pki.asn1.DERInputStream;
import com.aldetor.jasverifier.pki.asn1.INTEGER;
import com.aldetor.jasverifier.pki.asn1.ObjectID;
import com.aldetor.jasverifier.pki.asn1.SEQUENCE;
import com.aldetor.jasverifier.pki.asn1.SET;
import com.aldetor.jasverifier.pki.x509.X509CRL;
import com.aldetor.jasverifier.pki.x509.X509Certificate;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.DigestException;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.PublicKey;
import java.util.Enumeration;
import java.util.Vector;

/**
 * PKCS#7 SignedData:
 * <pre>
 * SignedData ::= SEQUENCE {
 *   version Version,
 *   digestAlgorithms DigestAlgorithmIdentifiers,
 *   contentInfo ContentInfo,
 *   certificates [0] IMPLICIT ExtendedCertificatesAndCertificates OPTIONAL,
 *   crls [1] IMPLICIT CertificateRevocationLists OPTIONAL,
 *   signerInfos SignerInfos }
 * </pre>
 * The signers digest the content when the structure is encoded.
 */
public class SignedDataStream implements ContentStream, DigestProvider {

    /**
     * Written as-is when building a new structure; parse overwrites it with the version that was
     * read.
     */
    int version = 1;
    ObjectID contentType;
    /** the content, absent in a certificates-only structure */
    byte[] encodedData;
    /**
     * Holds SignerInfo objects. readExtras replaces the whole vector, so signers added before
     * parse are dropped.
     */
    Vector signerInfos = new Vector();
    X509Certificate[] certificates;
    X509CRL[] crls;
    /**
     * Constructed with this object so that the algorithm set can reach the content it digests.
     */
    DigestAlgorithms digestAlgorithms = new DigestAlgorithms(this);
    /** the elements of a structure being parsed, read on by readExtras */
    DERInputStream sequenceStream;

    protected SignedDataStream() {
    }

    public SignedDataStream(ObjectID contentType) {
        this.contentType = contentType;
    }

    public SignedDataStream(byte[] content, ObjectID contentType) {
        this(contentType);
        this.encodedData = content;
    }

    public ObjectID getContentType() {
        // Returns the SignedData type itself, not the contentType field, which names the inner
        // content's type.
        return ObjectID.SIGNED_DATA;
    }

    public void addSignerInfo(SignerInfo signerInfo) {
        // The link is set first so that the signer can call back into this object for the content
        // digest.
        signerInfo.digestProvider = this;
        // Each algorithm is registered once: for example, two SHA-256 signers leave a single
        // SHA-256 entry in digestAlgorithms.
        if (!digestAlgorithms.isSupported(signerInfo.getDigestAlgorithm())) {
            digestAlgorithms.addAlgorithm(signerInfo.getDigestAlgorithm());
        }
        signerInfos.addElement(signerInfo);
    }

    public SignerInfo[] getSignerInfos() {
        // The vector is copied into a new array, so resizing the returned array does not change
        // the signer list; the SignerInfo objects themselves are shared.
        SignerInfo[] result = new SignerInfo[signerInfos.size()];
        signerInfos.copyInto(result);
        return result;
    }

    public X509Certificate[] getCertificates() {
        return certificates;
    }

    public void setCertificates(X509Certificate[] certificates) {
        this.certificates = certificates;
    }

    public X509CRL[] getCRLs() {
        return crls;
    }

    public void setCRLs(X509CRL[] crls) {
        this.crls = crls;
    }

    public byte[] getContentBytes() {
        return encodedData;
    }

    public InputStream getInputStream() {
        // When there is no content, as in a certificates-only structure, getContentBytes returns
        // null and the ByteArrayInputStream constructor throws NullPointerException.
        return new ByteArrayInputStream(getContentBytes());
    }

    public byte[] computeDigest(AlgorithmID digestAlgorithmID) throws DigestException {
        try {
            // the plain content where this side holds it, else the content as read
            return MessageDigest.getInstance(digestAlgorithmID.getAlgorithmName(), "hsjpki")
                    .digest(encodedData != null ? encodedData : getContentBytes());
        } catch (GeneralSecurityException e) {
            // Any missing algorithm or provider error is reported as a single DigestException
            // type.
            throw new DigestException(e.toString());
        }
    }

    /** The content digest for a signer's digest algorithm. */
    byte[] digestOf(AlgorithmID digestAlgorithmID) throws DigestException {
        return computeDigest(digestAlgorithmID);
    }

    /** The content digest that signer index signed in its messageDigest attribute. */
    byte[] storedDigest(int index) throws PKCSException {
        // The index is not range-checked here; verify checks it before calling.
        Attribute[] attributes = ((SignerInfo) signerInfos.elementAt(index)).getAuthenticatedAttributes();
        // Null authenticated attributes skip the loop and end in the exception below.
        for (int i = 0; attributes != null && i < attributes.length; i++) {
            if (attributes[i].getObjectId().equals(ObjectID.messageDigest)) {
                // Takes the first value of the attribute and casts it to the raw bytes of the
                // stored digest.
                return (byte[]) attributes[i].getAsns()[0].getValue();
            }
        }
        throw new PKCSException("메시지 다이제스트 속성이 없습니다.");
    }

    public void parse(InputStream input) throws IOException, PKCSException {
        // The stream is wrapped only when needed, so a DERInputStream passed in keeps its read
        // position.
        if (!(input instanceof DERInputStream)) {
            input = new DERInputStream(input);
        }
        // Kept in a field because readExtras must continue from exactly where parse stops within
        // this sequence.
        sequenceStream = ((DERInputStream) input).readSequence();
        version = sequenceStream.readInteger().intValue();
        try {
            // The DigestAlgorithmIdentifiers SET is decoded into AlgorithmID objects, which are
            // added to any algorithms already registered.
            digestAlgorithms.addAlgorithms((AlgorithmID[]) SEQUENCE.decodeArray(DERCoder.decode(sequenceStream), AlgorithmID.class));
        } catch (ASN1Exception e) {
            throw new PKCSException("다이제스트 알고리즘 파싱 오류 발생!");
        }
        ContentInfo contentInfo = new ContentInfo(sequenceStream);
        contentType = contentInfo.getContentType();
        // Only Data content keeps its bytes; for any other content type, encodedData keeps its
        // previous value.
        if (contentInfo.getContent() instanceof Data) {
            encodedData = ((Data) contentInfo.getContent()).getData();
        }
        // This must follow the content info, because the remaining fields are read in order from
        // the same stream.
        readExtras();
    }

    /** Reads what follows the content: certificates [0], CRLs [1] and the signer infos. */
    void readExtras() throws IOException, PKCSException {
        try {
            // 0xA0 is the context-specific constructed tag [0], which marks the optional
            // certificates field.
            if (sequenceStream.peekTag() == 0xA0) {
                DERInputStream set = sequenceStream.readSequence();
                Vector v = new Vector();
                // The loop reads elements until peekTag reports no tag above zero, that is, until
                // this set has been read through.
                while (set.peekTag() > 0) {
                    // Each element is decoded, re-encoded to DER, and handed as bytes to the
                    // X509Certificate constructor.
                    v.addElement(new X509Certificate(DERCoder.encodeToBytes(DERCoder.decode(set))));
                }
                certificates = (X509Certificate[]) v.toArray(new X509Certificate[v.size()]);
            }
            // CRLs under tag [1] are checked only after any certificates, matching the field order
            // in the SEQUENCE.
            if (sequenceStream.peekTag() == 0xA1) {
                DERInputStream set = sequenceStream.readSequence();
                Vector v = new Vector();
                while (set.peekTag() > 0) {
                    v.addElement(new X509CRL(DERCoder.encodeToBytes(DERCoder.decode(set))));
                }
                crls = (X509CRL[]) v.toArray(new X509CRL[v.size()]);
            }
            // The last element is the SignerInfos SET, decoded into SignerInfo objects.
            SignerInfo[] signers = (SignerInfo[]) SEQUENCE.decodeArray(DERCoder.decode(sequenceStream), SignerInfo.class);
            signerInfos = new Vector();
            for (int i = 0; i < signers.length; i++) {
                // Parsed signers get the same back-link that addSignerInfo sets, so verify can
                // reach the content digest.
                signers[i].digestProvider = this;
                signerInfos.addElement(signers[i]);
            }
        } catch (GeneralSecurityException e) {
            // Raised when a certificate or CRL fails to parse; ASN.1 errors in the signer infos
            // are caught separately below.
            throw new PKCSException("인증서 파싱 오류: " + e.getMessage());
        } catch (ASN1Exception e) {
            throw new PKCSException("서명자 정보 파싱 오류: " + e.getMessage());
        }
    }

    /** The certificates or CRLs as a SET of their DER forms. */
    SET toSet(Object[] items) throws PKCSException {
        SET set = new SET();
        try {
            for (int i = 0; i < items.length; i++) {
                // Each item's DER is decoded so that the SET holds structures. CRLs are recognised
                // by type, and any other item is cast to a certificate; a failed cast lands in the
                // catch below.
                set.add(DERCoder.decode(items[i] instanceof X509CRL ? ((X509CRL) items[i]).getEncoded()
                        : ((X509Certificate) items[i]).getEncoded()));
            }
        } catch (Exception e) {
            throw new PKCSException(e.toString());
        }
        return set;
    }

    /**
     * Checks the signature of signer index with the signer's public key.
     */
    public void verify(PublicKey key, int index) throws PKCSException {
        // For example, with two signers only indexes 0 and 1 are accepted, and index 2 throws.
        if (index < 0 || index >= signerInfos.size()) {
            throw new PKCSException("서명자 정보(SignerInfo)가 존재하지 않습니다. 잘못된 인덱스입니다.");
        }
        SignerInfo signerInfo = (SignerInfo) signerInfos.elementAt(index);
        try {
            AlgorithmID algID = signerInfo.getDigestAlgorithm();
            // Digests the content with this signer's own digest algorithm.
            byte[] digest = digestOf(algID);
            // When authenticated attributes are present, the signature covers their DER as a SET
            // rather than the content. The content digest must first match the messageDigest
            // attribute, and is then replaced by the digest of that SET.
            if (signerInfo.getAuthenticatedAttributes() != null) {
                if (!MessageDigest.isEqual(digest, storedDigest(index))) {
                    throw new PKCSException("서명 검증 오류 발생!");
                }
                digest = MessageDigest.getInstance(algID.getAlgorithmName(), "hsjpki")
                        .digest(DERCoder.encodeToBytes(new SET(signerInfo.getAuthenticatedAttributes())));
            }
            // The digest chosen above must equal the value the signer info derives with the given
            // public key.
            if (!MessageDigest.isEqual(digest, signerInfo.computeDigest(key))) {
                throw new PKCSException("서명 검증 오류 발생!");
            }
        } catch (PKCSException e) {
            // Specific PKCS errors are rethrown unchanged so the generic catch below does not
            // rewrap their message.
            throw e;
        } catch (Exception e) {
            throw new PKCSException("서명 검증 오류: " + e.getMessage());
        }
    }

    public ASN1 toASN1() throws PKCSException {
        return buildContent(-1);
    }

    protected ASN1 buildContent(int blockSize) throws PKCSException {
        SEQUENCE content = new SEQUENCE();
        try {
            content.add(new INTEGER(version));
            // The SET holds the algorithms collected during parsing and from addSignerInfo.
            content.add(new SET(digestAlgorithms.getIds()));
            // Without content, only the type is written; otherwise the bytes are wrapped as Data
            // inside the ContentInfo.
            content.add((encodedData == null ? new ContentInfo(contentType) : new ContentInfo(new Data(encodedData), contentType)).toASN1());
            if (certificates != null) {
                // Certificates are written under tag [0] and CRLs under [1], each only when set,
                // matching the optional fields that readExtras looks for.
                content.add(new ConSpec(0, toSet(certificates), true));
            }
            if (crls != null) {
                content.add(new ConSpec(1, toSet(crls), true));
            }
            // The signer infos go last, as the structure requires.
            content.add(new SET(signerInfos));
        } catch (ASN1Exception e) {
            throw new PKCSException(e.toString());
        }
        return content;
    }

    public String describe(boolean verbose) {
        StringBuffer buffer = new StringBuffer();
        buffer.append("버전: " + version + "\n");
        buffer.append("내용 타입: " + (contentType == null ? "-" : contentType.getName()) + "\n");
        if (certificates != null) {
            buffer.append("인증서: " + certificates.length + "\n");
        }
        if (crls != null) {
            buffer.append("CRL: " + crls.length + "\n");
        }
        if (verbose) {
            // Signers are numbered from 1 in the verbose listing; otherwise only their count is
            // printed.
            int i = 1;
            for (Enumeration e = signerInfos.elements(); e.hasMoreElements(); i++) {
                buffer.append("서명자 정보 " + i + ": {\n" + ((SignerInfo) e.nextElement()).describe(true) + "}\n");
            }
        } else {
            buffer.append("서명자 정보: " + signerInfos.size() + "\n");
        }
        return buffer.toString();
    }
}
