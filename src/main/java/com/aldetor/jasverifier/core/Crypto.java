/*
 * Derives an AES key and IV by repeated SHA-256 over a fixed text plus a caller's seed, then
 * encrypts strings with them through CipherUtils. initSeed must run before encryptString, because
 * encipher and decipher refuse while key or iv is null. Every failure inside encipher or decipher
 * comes out as a plain Exception whose message carries the original's toString.
 */
package com.aldetor.jasverifier.core;

import app.crypto.CipherEngine;
import app.crypto.CipherUtils;
import app.codec.CodecUtil;

public class Crypto {
	private String copyright = "Copyright(C) 2014 vendor.example. All rights reserved.";
	String seedText = "";
	byte[] key = null;
	byte[] iv = null;
	
	boolean debug = false;
	
	// Debug Option
	public void setDebug(boolean dbg){
		this.debug = dbg;
	}

	@SuppressWarnings("unused")
	
	private void setSeed(String seed) {
		// Default-charset bytes; only round 0 hashes them, and each round replaces seedByte with a
		// 32-byte digest.
		byte[] seedByte = seed.getBytes();

		int rnd = 9;
		int cut31Rnd = 8;
		int cut20Rnd = 5;

		CipherEngine ce=new CipherEngine();
		
		// Nine rounds: before round 5 the previous digest is cut to its first 20 bytes, and before
		// round 8 to its first 31, so those two rounds hash shorter prefixes.
		for (int i = 0; i < rnd; i++) {
			try {
				byte seedRnd[] = null;

				if (i == cut31Rnd) {
					seedRnd = new byte[31];
					System.arraycopy(seedByte, 0, seedRnd, 0, 31);
					seedByte = seedRnd;
				}
				if (i == cut20Rnd) {
					seedRnd = new byte[20];
					System.arraycopy(seedByte, 0, seedRnd, 0, 20);
					seedByte = seedRnd;
				}

				seedByte = ce.transform(seedByte);		
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		key = new byte[16];
		iv = new byte[16];

		// From the final 32-byte digest, key takes bytes 6 to 21 and iv takes bytes 14 to 29, so
		// the two share bytes 14 to 21.
		System.arraycopy(seedByte, 6, key, 0, key.length);
		System.arraycopy(seedByte, 14, iv, 0, iv.length);

		if (debug)	{
			try {
				System.out.println("keyiv="	+ CodecUtil.encode(seedByte));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	
	private byte[] encipher(byte[] buf) throws Exception {
		byte[] b = null;
		try {
			if (key == null)
				throw new Exception("session key is null");
			if (iv == null)
				throw new Exception("session iv is null");
			if (buf == null)
				throw new Exception("input data is null");

			b = CipherUtils.encrypt(key, iv, buf, 0, buf.length);
			
			if (debug) {
				System.out.println("ENCIPHER::KEY:[" + CodecUtil.encode(key)+ "]");
				System.out.println("ENCIPHER::IV:[" + CodecUtil.encode(iv)	+ "]");
				System.out.println("ENCIPHER::IN(STR):[" + new String(buf)	+ "]");
				System.out.println("ENCIPHER::OUT:[" + CodecUtil.encode(b)	+ "]");
			}
		} catch (Exception e) {
			throw new Exception("encipher Exception:" + e.toString());
		}
		return b;
	}
	
	
	private byte[] decipher(byte[] buf) throws Exception {
		byte[] b = null;
		try {
			if (key == null)
				throw new Exception("session key is null");
			if (iv == null)
				throw new Exception("session iv is null");
			if (buf == null)
				throw new Exception("input data is null");	
			
			b = CipherUtils.decrypt(key, iv, buf, 0, buf.length);

			if (debug) {
				System.out.println("DECIPHER::KEY:[" + CodecUtil.encode(key)	+ "]");
				System.out.println("DECIPHER::IV:[" + CodecUtil.encode(iv)	+ "]");				
				System.out.println("DECIPHER::IN:[" + CodecUtil.encode(buf)	+ "]");
				System.out.println("DECIPHER::IN(STR):[" + new String(b)+ "]");
				
			}
		} catch (Exception e) {
			throw new Exception("decipher Exception:" + e.toString());
		}
		return b;
	}

	
	private String truncateAtNul(String s) {
		if (s == null)
			return "";
			
		// Each default-charset byte is cast straight to char, so a byte of -61 becomes char 0xFFC3
		// rather than a decoded character; null gives an empty string, and output stops before the
		// first zero byte.
		byte[] bytes = s.getBytes();
		int i;
		StringBuffer sb = new StringBuffer();
		
		for(i=0; i<bytes.length; ++i){
			if(bytes[i] == 0)
				break;
			sb.append((char)bytes[i]);
		}
	
		return sb.toString();
	}
	
	
	//
	// Derives key and IV from the copyright text and the given seed
	//	
	public void initSeed(String seed){	
		seedText = copyright + seed;		
		setSeed(seedText);		
		
	}
	
	//
	// Encrypts the string behind a random marker comment
	//
	public String encryptString(String str) throws Exception{		
		// key and iv stay fixed after initSeed, so these four random bytes vary the first block
		// and make two encryptions of one string differ unless the bytes repeat.
		String r = 	CodecUtil.encode(CodecUtil.randomBytes(4));		
		String plain = "<!-- -->"+ "<!-- " + r + " -->" + str;		
		byte[] b = encipher(plain.getBytes("UTF-8"));
		byte[] c = decipher(b);
		String encrypted = CodecUtil.encode(b);
		if (debug) {
			System.out.println("SEED:[" + seedText + "]");
			System.out.println("KEY:[" + CodecUtil.encode(key) + "]");
			System.out.println("IV:[" + CodecUtil.encode(iv) + "]");
			System.out.println("PLAIN:[" + plain + "]");
			System.out.println("ENC  :[" + encrypted + "]");
			System.out.println("DEC  :[" + new String(c,"UTF-8") + "]");
			
		}
		
		return encrypted;
	}
}
