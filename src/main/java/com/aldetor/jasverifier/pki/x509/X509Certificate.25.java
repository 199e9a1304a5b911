package com.aldetor.jasverifier.pki.x509;

import com.aldetor.jasverifier.pki.asn1.ASN1;
import com.aldetor.jasverifier.pki.asn1.ASN1Exception;
import com.aldetor.jasverifier.pki.asn1.ASN1Info;
import com.aldetor.jasverifier.pki.asn1.ASN1Structure;
import com.aldetor.jasverifier.pki.asn1.ASN1Type;
import com.aldetor.jasverifier.pki.asn1.AlgorithmID;
import com.aldetor.jasverifier.pki.asn1.ChoiceOfTime;
import com.aldetor.jasverifier.pki.asn1.ConSpec;
import com.aldetor.jasverifier.pki.asn1.Name;
import java.io.Serializable;
import java.math.BigInteger;

/**
 * An implementation of an ITU-T Rec. X.509 certificate.
 */
public class X509Certificate extends X509Element implements ASN1Structure, Serializable {

	/**
	 * Fills the certificate fields from the first component of certInfo; any ASN.1 or key error
	 * becomes an X509ParsingException.
	 */
	private void parseTbsCertificate() throws X509ExtensionException, X509ParsingException {
		int 	tbsOffset   = 0;
		ASN1    firstComponent;
		
		try {
			tbsCertInfo = new ASN1Info(certInfo.getComponentAt(0));
		
			firstComponent = tbsCertInfo.getComponentAt(0);
			
		} catch (ASN1Exception ex) {
			ex.printStackTrace();
			throw new X509ParsingException(ex.toString());
		}
		
		/*
		 * An explicitly tagged version field is present,
		 * so all further fields are shifted by one.
		 */
		if(firstComponent.isA(ASN1Type.CON_SPEC)) {
			// The encoded version counts from zero, so a v3 certificate carries 2 and is stored
			// here as 3.
			version = ((BigInteger) ((ASN1) firstComponent.getValue()).getValue()).intValue() + 1;
			tbsOffset++;
		}
			
		ASN1 publicKeyInfo;
		try {
			/**
			 * First the Serial number
			 */
			serialNumber = (BigInteger) tbsCertInfo.getComponentAt(tbsOffset).getValue();
			
			/**
			 * Next the signature algorithm field
			 */
			signatureAlgorithm = new AlgorithmID(tbsCertInfo.getComponentAt(tbsOffset+1));
			
			/**
			 * Next two fields are Issuer & Validity 
			 */
			issuer = new Name(tbsCertInfo.getComponentAt(tbsOffset+2));
			
			ASN1Info info = new ASN1Info(tbsCertInfo.getComponentAt(tbsOffset+3));
			notBefore  = new ChoiceOfTime(info.getComponentAt(0));
			
			notAfter = new ChoiceOfTime(info.getComponentAt(1));
			
			/**
			 * Next the name structure for the subject of the Certificate.
			 */
			subjectName = new Name(tbsCertInfo.getComponentAt(tbsOffset+4));
			
			publicKeyInfo = tbsCertInfo.getComponentAt(tbsOffset+5);
			
			// Parse the optional tagged fields: [1] issuer unique id, [2] subject unique id, [3] extensions
			for(int i=tbsOffset+6 ; i<tbsCertInfo.countComponents(); i++){
				ConSpec field = (ConSpec) tbsCertInfo.getComponentAt(i);
				
				if(field.getAsnType().getTag()==1) {
					// Unique identifiers are implicitly tagged, so the tag is reread as a BIT
					// STRING before its bytes are taken.
					field.forceImplicitlyTagged(ASN1Type.BIT_STRING);
					// Signum 1 keeps the identifier non-negative even when its first byte has the
					// high bit set.
					issuerUniqueID = new BigInteger(1,
							(byte[]) ((ASN1) field.getValue()).getValue());
					
				} else if(field.getAsnType().getTag()==2) {
					field.forceImplicitlyTagged(ASN1Type.BIT_STRING);
					subjectUniqueID = new BigInteger(1,
							(byte[]) ((ASN1) field.getValue()).getValue());
					
				} else if(field.getAsnType().getTag()==3) {
					extensions = new X509Extensions((ASN1) field.getValue());
					
				}
			}
			
		} catch (ASN1Exception ex) {
			ex.printStackTrace();
			throw new X509ParsingException(ex.toString());
		}
		
		try {
			// The key is decoded after the tagged fields and outside the ASN.1 handler, so key
			// errors keep their own message.
			publicKey = X509PublicKeyInfo.getPublicKey(publicKeyInfo);
			return;
		} catch (InvalidPublicKeyException e) {	
			e.printStackTrace();
			throw new X509ParsingException(e.getMessage());
		}
		
	}
	
}
