package com.aldetor.jasverifier.crypto.provider.kcdsa;

import com.aldetor.jasverifier.crypto.provider.SpiBases.DigestSignatureSpi;
import com.aldetor.jasverifier.crypto.provider.md.SHA1;
import com.aldetor.jasverifier.pki.asn1.ASN1;
import com.aldetor.jasverifier.pki.asn1.AlgorithmID;
import com.aldetor.jasverifier.pki.asn1.BitString;
import com.aldetor.jasverifier.pki.asn1.DERCoder;
import com.aldetor.jasverifier.pki.asn1.INTEGER;
import com.aldetor.jasverifier.pki.asn1.SEQUENCE;

import java.math.BigInteger;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.SignatureException;
import java.util.Arrays;

/**
 * KCDSA signature (TTAK.KO-12.0001, ISO/IEC 14888-3), with SHA-1 digests unless a subclass sets
 * others. The public key is y = g^(x^-1 mod q) mod p and z is y mod 2^l, l the digest's 512-bit
 * block. Signing: W = g^k mod p, R = h(W), H = h(z || M), E = (R xor H) mod q, S = x(k - E) mod q.
 * Verifying: W' = y^S g^E mod p and R = h(W'). R and H keep the low |q| bits of a longer digest.
 * The signature is SEQUENCE { r BIT STRING, s INTEGER }.
 */
public class KcdsaSignature extends DigestSignatureSpi implements KcdsaVerifier {

  private static final int BLOCK_LENGTH = 64;

  private KcdsaParameters params;

  private BigInteger x;

  private BigInteger y;

  /**
   * z, fed to inputDigest ahead of each message.
   */
  private byte[] z;

  /**
   * Constructor
   */
  public KcdsaSignature()  {
    super(AlgorithmID.SHA1_WITH_KCDSA);

    inputDigest=new SHA1();
    outputDigest= new SHA1();
  }

  protected KcdsaSignature(AlgorithmID id) {
    super(id);
  }

  @Override
  protected void engineInitSign(PrivateKey privateKey) throws InvalidKeyException {
    if (!(privateKey instanceof KcdsaPrivateKey))
      throw new InvalidKeyException("KCDSA 개인키가 아닙니다.");
    initialize(true, privateKey);
  }

  @Override
  protected void engineInitVerify(PublicKey publicKey) throws InvalidKeyException {
    if (!(publicKey instanceof KCDSAPublicKey))
      throw new InvalidKeyException("KCDSA 공개키가 아닙니다.");
    initialize(false, publicKey);
  }

  public void initialize(boolean isSign, Object key) {
    if (isSign) {
      KcdsaPrivateKey privateKey = (KcdsaPrivateKey) key;
      params = privateKey.getParameters();
      x = privateKey.getX();
      y = params.getG().modPow(x.modInverse(params.getQ()), params.getP());
    } else {
      KCDSAPublicKey publicKey = (KCDSAPublicKey) key;
      params = publicKey.getParameters();
      y = publicKey.getValue();
    }
    z = toBytes(y, BLOCK_LENGTH);
    inputDigest.reset();
    inputDigest.update(z);
  }

  @Override
  protected byte[] engineSign() throws SignatureException {
    BigInteger p = params.getP();
    BigInteger q = params.getQ();
    byte[] h = hashMessage();
    SecureRandom random = appRandom != null ? appRandom : new SecureRandom();
    BigInteger k;
    do {
      k = new BigInteger(q.bitLength(), random);
    } while (k.signum() == 0 || k.compareTo(q) >= 0);

    byte[] r = truncate(outputDigest.digest(toBytes(params.getG().modPow(k, p), (p.bitLength() + 7) / 8)));
    BigInteger s = x.multiply(k.subtract(xor(r, h).mod(q))).mod(q);

    SEQUENCE signature = new SEQUENCE();
    signature.add(new BitString(r));
    signature.add(new INTEGER(s));
    return DERCoder.encodeToBytes(signature);
  }

  @Override
  protected boolean engineVerify(byte[] signature) throws SignatureException {
    byte[] h = hashMessage();
    try {
      return verify(signature, h, y);
    } catch (IllegalArgumentException e) {
      throw new SignatureException(e.getMessage());
    }
  }

  /**
   * @return r (byte[]) and s (BigInteger); IllegalArgumentException if the encoding is not
   *         SEQUENCE { BIT STRING, INTEGER }
   */
  public Object[] decode(byte[] encodedSignature) {
    try {
      ASN1 signature = DERCoder.decode(encodedSignature);
      return new Object[] { ((BitString) signature.get(0)).getValue(), ((INTEGER) signature.get(1)).getValue() };
    } catch (Exception e) {
      throw new IllegalArgumentException("KCDSA 서명 형식 오류: " + e);
    }
  }

  /**
   * @param message H, the hash of z || M
   * @param value the public key y
   */
  public boolean verify(byte[] encodedSignature, byte[] message, BigInteger value) {
    BigInteger p = params.getP();
    BigInteger q = params.getQ();
    Object[] fields = decode(encodedSignature);
    byte[] r = (byte[]) fields[0];
    BigInteger s = (BigInteger) fields[1];
    if (r.length != message.length || s.signum() <= 0 || s.compareTo(q) >= 0)
      return false;

    BigInteger w = value.modPow(s, p).multiply(params.getG().modPow(xor(r, message).mod(q), p)).mod(p);
    return MessageDigest.isEqual(r, truncate(outputDigest.digest(toBytes(w, (p.bitLength() + 7) / 8))));
  }

  /**
   * H = h(z || M); inputDigest then starts the next message with z.
   */
  private byte[] hashMessage() {
    byte[] h = truncate(inputDigest.digest());
    inputDigest.update(z);
    return h;
  }

  /**
   * The low |q| bits of a digest (|q| a multiple of 8).
   */
  private byte[] truncate(byte[] digest) {
    int length = Math.min(digest.length, (params.getQ().bitLength() + 7) / 8);
    return Arrays.copyOfRange(digest, digest.length - length, digest.length);
  }

  private static BigInteger xor(byte[] a, byte[] b) {
    return new BigInteger(1, a).xor(new BigInteger(1, b));
  }

  /**
   * The low length bytes of value, big-endian.
   */
  private static byte[] toBytes(BigInteger value, int length) {
    byte[] bytes = value.toByteArray();
    byte[] out = new byte[length];
    int n = Math.min(bytes.length, length);
    System.arraycopy(bytes, bytes.length - n, out, length - n, n);
    return out;
  }
}
