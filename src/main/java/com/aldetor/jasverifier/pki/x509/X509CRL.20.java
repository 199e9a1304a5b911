package com.aldetor.jasverifier.pki.x509;
import com.aldetor.jasverifier.pki.asn1.ASN1Structure;
import java.util.Enumeration;

public class X509CRL extends CRLBase implements ASN1Structure{

	/**
	 * 
	 * @return Set of revoke certificates.
	 */	
	public Enumeration getRevokedCertificates() {
		// all revoked certificates
		if(revokedCertificates == null){
			// Callers get null here, not an empty enumeration, when no revoked list is set.
			return null;
		}
		return revokedCertificates.getObjects();		
	}
	
	/**
	 * Check if this CRL have revoke certificates.
	 */
	public boolean hasRevokedCertificates(){
		if(revokedCertificates == null){
			return false;
		}
		return revokedCertificates.isEmpty();	
	}
	
	
	@Override
	public boolean matchesRevocationRule(){
		// Without a revoked-certificates list, the rule never matches.
		if(revokedCertificates == null ){
			return false;
		}
		
		 return revokedCertificates.checkIn201210_2();
	}
	
	

}
