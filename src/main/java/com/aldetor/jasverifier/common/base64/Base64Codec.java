/*
 * Converts between byte arrays and standard Base64 text with '=' padding. encode passes the input
 * to encodeGroup three bytes at a time; encodeGroup packs them into a 24-bit int and maps each
 * 6-bit slice through toBase64Char. decode reverses this four characters at a time using
 * fromBase64Char.
 */
package com.aldetor.jasverifier.common.base64;

public class Base64Codec {
	
	public static String encode(byte[] in)
	{
		StringBuffer out = new StringBuffer();
		for (int i = 0; i < in.length; i += 3)
			out.append(encodeGroup(in, i));
		return out.toString();
		}
		
	public static byte[] decode(String in)
	{
		int padding = 0;
		for (int i = in.length() - 1; i >= 0 && in.charAt(i) == '='; i--)
			padding++;
		// Each character carries 6 bits, less one byte per '='; for example "QQ==" gives 4*6/8-2 =
		// 1 byte.
		byte[] bytes = new byte[in.length() * 6 / 8 - padding];
		int length = 0;
		for (int i = 0; i < in.length(); i += 4) {
			int group = ( (fromBase64Char(in.charAt(i)) << 18) +
				(fromBase64Char(in.charAt(i + 1)) << 12) +
				(fromBase64Char(in.charAt(i + 2)) << 6) +
				(fromBase64Char(in.charAt(i + 3))) );
			// The bound keeps a padded final group from writing past the array.
			for (int j = 0; j < 3 && length + j < bytes.length; j++)
				bytes[length + j] =
				(byte)((group >> (8 * (2 - j)))&255);
			length += 3;
		}
		return bytes;
	}
	
	protected static char[] encodeGroup(byte[] in, int start)
	{
		int bytes = 0;
		int overhang = in.length - start - 1;
		// overhang counts the bytes after start, so a one-byte tail reads only in[start].
		int max = overhang >= 2 ? 2 : overhang;
		for (int i = 0; i <= max; i++) {
			byte b = in[start + i];
			// Maps a signed byte into 0..255 before shifting.
			int in_i = b < 0 ? b + 256 : b;
			bytes += (in_i << (8 * (2 - i)));
		}
		char[] out = new char[4];
		for (int i = 0; i < 4; i++)
			out[i] = toBase64Char( (bytes >>> (6 * (3 - i)))&63);
		if (overhang < 1)
			out[2] = '=';
		if (overhang < 2)
			out[3] = '=';
		return out;
	}
	protected static char toBase64Char(int b)
	{
		if (b >= 0 && b <= 25)
			return (char) ('A' + b);
		else if (b >= 26 && b <= 51)
			return (char) ('a' + (b - 26));
		else if (b >= 52 && b <= 61)
			return (char) ('0' + (b - 52));
		else if (b == 62)
			return '+';
		else if (b == 63)
			return '/';
		else
			return '?';
	}
	
	protected static int fromBase64Char(char c)
	{
		if (c >= 'A' && c <= 'Z')
			return c - 'A';
		else if (c >= 'a' && c <= 'z')
			return c - 'a' + 26;
		else if (c >= '0' && c <= '9')
			return c - '0' + 52;
		else if (c == '+')
			return 62;
		else if (c == '/')
			return 63;
		else if (c == '=')
			return 0;
		else
			return -1; // illegal Base64 character
	}
}
