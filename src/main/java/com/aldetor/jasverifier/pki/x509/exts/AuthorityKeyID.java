/*
 * Decodes and encodes the X.509 authority key identifier extension, which holds up to three
 * optional parts: key identifier bytes, issuer GeneralNames and a serial number. decode fills them
 * from context-tagged elements 0, 1 and 2. The setters can also fill them. toASN1 writes whichever
 * are non-null back in tag order, and toString renders them as labelled lines.
 */
package com.aldetor.jasverifier.pki.x509.exts;

import com.aldetor.jasverifier.pki.asn1.ASN1;
import com.aldetor.jasverifier.pki.asn1.ASN1Exception;
import com.aldetor.jasverifier.pki.asn1.ConSpec;
import com.aldetor.jasverifier.pki.asn1.GeneralNames;
import com.aldetor.jasverifier.pki.asn1.ObjectID;
import com.aldetor.jasverifier.pki.asn1.OctetString;
import com.aldetor.jasverifier.pki.asn1.SEQUENCE;
import com.aldetor.jasverifier.pki.asn1.Pem;
import com.aldetor.jasverifier.pki.x509.X509BasicExtension;
import com.aldetor.jasverifier.pki.x509.X509ExtensionException;

import java.math.BigInteger;

public class AuthorityKeyID extends X509BasicExtension
{
	private byte[] keyIdentifier;
	private GeneralNames authorityCertIssuer;
	private BigInteger serialNumber;

	public static final ObjectID OID = new ObjectID("2.5.29.35","AuthorityKeyID");

	@Override
	public ObjectID getObjectID(){
		return OID;
	}
	
	@Override
	public void decode(ASN1 asn1) throws X509ExtensionException
	{
		try{
			// Each child is read as a ConSpec and its tag number picks the field. Tags other than
			// 0 to 2 are skipped, and a repeated tag overwrites the earlier value.
			for (int i=0; i<asn1.size(); i++)
			{
				ASN1 asn = null;
				byte[] bytes = null;
				ConSpec cs = (ConSpec)asn1.get(i);

				switch (cs.getType().getNumber())
				{
				case 0:
					keyIdentifier = (byte[])cs.getValue();
					break;
				case 1:
					asn = (ASN1)cs.getValue();
					authorityCertIssuer = new GeneralNames(asn);
					break;
				case 2:
					// the serial number may come as raw bytes or as a nested ASN.1 integer
					if (!cs.isConstructed())
					{
						bytes = (byte[])cs.getValue();
						// Signum 1 reads the bytes as non-negative, so a single byte FF gives 255
						// rather than -1.
						serialNumber = new BigInteger(1,bytes);
					}
					else
					{
						asn = (ASN1)cs.getValue();
						serialNumber = (BigInteger)asn.getValue();
					}

					break;
				}
			}
		}
		catch(ASN1Exception e){
			// Only the message of the ASN1Exception is carried into the extension exception.
			throw new X509ExtensionException(e.getMessage());
		}
	}

	@Override
	public ASN1 toASN1()
	{
		SEQUENCE sequence = new SEQUENCE();
		ConSpec cs;

		// A null field adds no element, so an instance with nothing set encodes as an empty
		// SEQUENCE.
		if (keyIdentifier != null)
		{
			cs = new ConSpec(0,new OctetString(keyIdentifier),true );
			sequence.add(cs);
		}

		if (authorityCertIssuer != null)
		{
			cs = new ConSpec(1,authorityCertIssuer.toASN1() );
			sequence.add(cs);
		}

		if (serialNumber != null)
		{
			// toByteArray is two's complement, so 255 becomes 00 FF; decode reads that back as
			// 255.
			cs = new ConSpec(2,new OctetString(serialNumber.toByteArray()),true );
			sequence.add(cs);
		}

		return sequence;
	}

	public void setKeyIdentifier(byte[] keyid)
	{
		keyIdentifier = keyid;
	}

	public byte[] getKeyIdentifier()
	{
		return keyIdentifier;
	}

	public void setAuthorityCertIssuer(GeneralNames gn)
	{
		authorityCertIssuer = gn;
	}

	public GeneralNames getAuthorityCertIssuer()
	{
		return authorityCertIssuer;
	}

	public void setSerialNumber(BigInteger sn)
	{
		serialNumber = sn;
	}

	public BigInteger getSerialNumber() 
	{
		return serialNumber;
	}

	@Override
	public int hashCode()
	{
		// The hash depends only on the OID, so every instance hashes alike.
		return OID.hashCode();
	}

	@Override
	public String toString()
	{
		StringBuffer sb = new StringBuffer();

		if (keyIdentifier != null)
		{
			sb.append("\ubc1c\uae09\uc790 \ud0a4 \uc2dd\ubcc4\uc790: ");
			sb.append(Pem.toHex(keyIdentifier));
			sb.append("\n");
		}

		if (authorityCertIssuer != null)
		{
			sb.append("\uc778\uc99d\uc11c \ubc1c\uae09\uc790: ");
			sb.append(authorityCertIssuer);
			sb.append("\n");
		}

		if (serialNumber != null)
		{
			sb.append("\ubc1c\uae09\uc790 \uc778\uc99d\uc11c \uc77c\ub828\ubc88\ud638: ");
			// The serial prints as lowercase hex with no prefix, e.g. 255 gives "ff".
			sb.append(serialNumber.toString(16));
			sb.append("\n");
		}	

		// drop the trailing newline
		if (sb.length() > 0)
			sb.setLength(sb.length()-1);
		return sb.toString();
	}
}
