/*
 * Builds one verification line for a set of JavaScript files. configure stores a base directory,
 * URLs, and parallel path and encoding arrays. generate then has an Item read each file, decode it
 * in its charset, turn the text into hex and HMAC that hex with the customer bytes. The per-file
 * results are joined, encrypted by a Crypto seeded with the base URL, and wrapped with the version
 * and config URL. configure must run before generate, because paths, encodings and baseDir start
 * null; main shows that order.
 */
package com.aldetor.jasverifier.core;

import java.io.File;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;

import com.aldetor.jasverifier.codec.StringCodec;
import com.aldetor.jasverifier.common.util.ByteData;

public class JasVerifier 
{
	/**
	 * Shared across generate calls: setVerbose sets its debug flag, and generate reseeds it from
	 * baseUrl on every call.
	 */
	private Crypto crypto 		= new Crypto();
	
	private String baseDir		= null;
	private String baseUrl		= null;
	private String configUrl	= null;
	private String xmlName		= "jasverify.xml";
	private int mode			= 0;
	/**
	 * paths and encodings are matched by index; generate takes its item count from paths.length,
	 * so encodings needs at least that many entries.
	 */
	private String[] paths		= null;
	private String[] names		= null;
	private String[] encodings	= null;

	private String xmlPath		= null;
	private String dataPath		= null;
	private boolean verbose		= false;		// default

	public static String salt() 
	{
		return com.aldetor.jasverifier.codec.StringCodec.defaultKey();
	}
	
	public void setVerbose(boolean verbose)
	{
		this.verbose = verbose;
		this.crypto.setDebug(verbose);
	}
	
	public void configure(String baseDir, String baseUrl, String configUrl, String xmlName, int mode, String[] paths, String[] encodings)
	{
		this.baseDir		= baseDir;
		this.baseUrl		= baseUrl;
		this.configUrl		= configUrl;
		this.xmlName		= xmlName;
		this.mode			= mode;
		this.paths			= paths;
		this.encodings		= encodings;

		// Only the parameter gets the trailing separator, and xmlPath is built from it; for
		// example, on Unix "/w" plus "jasverify.xml" gives "/w/jasverify.xml".
		if (!baseDir.endsWith(File.separator))
			baseDir += File.separator;
		
		this.xmlPath		= baseDir + this.xmlName;
		this.dataPath		= baseDir + this.xmlName;
		
	}
	
	public String placeholder(String url, String key, String version)
	{
		return "";
	}
	
	
	public String getXmlPath()
	{
		return this.xmlPath;
	}
	
	public String getDataPath()
	{
		return this.dataPath;
	}
	
	public int limit()
	{
		return 99;
	}
	
	public String buildSampleJson()
	{
		String ret = "";
		
		JSONObject joTest = new JSONObject();
		
		joTest.put("version", "1.0");
		joTest.put("count", "2");
				
		JSONArray arrData = new JSONArray();
		
		JSONObject joTestA = new JSONObject();
		joTestA.put("idx", "1");
		joTestA.put("name", "test1.js");
		joTestA.put("hmac", "1112341234asdfasdf");
		
		JSONObject joTestB = new JSONObject();
		joTestB.put("idx", "2");
		joTestB.put("name", "test2.js");
		joTestB.put("hmac", "2112341234asdfasdf");
		
		arrData.add(joTestA);
		arrData.add(joTestB);
		
		
		joTest.put("data", arrData);
		
		System.out.println(joTest);
		
		return ret;
	}
	
	public static void main(String[] args)
	{
		JasVerifier jas = new JasVerifier();
		jas.setVerbose(true);

		int nSize = 2;

		String ver = "1.0";
		String customer = "Jefe";
		
		String baseUrl = "http://localhost:8080/";
		String configUrl = baseUrl + "test/"+ "ajaxGetJS.jsp";;

		
		String[] paths		= new String[nSize];
		String[] encodings	= new String[nSize];

		paths[0]		= "js_sample/euc_kr.js";
		paths[1]		= "js_sample/utf8.js";
		encodings[0]	= "euc-kr";
		encodings[1]	= "utf-8";
		
		jas.configure("/Volumes/WORK/ACME/Acme_Guard/AcmeVerifier/WebContent", baseUrl, configUrl, "jasverify.xml", 0, paths, encodings);
		String strJson = jas.generate(ver, customer);
		if (strJson == null)
			return;
		
		System.out.println("strJson=" + strJson.length() + "bytes");
		System.out.println("strJson=" + strJson);

	} 

	/**
	 * Runs the configured JS files through Item and Crypto and returns the line
	 * "version#<ver>,url#<configUrl>,encdata#<...>", or null when an item fails. Each path is
	 * relative to baseDir and is also the name the page asks for.
	 */
	public String generate(String ver, String customer)
	{
		int rvHmac = 0;
		int nSize = paths.length;
		
		Item[] items		= new Item[nSize];
		
		// Each Item keeps the relative path as its name and gets the full file path resolved
		// against baseDir.
		for (int i = 0 ; i < nSize ; i++) {
			items[i] = new Item();
			items[i].init(paths[i], new File(baseDir, paths[i]).getPath(), encodings[i]);
		}
		// Stops at the first nonzero code and returns null. The codes are 1 for a failed or empty
		// read, 4 for decoding, 2 for the HMAC and 3 for the hex secret.
		for (int i = 0 ; i < nSize ; i++) {
			rvHmac = items[i].calcHmac(customer.getBytes());
			if (rvHmac != 0) {
				String message = i + ":" + "JASHmacData::calcHmac error. rv=" + rvHmac;
				System.out.println(message);
				return null;
			}
		}
		
		StringBuffer sb = new StringBuffer();
		String encdata = "";
		
		boolean needDelimiter = false;
		// Entries take the form name:charset:secret joined by "&", for example
		// "a.js:utf-8:<hex>&b.js:euc-kr:<hex>".
		for (int i = 0 ; i < nSize ; i++) {
			if (needDelimiter)
				sb.append("&");
			sb.append(items[i].getName()).append(":");
			sb.append(items[i].getCharset()).append(":");
			sb.append(items[i].getSecret());
			
			needDelimiter = true;		// 다음 값부터는 구분자가 필요~
		}
		
		String env = String.valueOf(sb);
		if (verbose) {
			System.out.println("TOBEENC=" + env);
		}
		
		crypto.initSeed(baseUrl);
		
		encdata = "";
		// If encryption throws, the trace is printed and encdata stays empty, so the line is still
		// returned with an empty encdata field.
		try {
			encdata = crypto.encryptString(env);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// Clears the buffer so it can be reused for the output line.
		sb.setLength(0);

		sb.append("version#").append(ver).append(",");
		sb.append("url#").append(configUrl).append(",");
		sb.append("encdata#").append(encdata);
		
		
		String strJson = sb.toString();
		
		if (verbose) {
			System.out.println("strJson=" + strJson.length() + "bytes");
			System.out.println("strJson=" + strJson);
		}
		
		return strJson;
	}


	/**
	 * Holds one file's name, path and charset, plus the hex secret that calcHmac sets on success.
	 */
	public static class Item 
	{
		private String name				= null;
		private String path				= null;
		private String secret	= null;
		private String charset		= "utf-8";
		
		public final int ONE = 1;
		public final int TWO = 2;
		public final int THREE = 3;
		public final int FOUR = 4;

		final char[] HEX_DIGITS = { '0', '1', '2', '3', '4', '5', '6', '7', '8',
				'9', 'a', 'b', 'c', 'd', 'e', 'f' };

		public void init(String name, String path, String charset)
		{
			this.name		= name;
			this.path		= path;
			this.charset	= charset;
		}
		
		// Non-ASCII chars become four hex digits, ASCII chars two.
		private String toHexChars(String param) 
		{
			StringBuilder sb = new StringBuilder();
			for (int i = 0; i < param.length(); i++) {
				char c = param.charAt(i);
	
				// True for chars at 0x80 and above; for example, U+AC00 gives "ac00", while 'A'
				// (0x41) gives "41".
				if ((c >> 7) > 0) {
					sb.append(HEX_DIGITS[(c >> 12) & 0x0F]);
					sb.append(HEX_DIGITS[(c >> 8) & 0x0F]);
					sb.append(HEX_DIGITS[(c >> 4) & 0x0F]);
					sb.append(HEX_DIGITS[c & 0x0F]);
				} else {
					// c is below 0x80 here, so value >>> 4 falls in 0..7 and both indexes stay
					// inside HEX_DIGITS.
					int value = c & 0xFF;
					sb.append(HEX_DIGITS[value >>> 4]);
					sb.append(HEX_DIGITS[value & 0x0F]);
				}
			}
			return sb.toString();
		}

		public String getName() 
		{
			return name;
		}
		
		public String getCharset() 
		{
			return charset;
		}
		
		public String getSecret() 
		{
			return secret;
		}

		
		/**
		 * Returns 0 and leaves secret set on success. On a nonzero code, secret may stay null, but
		 * generate returns before reading it.
		 */
		public int calcHmac(byte[] customer)
		{
			byte[] data = null;
			
			try {
				data = StringCodec.readFile(path);
			} catch (Exception e) {
				e.printStackTrace();
				return 1;
			}
			
			// An empty file is treated like a failed read and returns code 1.
			if (data == null || data.length < 1) {
				return 1;
			}
			
			String strData = "";
			
			try {
				strData = toHexChars(new String(data,charset));
				
				System.out.println("strData=[" + strData + "]");
				// A byte-order mark decodes to U+FEFF, which toHexChars writes as "feff", so
				// dropping the first four hex chars keeps the mark out of the hashed text.
				if (strData.startsWith("feff")) {
					strData = strData.substring(4);
					System.out.println("strData=[" + strData + "]");
				}
				
			} catch (Exception e) {
				e.printStackTrace();
				return 4;
			}
			
			byte[] strHMacData = null;
			
			try {
				// The hex text is pure ASCII, so getBytes yields one byte per char whatever the
				// default charset.
				strHMacData = StringCodec.hmac(customer, strData.getBytes());
			} catch (Exception e) {
				e.printStackTrace();
				return 2;
			}
			
			if (strHMacData == null || strHMacData.length < 1) {
				return 2;
			}
		

			
			// A failure in hex conversion is only printed; the null check on secret below then
			// returns 3.
			try {
				secret = new ByteData(strHMacData).toHex().toString();
				System.out.println("strHMacData=" + secret + ", " + path);
				
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			if (strHMacData == null || strHMacData.length < 1) {
				return 3;
			}

			if (secret == null || secret.length() < 1) {
				return 3;
			}
			
			return 0;
		}
}
}
