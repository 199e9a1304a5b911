/*
 * Builds, reads and DER-encodes an enveloped-data structure made of a version, a set of recipient
 * infos and a streamed encrypted content info. To produce one, the stream-and-algorithm
 * constructor generates a content key, recipients are added, and toASN1 or write has every
 * recipient wrap that key before encoding. To consume one, parse reads the three fields in order.
 * Then decrypt, using a recipient's private key, or setupCipher, using a known key, passes the key
 * to the encrypted content info, whose stream getInputStream returns.
 */
package com.aldetor.jasverifier.pki.pkcs;

import com.aldetor.jasverifier.pki.asn1.ASN1;
import com.aldetor.jasverifier.pki.asn1.ASN1Exception;
import com.aldetor.jasverifier.pki.asn1.AlgorithmID;
import com.aldetor.jasverifier.pki.asn1.DERCoder;
import com.aldetor.jasverifier.pki.asn1.DERInputStream;
import com.aldetor.jasverifier.pki.asn1.INTEGER;
import com.aldetor.jasverifier.pki.asn1.ObjectID;
import com.aldetor.jasverifier.pki.asn1.SEQUENCE;
import com.aldetor.jasverifier.pki.asn1.SET;
import com.aldetor.jasverifier.pki.asn1.Pem;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.Vector;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import javax.crypto.SecretKey;

public class EnvelopedDataStream implements ContentStream
{
  /**
   * Holds RecipientInfo objects in insertion or parse order; the index given to decrypt refers to
   * this order.
   */
  protected Vector                   recipientInfos = new Vector();
  private EncryptedContentInfoStream encryptedContentInfo;
  /**
   * Only parse assigns this, so constructed instances encode version 0.
   */
  int                                version;
  /**
   * Set only by the stream-and-algorithm constructor; it stays null after parsing or after
   * building from existing components, so toASN1 then skips key wrapping.
   */
  protected SecretKey                contentKey;

  /**
   * Leaves encryptedContentInfo null and version 0.
   */
  protected EnvelopedDataStream() {}

  public EnvelopedDataStream(InputStream input, AlgorithmID encAlg)
      throws PKCSException
  {
    encryptedContentInfo = new EncryptedContentInfoStream(
        ObjectID.DATA,
        input);
    // Kept so that toASN1 can later wrap this key for each recipient added.
    contentKey = encryptedContentInfo.generateKey(encAlg);
  }

  public EnvelopedDataStream(RecipientInfo[] recipients,
      EncryptedContentInfoStream encryptedContentInfo)
  {
    this.recipientInfos = Pem.toVector(recipients);
    this.encryptedContentInfo = encryptedContentInfo;
  }

  public EnvelopedDataStream(InputStream input)
      throws PKCSException, IOException
  {
    parse(input);
  }

  public void parse(InputStream input)
      throws IOException, PKCSException
  {
    // An existing DERInputStream is reused as is, so reading continues from its current position.
    if (!(input instanceof DERInputStream))
      input = new DERInputStream(input);
    // Reads inside the outer SEQUENCE; the version, recipient set and encrypted content info must
    // appear in exactly this order.
    DERInputStream dis = ((DERInputStream)input).readSequence();
    version = dis.readInteger().intValue();
    try
    {
      // Decodes the next element generically and converts its members to RecipientInfo; ASN.1
      // errors become a PKCSException with a fixed message, and the cause is dropped.
      recipientInfos = Pem.toVector((RecipientInfo[])SEQUENCE.decodeArray(
          DERCoder.decode(dis), RecipientInfo.class));
    }
    catch (ASN1Exception e)
    {
      throw new PKCSException("수신자 정보 파싱 오류 발생!");
    }
    encryptedContentInfo = new EncryptedContentInfoStream(dis);
  }

  public ObjectID getContentType()
  {
    return ObjectID.ENVELOPED_DATA;
  }

  public void setRecipientInfos(RecipientInfo[] recipients)
  {
    this.recipientInfos = Pem.toVector(recipients);
  }

  public void addRecipientInfo(RecipientInfo recipient)
  {
    this.recipientInfos.addElement(recipient);
  }

  // Recovers the content-encryption key of the given recipient and prepares the cipher with it.
  public void decrypt(PrivateKey key, int index)
      throws PKCSException, NoSuchAlgorithmException, InvalidKeyException
  {
    // The index is zero-based; an out-of-range value makes Vector.elementAt throw
    // ArrayIndexOutOfBoundsException.
    SecretKey secretKey = ((RecipientInfo)this.recipientInfos.elementAt(index))
        .decryptKey(key);
    this.encryptedContentInfo.setupCipher(secretKey);
  }

  /**
   * Skips recipient key unwrapping when the caller already holds the content key.
   */
  public void setupCipher(Key key)
      throws PKCSException, NoSuchAlgorithmException, InvalidKeyException
  {
    this.encryptedContentInfo.setupCipher(key);
  }

  public InputStream getInputStream()
  {
    return this.encryptedContentInfo.getInputStream();
  }

  public int getVersion()
  {
    return this.version;
  }

  public RecipientInfo[] getRecipientInfos()
  {
    return (RecipientInfo[])Pem.toArray(this.recipientInfos,
        RecipientInfo.class);
  }

  public Object getEncryptedContentInfo()
  {
    return this.encryptedContentInfo;
  }

  public ASN1 toASN1()
      throws PKCSException
  {
    return toASN1(-1);
  }

  protected ASN1 toASN1(int blockSize)
      throws PKCSException
  {
    // An empty vector passes this check and encodes an empty recipient set.
    if (this.recipientInfos == null)
      throw new PKCSException("수신자가 명시되지 않았습니다.");
    // Each recipient wraps the content-encryption key when one is present.
    if (this.contentKey != null)
      for (Enumeration e = this.recipientInfos.elements(); e.hasMoreElements();)
        ((RecipientInfo)e.nextElement()).encryptKey(this.contentKey);
    // The block size goes to the encrypted content info unchanged; toASN1() without arguments
    // passes -1.
    this.encryptedContentInfo.setBlockSize(blockSize);
    SEQUENCE seq = new SEQUENCE(true);
    try
    {
      seq.add(new INTEGER(this.version));
      // Recipients are encoded in vector order.
      seq.add(new SET(this.recipientInfos));
      seq.add(this.encryptedContentInfo.toASN1());
    }
    catch (ASN1Exception e)
    {
      throw new PKCSException(e.toString());
    }
    return seq;
  }

  public void write(OutputStream out)
      throws IOException
  {
    try
    {
      // PKCSException is turned into IOException carrying only its text, so that the
      // OutputStream-style signature holds.
      DERCoder.encode(this.toASN1(), out);
    }
    catch (PKCSException e)
    {
      throw new IOException(e.toString());
    }
  }

  public void write(OutputStream out, int blockSize)
      throws IOException
  {
    try
    {
      DERCoder.encode(this.toASN1(blockSize), out);
    }
    catch (PKCSException e)
    {
      throw new IOException(e.toString());
    }
  }

  @Override
  public String toString()
  {
    return describe(false);
  }

  /**
   * With detail, each recipient is printed in its own block labelled from 1, so two recipients
   * give blocks 1 and 2; without detail, only the recipient count is shown.
   */
  public String describe(boolean detail)
  {
    StringBuffer sb = new StringBuffer();
    sb.append("버전: " + this.version + "\n");
    if (detail)
      for (int i = 0; i < this.recipientInfos.size(); i++)
      {
        sb.append("\n수신자 정보 " + (i + 1) + ": {\n");
        sb.append(((RecipientInfo)this.recipientInfos.elementAt(i)).toString());
        sb.append("\n}");
      }
    else
    {
      sb.append("\n수신자 정보: " + this.recipientInfos.size() + "\n");
    }
    sb.append("\n암호화된 내용 정보: {\n");
    sb.append(this.encryptedContentInfo.toString() + "}");
    return sb.toString();
  }
}
