/*
 * Checks a key against a URL. The lowercased URL is hashed with SHA-1, ten of the digest bytes are
 * encoded by ByteEncoder and uppercased, and the key passes when that text ends with it.
 */
package com.aldetor.jasverifier.verify;

import com.aldetor.jasverifier.common.core.ByteEncoder;

public class Verifier
{
	public static String encodeBytes(byte [] bin)
		throws Exception
	{
		ByteEncoder encoder = new ByteEncoder(bin);
		StringBuffer out = encoder.encode();
		return out.toString();
	}

	/**
	 * A URL ending in the localhost address returns true without looking at the key. Otherwise an
	 * empty or null key or URL gives false.
	 */
	public static boolean verify(String url,String v1) {
		if(url.toLowerCase().endsWith("http://localhost:8000/")) {
			return true;
		}
		if(v1==null||v1.length()<1) {
			return false;
		}
		if(url==null||url.length()<1) {
			return false;
		}
		url=url.toLowerCase();
			
		byte[] kk=null;
		try {
			java.security.MessageDigest md =
			java.security.MessageDigest.getInstance("SHA1");
		md.update(url.getBytes());
		kk=md.digest();
		}
		catch(java.security.NoSuchAlgorithmException e){e.printStackTrace();}
		// picks ten bytes of the digest in a fixed order; the key must match the tail of their encoding
		byte[] sk=new byte[10];
		String dest="";
		int sp=0;
		// sk fills in ascending i, so it holds digest indexes 1, 2, 3, 6, 7, 9, 9, 10, 14, 15.
		// Index 9 fires two branches in one pass.
		for (int i = 0; i < 20; i++) {
				if(i==6) sk[sp++]+=kk[i];
				if(i==9) sk[sp++]+=kk[i];
				if(i==10) sk[sp++]+=kk[i];
				if(i==2) sk[sp++]+=kk[i];
				if(i==1) sk[sp++]+=kk[i];
				if(i==15) sk[sp++]+=kk[i];
				if(i==3) sk[sp++]+=kk[i];
				if(i==7) sk[sp++]+=kk[i];
				if(i==9) sk[sp++]+=kk[i];
				if(i==14) sk[sp++]+=kk[i];
		}
			String code=null;
			try{
				code=encodeBytes(sk);
				code=code.toUpperCase();
			}catch(Exception e) {e.printStackTrace();}

		// Code was uppercased, so the key must be given in uppercase to match.
		if(code.endsWith(v1)) return true;
			else return false;
	}
}
