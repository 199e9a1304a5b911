/*
 * Builds, reads and writes a CMS EnvelopedData structure made of a version, a set of recipient
 * infos and one encrypted content info. Decoding first turns an ASN1 object or stream into DER
 * bytes and then hands them to parse. Decrypting uses one recipient's private key to unwrap the
 * content key, which sets up the cipher that getInputStream and getContent read through. Encoding
 * wraps the inherited contentKey once for each recipient and then writes the three fields as a
 * SEQUENCE. The inherited fields version, recipientInfos and contentKey are shared across these
 * paths.
 */
package com.aldetor.jasverifier.pki.pkcs;

import com.aldetor.jasverifier.pki.asn1.ASN1;
import com.aldetor.jasverifier.pki.asn1.ASN1Exception;
import com.aldetor.jasverifier.pki.asn1.ASN1Info;
import com.aldetor.jasverifier.pki.asn1.AlgorithmID;
import com.aldetor.jasverifier.pki.asn1.DERCoder;
import com.aldetor.jasverifier.pki.asn1.DERInputStream;
import com.aldetor.jasverifier.pki.asn1.INTEGER;
import com.aldetor.jasverifier.pki.asn1.ObjectID;
import com.aldetor.jasverifier.pki.asn1.SEQUENCE;
import com.aldetor.jasverifier.pki.asn1.SET;
import com.aldetor.jasverifier.pki.asn1.Pem;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.security.Key;
import java.security.PrivateKey;
import javax.crypto.SecretKey;

public class RFC3852EnvelopedData extends EnvelopedDataStream implements Content {
    private byte[] encoded = null;
    private String keyAlgorithm = null;
    private byte[] ciphertext = null;
    
    /**
     * Every decrypt, stream, content, describe and encode call goes through this object, so it
     * must be set before any of them is used.
     */
    private EncryptedContentInfo encryptedContentInfo;
    
    /**
     * Leaves every field unset, so parse or decode has to run before the object is used.
     */
    protected RFC3852EnvelopedData() { }

    public String getKeyAlgorithm() { return keyAlgorithm; }
    
    public byte[] getEncoded() { return encoded; }
    
    public byte[] getCiphertext() { return ciphertext; }
    
    /**
     * The content is encrypted at once. The generated key kept in contentKey is wrapped for each
     * recipient later, in toASN1. No recipients are set here, so toASN1 throws until
     * recipientInfos is assigned.
     */
    public RFC3852EnvelopedData(byte[] content, AlgorithmID contentEncryptionAlgorithm) throws PKCSException {
        encryptedContentInfo = new EncryptedContentInfo(ObjectID.DATA, content);
        contentKey = encryptedContentInfo.generateKey(contentEncryptionAlgorithm);
    }
    
    public RFC3852EnvelopedData(RecipientInfo[] recipientInfos, EncryptedContentInfo encryptedContentInfo) {
        // Stores the array in the same vector form that parse produces, so decrypt, describe and
        // toASN1 can index it the same way.
        this.recipientInfos = Pem.toVector(recipientInfos);
        this.encryptedContentInfo = encryptedContentInfo;
    }
    
    public RFC3852EnvelopedData(ASN1 asn) throws PKCSException {
        decode(asn);
    }
    
    public RFC3852EnvelopedData(InputStream is) throws PKCSException, IOException {
        try {
            // Reads one complete ASN.1 object from the stream and then goes through decode. An
            // ASN1Exception keeps only its message.
            decode(new ASN1Info(is).toASN1());
        } catch(ASN1Exception ex) {
            throw new PKCSException(ex.getMessage());
        }
    }
    
    public void decode(ASN1 envelopedData) throws PKCSException {
        try {
            // Encodes the ASN1 object back to DER bytes so that the ASN1 and stream constructors
            // share one parser.
            parse(new ByteArrayInputStream(DERCoder.encodeToBytes(envelopedData)));
        } catch(IOException ex) {
            throw new PKCSException(ex.getMessage());
        }
    }
    
    @Override
    public void parse(InputStream is) throws IOException, PKCSException {
        // Wraps plain streams so that readSequence and readInteger are available.
        if (!(is instanceof DERInputStream)) is = new DERInputStream(is);
        
        // The outer SEQUENCE is read as a substream. Its fields have to be read in CMS order:
        // version, recipient SET, then encrypted content info.
        DERInputStream dis = ((DERInputStream)is).readSequence();
        version = dis.readInteger().intValue();
        
        try {
            // If the recipient SET fails to decode, a fixed Korean message reporting a
            // recipient-info parse error replaces the original exception.
            recipientInfos = Pem.toVector((RecipientInfo[]) SEQUENCE.decodeArray(DERCoder.decode(dis), RecipientInfo.class));
        } catch(ASN1Exception ex) {
            throw new PKCSException("수신자 정보 파싱 오류 발생!");
        }
        // The encrypted content info reads whatever remains of the same substream after the
        // recipient SET.
        encryptedContentInfo = new EncryptedContentInfo();
        encryptedContentInfo.readContent(dis);
    }
    
    @Override
    public void decrypt(PrivateKey key, int recipientIndex) throws PKCSException {
        // recipientIndex picks the RecipientInfo that the private key belongs to. The unwrapped
        // key is a local variable that shadows the inherited contentKey, so that field is left
        // unchanged.
        SecretKey contentKey = ((RecipientInfo)recipientInfos.elementAt(recipientIndex)).decryptKey(key);
        encryptedContentInfo.setupCipher(contentKey);
    }
    
    @Override
    public void setupCipher(Key key) throws PKCSException {
        // Lets a caller who already holds the content key skip unwrapping it from a recipient.
        encryptedContentInfo.setupCipher(key);
    }
    
    @Override
    public InputStream getInputStream() {
        return encryptedContentInfo.getInputStream();
    }
    
    public byte[] getContent() {
        return encryptedContentInfo.getContent();
    }
    
    /**
     * Writes toASN1() into an in-memory buffer, and any IOException becomes a PKCSException.
     */
    public byte[] encode() throws PKCSException {
        try {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            DERCoder.encode(toASN1(), bos);
            return bos.toByteArray();
        } catch(IOException ex) {
            throw new PKCSException(ex.getMessage());
        }
    }
    
    @Override
    public String describe(boolean inner) {
        StringBuffer sb = new StringBuffer();
        // With inner set to true, each recipient is listed and numbered from 1. Otherwise only the
        // number of recipients is printed. The labels are in Korean.
        sb.append("버전: " + version + "\n");
        if (inner) {
            for(int i=0; i<recipientInfos.size(); i++) {
                sb.append("\n수신자 정보 " + (i + 1) + ": {\n");
                sb.append(((RecipientInfo)recipientInfos.elementAt(i)).toString());
                sb.append("\n}");
            }
        } else
            sb.append("수신자 정보: " + recipientInfos.size() + "\n");
        sb.append("\n암호화 내용 정보: {\n");
        sb.append(encryptedContentInfo.toString() + "}");
        
        return sb.toString();
    }
    
    @Override
    public Object getEncryptedContentInfo() { return encryptedContentInfo; }
    
    @Override
    protected ASN1 toASN1(int blockSize) throws PKCSException {
        // With no recipients there is nothing to wrap the content key for, so encoding stops.
        if (recipientInfos == null)
            throw new PKCSException("수신자가 명시되지 않았습니다.");
        
        // each recipient encrypts the content key for itself
        if (contentKey != null) {
            // contentKey is set by the encrypting constructor. When it is null, the recipient
            // infos are written with whatever wrapped keys they already carry.
            for(Enumeration e=recipientInfos.elements();e.hasMoreElements();) {
                RecipientInfo ri = (RecipientInfo)e.nextElement();
                ri.encryptKey(contentKey);
            }
        // keyAlgorithm and ciphertext are set only here, so their getters return null until toASN1
        // has run; the raw content key is never kept for getEncoded.
        keyAlgorithm = contentKey.getAlgorithm();
        }
        // ciphertext captures the DER form of the encrypted content info before setBlockSize is
        // applied.
        ciphertext = DERCoder.encodeToBytes(encryptedContentInfo.toASN1());
        encryptedContentInfo.setBlockSize(blockSize);
        
        // The field order matches what parse reads, so the output can be read back by parse.
        SEQUENCE sequence = new SEQUENCE();
        try {
            sequence.add(new INTEGER(version));
            sequence.add(new SET(recipientInfos));
            sequence.add(encryptedContentInfo.toASN1());
            return sequence;
        } catch(ASN1Exception ex) {
            throw new PKCSException(ex.toString());
        }
    }
}
