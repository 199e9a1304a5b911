package com.aldetor.jasverifier.pki.asn1;

import java.io.IOException;
import java.security.AlgorithmParameters;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.Signature;
import java.util.Hashtable;

import javax.crypto.Cipher;

import com.aldetor.jasverifier.common.security.HsjpkiProvider;

/**
 * Implements the AlgorithmIdentifier structure.
 * 
 * <pre>
 * 
 *  AlgorithmIdentifier ::= SEQUENCE { 
 *  algorithm               AlgorithmOID, 
 *  parameters              ANY DEFINED BY algorithm OPTIONAL } 
 * </pre>
 * 
 */
public class AlgorithmID implements ASN1Structure, Cloneable {
	private ObjectID algorithm;
	/**
	 * Holds the parameters field, which the AlgorithmIdentifier structure allows to be absent.
	 */
	private ASN1 parameters;
	/**
	 * Static fields initialize in textual order, so this must stay above the constants below for
	 * it to exist when their constructors run.
	 */
	private static Hashtable registry = new Hashtable();
	public static AlgorithmID KCDSA = 
		new AlgorithmID("1.2.410.200004.1.21","KCDSA Algorithm", "KCDSA");
	public static AlgorithmID RSA = 
		new AlgorithmID("1.2.840.113549.1.1.1","RSA Encryption", "RSA");
	public static AlgorithmID MD2_WITH_RSA = 
		new AlgorithmID("1.2.840.113549.1.1.2","MD2withRSA Encryption", "MD2withRSA");
	public static AlgorithmID MD5_WITH_RSA = 
		new AlgorithmID("1.2.840.113549.1.1.4","MD5withRSA Encryption", "MD5withRSA");
	// digital signature algorithm
	public static AlgorithmID SHA1_WITH_RSA = 
		new AlgorithmID("1.2.840.113549.1.1.5","SHA1withRSA Encryption", "SHA1withRSA");
// Static AlgorithmID constants, each built from an OID and two algorithm names.
  /**
   * The two names are separate arguments and need not match, as in "SHA256withRSA Encryption" and
   * "SHA256withRSA", so code using a name must pick the intended one.
   */
  public static AlgorithmID SHA1_WITH_KCDSA = new AlgorithmID

    ("1.2.840.200004.1.9", "SHA1withKCDSA", "SHA1withKCDSA");

  public static AlgorithmID SHA256_WITH_RSA = new AlgorithmID

    ("1.2.840.113549.1.1.11", "SHA256withRSA Encryption", "SHA256withRSA");

  public static AlgorithmID SHA256_WITH_KCDSA = new AlgorithmID

    ("1.2.840.200004.1.27", "SHA256withKCDSA", "SHA256withKCDSA");

  public static AlgorithmID RSAES_OAEP = new AlgorithmID

    ("1.2.840.113549.1.1.7", "id-RSAES-OAEP", "RSA-OAEP");

  /**
   * This OID (OIW sha1WithRSASignature) lies outside the 1.2.840.113549 arc of the other RSA
   * entries; SHA1_WITH_RSA keeps the PKCS#1 one, 1.2.840.113549.1.1.5, the one certificates use.
   */
  public static AlgorithmID SHA1_WITH_RSA_OIW = new AlgorithmID

    ("1.3.14.3.2.29", "SHA1withRSA Encryption", "SHA1withRSA");

  public static AlgorithmID PBE_WITH_MD5_AND_DES = new AlgorithmID

    ("1.2.840.113549.1.5.3", "PBEwithMD5andDES-CBC", "PBEWithMD5AndDES");

  public static AlgorithmID PBE_WITH_HAS160_AND_SEED = new AlgorithmID

    ("1.2.410.200004.13.1.5", "PBEwithHAS160andSEED-CBC", "PBEWithHAS160AndSEED");

  public static AlgorithmID PBE_WITH_SHA1_AND_SEED = new AlgorithmID

    ("1.2.410.200004.1.15", "PBEwithSHA1andSEED-CBC", "PBEWithSHA1AndSEED");

/**
 * Each constant holds a dotted OID, a readable name and a third string; for the block ciphers the
 * third follows the "algorithm/mode/padding" form, e.g. "DESede/CBC/PKCS5Padding".
 */

    // 1.2.840.113549.1.5.13
    public static AlgorithmID PBES2 = new AlgorithmID
    (      "1.2.840.113549.1.5.13",
            "PBES2",
            "PBES2WithSHAAndSEED"
    );

    /** PBKDF SHA의 [12] 포멧 알고리즘 **/
    // 1.2.840.113549.1.12.1.3
    public static AlgorithmID PBE_WITH_SHA_AND_3KEY_TRIPLE_DES_CBC = new AlgorithmID
    (      "1.2.840.113549.1.12.1.3",
            "PBEwithSHAand3KeyTripleDES-CBC",
            "PBEWithSHAAnd3DES"
    );

    public static AlgorithmID RSA_ENCRYPTION = new AlgorithmID
    (      "2.5.8.1.1",
            "RSA",
            "RSA"
    );

    public static AlgorithmID RC4_ALGORITHM = new AlgorithmID
            (      "1.2.840.113549.3.4",
                    "RC4",
                    "RC4/ECB/PKCS5Padding"
            );

    public static AlgorithmID DES_EDE3_CBC = new AlgorithmID
    (      "1.2.840.113549.3.7",
            "DES-EDE3-CBC",
            "DESede/CBC/PKCS5Padding"
    );

    public static AlgorithmID DES_CBC = new AlgorithmID
    (      "1.3.14.3.2.7",
            "DES-CBC",
            "DES/CBC/PKCS5Padding"
    );


    /**
     * SEED and HAS160 sit under the 1.2.410 arc, not the 1.2.840.113549 arc the other entries use.
     */
    public static AlgorithmID SEED_CBC = new AlgorithmID
    (      "1.2.410.200004.1.4",
            "SEED-CBC",
            "SEED/CBC/PKCS5Padding"
    );

    public static AlgorithmID HAS160 = new AlgorithmID
    (      "1.2.410.200004.1.2",
            "HAS160",
            "HAS160"
    );

    public static AlgorithmID MD5 = new AlgorithmID
    (      "1.2.840.113549.2.5",
            "MD5",
            "MD5"
    );
/**
 * Identifies a unique instance of an algorithm.
 */
    // the common instances
    public static AlgorithmID SHA1 = new AlgorithmID("1.3.14.3.2.26", "SHA", "SHA");
    /**
     * SHA is the same instance as SHA1, so == treats them as equal.
     */
    public static AlgorithmID SHA = AlgorithmID.SHA1;
    public static AlgorithmID SHA256 = new AlgorithmID("2.16.840.1.101.3.4.2.1", "SHA-256", "SHA256");

    /**
     * Both the algorithm and its parameters start out null.
     */
    public AlgorithmID() {
        algorithm = null;
        parameters = null;
    }

    /*
     * Names other packages use for constants above.
     */
    public static AlgorithmID rsaEncryption = RSA;
    public static AlgorithmID md5WithRSAEncryption = MD5_WITH_RSA;
    public static AlgorithmID sha1WithRSAEncryption = SHA1_WITH_RSA;
    public static AlgorithmID sha256WithRSAEncryption = SHA256_WITH_RSA;
    public static AlgorithmID PBES2_TEMPLATE = PBES2;
    // PKCS#7 section 9.4 signs with rsaEncryption; SHA-256 is the digest RFC 5754 sets for CMS
    public static AlgorithmID defaultDigestAlgorithm = SHA256;
    public static AlgorithmID defaultDigestEncryptionAlgorithm = RSA;
    public static AlgorithmID dsa = KCDSA;
    // the key-transport algorithm RecipientInfo encrypts content keys with: rsaEncryption
    public static AlgorithmID RSA_KEY_TRANSPORT = RSA;


    public AlgorithmID(String oid, String name, String algorithmName) {
        algorithm = new ObjectID(oid,
                name);
        // A null algorithmName adds no entry to the registry for this object ID.
        if (algorithmName != null) {
            registry.put(algorithm,
                    algorithmName);
        }
        // Built from strings, so there is no ASN1 form yet.
        parameters = null;
    }

    public AlgorithmID(ObjectID id, ASN1 asn) {
        algorithm = id;
        parameters = asn;
    }

    public AlgorithmID(ASN1 asn) throws ASN1Exception {
        decode(asn);
    }


	public AlgorithmID(DERInputStream derInputStream) throws IOException {
		DERInputStream content = derInputStream.readSequence();
		this.algorithm = content.readObjectID();
		try {
			// Parameters follow the object ID; decode errors are rethrown as IOException.
			this.parameters = DERCoder.decode(content);
		} catch (ASN1Exception e) {
			throw new IOException("알고리즘 매개변수 복호화 오류!");
		}
	}

	public void decode(ASN1 asn) throws ASN1Exception {
		try {
			// A non-ObjectID first element fails the cast and becomes an ASN1Exception.
			this.algorithm = ((ObjectID)asn.get(0));
			// optional second element holds the algorithm parameters
			if (asn.size() == 2) {
				this.parameters = asn.get(1);
			}
		} catch (Exception e) {
			throw new ASN1Exception("ASN.1 AlgorithmID 타입이 없습니다.");
		}
	}

    public ASN1 toASN1() {
        SEQUENCE sequence = new SEQUENCE();
        sequence.add(algorithm);
        // Missing parameters are encoded as an explicit ASN.1 NULL
        if (parameters == null) {
            // After the first call the field itself holds NULL, not null.
            parameters = new NULL();
        }
        sequence.add(parameters);
        
        return sequence;
    }
    
/**
 * 'AlgorithmID'는 알고리즘의 정보를 저장한다.
 * 
 */

  /**
   * 알고리즘의 이름을 반환한다.
   * 
   * @return 알고리즘 이름
   * 
   * @exception NoSuchAlgorithmException 알고리즘이 이 API에서 지원하지 않습니다.
   */
  public String getAlgorithmName() throws NoSuchAlgorithmException {
    // Any non-String value stored under the key makes this cast throw ClassCastException.
    final String toReturn = (String) registry.get(algorithm);

    // A null lookup result is reported as unsupported, so callers never receive null.
    if (toReturn == null) {
      throw new NoSuchAlgorithmException(toString() + "\uc774 \uad6c\ud604\ub418\uc5b4 \uc788\uc9c0 \uc54a\uc2b5\ub2c8\ub2e4.");
    }

    return toReturn;
  }

/**
 * 알고리즘을 나타내는 ASN.1 클래스.
 */

    /**
     * 알고리즘 식별자에 맞는 값을 여러 디코더로 차례로 구한다.
     */
    public Object getValue() throws NoSuchAlgorithmException {
        HsjpkiProvider.install();
        // Decoders are tried in this order and the first result wins; any exception only moves on
        // to the next attempt.
        try {
            return Signature.getInstance(algorithm.getName(), "hsjpki");
        } catch (Exception e) {
        }
        try {
            return Signature.getInstance(getAlgorithmName(), "hsjpki");
        } catch (Exception e) {
        }
        try {
            return Cipher.getInstance(getAlgorithmName(), "hsjpki");
        } catch (Exception e) {
        }
        try {
            return MessageDigest.getInstance(getAlgorithmName(), "hsjpki");
        } catch (Exception e) {
            // Only this last failure is reported, by name; causes from earlier attempts are
            // dropped.
            throw new NoSuchAlgorithmException(algorithm.getName() + "이 구현되어 있지 않습니다.");
        }
    }
 // Methods
    @Override
    public Object clone()
    {
       AlgorithmID algorithmID = new AlgorithmID();

       // Shallow copy: the clone shares these parameters and algorithm objects with the original,
       // so mutating one affects both.
       algorithmID.parameters = parameters;
       algorithmID.algorithm = algorithm;

       return algorithmID;
    }
    /**
     * Gets the value of the object identifier field.
     *
     * @return A <code>ObjectID</code> object containing the object identifier field.
     */
    public ObjectID getObjectId()
    {
        return algorithm;
    
    }

    public String getName(){
        
        return algorithm.getName();
    }
  public ASN1 getParameters() {
    return parameters;
  }

  /**
   * Creates a codec for the given name from the "hsjpki" provider and
   * initialises it with the DER encoding of the algorithm parameters.
   */
  public AlgorithmParameters decode(String algorithmName) throws ASN1Exception {
    try {
      // the parameters are required
      if (parameters == null) {
        throw new ASN1Exception("알고리즘 매개변수가 없습니다.");
      }

      AlgorithmParameters algorithmParameters = AlgorithmParameters.getInstance(algorithmName, "hsjpki");

      algorithmParameters.init(DERCoder.encodeToBytes(parameters));
      return algorithmParameters;
    } catch (GeneralSecurityException e) {
      // Codec and encoding failures become unchecked RuntimeExceptions holding only the message
      // text, so ASN1Exception is the only checked failure callers see.
      throw new RuntimeException(e.toString());
    } catch (IOException e) {
      throw new RuntimeException(e.toString());
    }
  }

    public void setAlgorithm(ObjectID oid) {
        this.algorithm = oid;
    }

    public void setParameters(ASN1 parameters) {
        this.parameters = parameters;
    }

  /**
   * Sets the parameters field to the DER encoding of the given algorithm parameters;
   * the counterpart of {@link #decode(String)}.
   */
  public void setAlgorithmParameters(AlgorithmParameters algorithmParameters) {
    try {
      this.parameters = DERCoder.decode(algorithmParameters.getEncoded());
    } catch (Exception e) {
      throw new RuntimeException(e.toString());
    }
  }

	@Override
	public boolean equals(Object obj) {
		// A null argument fails instanceof, so equals returns false.
		if (!(obj instanceof AlgorithmID)) {
			return false;
		}
		
		AlgorithmID other = (AlgorithmID)obj;
		// Only the algorithm identifier is compared, so IDs with different parameters are equal.
		return algorithm.equals(other.algorithm);
		
	}
	
	@Override
	public int hashCode() {
		return algorithm.hashCode();
	}

	@Override
	public String toString() {
		StringBuffer s = new StringBuffer();
		s.append(algorithm.getName());
		// Mark the identifier when it carries parameters other than the NULL type
		if (parameters != null && !parameters.isType(ASN1Type.NULL)) {
			s.append("(매개변수 포함)");
		}
		
		return s.toString();
	}
}
