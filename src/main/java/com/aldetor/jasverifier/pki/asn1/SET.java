/*
 * Builds an ASN.1 SET value from an array or Vector of ASN1Structure, converting each element with
 * toASN1() and adding it, in input order, to the inherited Constructed container.
 */
package com.aldetor.jasverifier.pki.asn1;

import java.util.Enumeration;
import java.util.Vector;

/**
 * SET Structure
 */
public class SET extends Constructed
{

	public SET()
	{
		// Every constructor chains here first, so the SET type and constructed flag are set before
		// any element is added.
		type = ASN1Type.SET;
		constructed = true;
	}


	/** @param asn Array of ASN1Structure */
	public SET(ASN1Structure[] asn) throws ASN1Exception
	{
		this();

		// A null array yields an empty SET.
		if (asn != null)
		{
			for (int i = 0; i < asn.length; i++)
			{
				super.add(asn[i].toASN1());
			}
		}
	}

	/** @param vasn Array of ASN1Structure encapsulated inside a vector */
	public SET(Vector vasn) throws ASN1Exception
	{
		this();

		ASN1Structure[] asn = new ASN1Structure[vasn.size()];

		int index = 0;

		Enumeration venum = vasn.elements();

		while (venum.hasMoreElements())
		{
			// Each Vector element must be an ASN1Structure, or the cast throws ClassCastException.
			asn[index++] = (ASN1Structure) venum.nextElement();
		}

		if (asn != null)
		{
			for (int i = 0; i < asn.length; i++)
			{
				super.add(asn[i].toASN1());
			}
		}
	}

	@Override
	public String toString()
	{
		// Appends the inherited element count and a fixed suffix to the parent's text.
		return new StringBuilder(String.valueOf(super.toString()))
				.append(count)
				.append(" \uac1c\uc758 \uad6c\uc131\uc694\uc18c").toString();
	}

}
