package com.aldetor.jasverifier.pki.asn1;

import java.util.Hashtable;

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
public class AlgorithmID implements ASN1Structure {
	private ObjectID oid;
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
}
