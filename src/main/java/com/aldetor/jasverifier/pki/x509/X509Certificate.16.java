package com.aldetor.jasverifier.pki.x509;

import com.aldetor.jasverifier.pki.asn1.ASN1Structure;
import com.aldetor.jasverifier.pki.asn1.ChoiceOfTime;
import com.aldetor.jasverifier.pki.asn1.Name;
import java.io.Serializable;
import java.math.BigInteger;
import java.util.Date;

/**
 * X.509 인증서
 */
public class X509Certificate extends AbstractCertificate implements ASN1Structure, Serializable
{
	public void setSerialNumber(BigInteger serialNumber)
	{
		this.serialNumber = serialNumber;
	}	// End of setSerialNumber()

	
	
	/**
	 * 발급자를 설정한다. Name의 인스턴스가 아니면 IllegalArgumentException을 던진다.
	 */
	public void setIssuer(EntityName issuer) throws IllegalArgumentException
	{
		try
		{
			// A null issuer passes the cast and is stored as null; only a non-Name EntityName
			// fails here.
			this.issuer = (Name)issuer;
			
			return;
		}
		catch (Exception exc)
		{
			throw new IllegalArgumentException("\ubc1c\uae09\uc790\uac00 Name\uc758 \uc778\uc2a4\ud134\uc2a4\uac00 \uc544\ub2d9\ub2c8\ub2e4.");
		}	// End of catch
	}	// End of setIssuer()


	
	public void setNotBefore(Date notBefore)
	{
		// The Date is kept wrapped in a ChoiceOfTime, not as a Date.
		this.notBefore = new ChoiceOfTime(notBefore);
	}	// End of setNotBefore()



	public void setNotAfter(Date notAfter)
	{
		this.notAfter = new ChoiceOfTime(notAfter);
	}	// End of setNotAfter()

	

	/**
	 * 소유자를 설정한다. Name의 인스턴스가 아니면 IllegalArgumentException을 던진다.
	 */
	public void setSubject(EntityName subject) throws IllegalArgumentException
	{
		try
		{
			// As in setIssuer, null is stored, and a failed cast to Name becomes
			// IllegalArgumentException.
			this.subject = (Name)subject;
		}
		catch (Exception exc)
		{
			throw new IllegalArgumentException("\uc18c\uc720\uc790\uac00 Name\uc758 \uc778\uc2a4\ud134\uc2a4\uac00 \uc544\ub2d9\ub2c8\ub2e4.");
		}	// End of catch
	}	// End of setSubject()

}	// End of X509Certificate
