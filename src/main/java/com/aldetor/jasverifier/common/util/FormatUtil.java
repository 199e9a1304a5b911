package com.aldetor.jasverifier.common.util;

import java.io.Serializable;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.Locale;

/**
 * Stateless string and number helpers. Most methods turn null or unusable input into a fallback
 * value instead of throwing.
 */
public class FormatUtil implements Serializable {

	public FormatUtil() {
	}

	/**
	 * String을 int로 변환. 변환할 수 없으면 0
	 */
	public int toInt(String str) {
		// A blank or null value becomes "0". Any parse failure, including overflow, returns 0.
		try {
			str = zeroIfBlank(str);
			int i = 0;
			i = Integer.parseInt(str);
			return i;
		} catch (Exception e) {
			return 0;
		}
	}

	public long toLong(String str) {
		try {
			str = zeroIfBlank(str);
			long l = 0;
			l = Long.parseLong(str);
			return l;
		} catch (Exception e) {
			return 0;
		}
	}


	/**
	* @param  s 문자열
	* @param  len 원하는 길이
	* @return String 지정한 길이가 넘는 문자열은 잘라서 .. 붙여 리턴
	*/
	public String truncate(String s, int len) {
		if (s.length() < len + 1) {
			return s;
		}
		return s.substring(0,len) + "..";
	}

	public String replaceAll(String s, String s1, String s2) {
		String s3 = "";
		if (s == null) {
			return "";
		}
		if (s.equals("")) {
			return "";
		}
		int i = 0;
		int j;
		// Each pass appends the text before the match plus s2, then resumes after the match. For
		// "a,b,c" with "," replaced by ";", s3 becomes "a;b;".
		for (i = 0; (j = s.indexOf(s1, i)) > -1; i = j + s1.length()) {
			s3 = s3 + s.substring(i, j) + s2;
		}
		// Returns the input unchanged when there is no match, because the loop built nothing.
		if (s.indexOf(s1) == -1) {
			return s;
		}
		// Appends the tail after the last match, giving "a;b;c".
		s3 = s3 + s.substring(s.lastIndexOf(s1) + s1.length(), s.length());
		return s3;
	}
	
	public String removeChar ( String str, char ch ) {
		StringBuffer buffer = new StringBuffer();

		for (int i = 0; i < str.length();i++ ){
			if ( str.charAt(i) != ch ) {
				buffer = buffer.append(str.charAt(i));
			}
		}
		return new String(buffer);
	}

	
	
	/**
	 * 두 문자를 채환하여 준다
	 * @param str 치환대상 문자열
	 * @param ch1 치환대상 문자
	 * @param ch2 치환할 문자
	 */ 
	public String replaceChar( String str, char ch1, char ch2) {
		 StringBuffer buffer = new StringBuffer();

		 for (int i = 0; i < str.length();i++ ){
			 if ( str.charAt(i) != ch1) {
				  buffer = buffer.append(str.charAt(i));
			 } else {
  	 			  buffer = buffer.append(ch2);
		     }
	     }
		return new String(buffer);
	}

	/**
	 * 1000단위 , Put
	 * @param  int
	 * @return String with comma
	 */
	public String formatNumber(int n) {
	   // Groups thousands with commas, so 1234567 becomes "1,234,567".
	   return NumberFormat.getInstance(Locale.KOREA).format(n);
	}

	/**
	 * 1000단위 , Put
	 * @param  long
	 * @return String with comma
	 */
	public String formatNumber(long n) {
		return NumberFormat.getInstance(Locale.KOREA) .format(n);  
	}

	/**
	 * 1000단위 , Put
	 * @param  double
	 * @return String with comma
	 */
	public String formatNumber(double n) {
		return NumberFormat.getInstance(Locale.KOREA).format(n);  
	}

	/**
	 * Convert to according to locale setting, irrespective of input number format
	 * @param number 숫자형 문자열
	 * @return locale에 맞춤 (ko(KOREA)에 고정됨)
	 */
	public String normalizeNumber(String number ){
		if ( number == null ) return "";
		if ( number.length() == 0 ) return "";

		NumberFormat nf = NumberFormat.getInstance(Locale.KOREA);
		Number nt = null;
		String ret = "";
		try {
		nt = nf.parse(number);
		} catch (ParseException pe){
			return ret;
		}
		return formatNumber(nt.longValue());
	}


	/**
	 * String 		formatKoreanDate(String date8)		200101 = 2001년 01월
	 * @param date8 8자리 날짜 String
	 * @return ****년 **월 **일
	 */
	 //PRE : date8(YYYYMMDD)
	public String formatKoreanDate( String date8 ) {
		   if( date8 == null ) {
				 date8 = "";
			}
			 // Only 6- or 8-character values are reformatted. For example, "20010105" gives year,
			 // month and day parts. Any other length is returned unchanged.
			 if ( date8.trim().length() == 6 ) {
			   date8 = ( date8.substring(0, 4) + "년 " + date8.substring(4, 6) + "월");
			}
			 if ( date8.trim().length() == 8 ) {
			   date8 = ( date8.substring(0, 4) + "년 " + date8.substring(4, 6) + "월 " +  date8.substring(6, 8) + "일");
			}
			return date8;
	}

	/**
	 * String 		formatDateTime(String date8, String time6)		2000-01-01 12:12:12 (DateTime) formatting
	 * @param  date8 ****-**-** format
	 * @param  time6 **:**:** format
	 * @return  String with date time together
	 */
	//PRE : date8(YYYYMMDD) time6(HHmmss)
	public String formatDateTime( String date8, String time6) {
		String ret = "";
		if( date8 == null ) {
			date8 = "";
		}
		if ( date8.trim().length() == 6 ) {
		   date8 = ( date8.substring(0, 4) + "-" + date8.substring(4, 6));
		}
		if ( date8.trim().length() == 8 ) {
	 		date8 = ( date8.substring(0, 4) + "-" + date8.substring(4, 6) + "-" + date8.substring(6, 8));
		}

		if( time6 == null ) {
			time6 = "";
		}
		if ( time6.trim().length() == 4 ) {
		   time6 = ( time6.substring(0, 2) + ":" + time6.substring(2, 4));
		}
		if ( time6.trim().length() == 6 ) {
		   time6 = ( time6.substring(0, 2) + ":" + time6.substring(2, 4) + ":" + time6.substring(4, 6) );
		}

		// The result is trimmed so a missing date or time leaves no stray space. "20000101" and
		// "121212" give "2000-01-01 12:12:12".
		ret = date8.trim() + " " + time6.trim();

		return ret.trim();
	}

	
	/**
	 * String 		formatDate(date8)		2000-01-01 형식
	 * @param date8 yyyymmdd format
	 * @param separator 날짜에 들어가는 구분자
	 */	 
	public String formatDate( String date8, String separator) {
		if( date8 == null ) {
			date8 = "";
		}
		if ( date8.trim().length() == 6 ) {
		   date8 = ( date8.substring(0, 4) + separator + date8.substring(4, 6));
		}
		if ( date8.trim().length() == 8 ) {
			 date8 = ( date8.substring(0, 4) + separator + date8.substring(4, 6) + separator + date8.substring(6, 8));
		}
		return date8;
	}

	/**
	 * @param str 입력 문자열
	 * @param padChar 오른쪽에 붙여지는 문자
	 * @param pad 붙일 문자 개수
	 */
	public String trimAndPad( String str, char padChar, int pad ){
		String ret = "";
		String tmp = "";
		int i = 0;
		int len = 0;

		try {
			//get max length before trailing spaces
			for ( i = str.length()-1; i > 0; i-- ){
				if (str.charAt(i) != 0x20)
					break;
			}
			len = i + 1;

	        if ( len > 0 ) {
	        	ret = str.substring(0, len);

				//add pad chars
				for (int j = 0; j < pad; j++){
					ret += padChar;
		        }
			}
		} catch (Exception e) {
			ret = "";
		}
		return ret;
	}


	/**
	 * returns "" if str all zeros
	 * @param str 입력 문자열
	 * @return (0 여러개로 구성된 ) 문자열이면 빈문자열을 그렇지 않으면 원래 문자열 반환/
	 */
	public String emptyIfAllZeros(String str){
	if ( str == null ) return "";
	StringBuffer SB = new StringBuffer();

	for (int i =0; i<str.length(); i++) {
		SB.append('0');
	}

	// An empty string equals the empty zero string, so "" also returns "".
	if (str.equals(new String(SB)))
		return "";
	else
		return str;
	}

	public String nbspIfZero(String str){
	   	if ( str == null ) return "&nbsp";
        StringBuffer SB = new StringBuffer();

      	for (int i =0; i<str.length(); i++) {
          	SB.append('0');
       	}

      	// An empty string counts as all zeros here as well.
      	if (str.equals(new String(SB)))
       		return "&nbsp";
      	else
       		return str;
	}

	public String padLeft(String s, int n, char c) {
		   String pad = "";	
		   char[] zero = {'0'};
		   zero[0] = c;			
		   String sZero = new String(zero);
		   if (s == null) s = "";
		   int len = s.length();
		   // Longer input is never cut. Null counts as "". padLeft("7", 3, '0') gives "007".
		   if (len >= n) return s;
		   for (int i=0; i<(n-len); i++) {
		      pad += sZero;
		   }
		   return pad + s;
	}
	
	public String padStart(String s, int n, char c) {
		   return padLeft(s, n, c);
	}
	
	public String padRight(String s, int n, char c) {
		   String pad = "";	
		   char[] zero = {'0'};
		   zero[0] = c;			
		   String sZero = new String(zero);
		   if (s == null) s = "";
		   int len = s.length();
		   if (len >= n) return s;
		   for (int i=0; i<(n-len); i++) {
		      pad += sZero;
		   }
		   return s + pad;
	}
	
	public String padEnd(String s, int n, char c) {
	   return padRight(s, n, c);
	}


	/**
	 * Replaces every occurrence of target found at or after fromIndex.
	 * 
	 * @param		orig 원본 문자열
	 * @param		fromIndex 검색 시작 위치
	 * @return	String
	 */  
	public String replaceFrom(String orig,int fromIndex, String target, String replacement) {
		if (orig == null)
		return null;
		
		if (target == null || replacement == null)
			return orig;
	
		int len = orig.length();
		int tlen = target.length();
		int rlen = replacement.length();
		int diff = rlen - tlen;
		StringBuffer result = new StringBuffer(orig);
	
		int index = -1;
		int shift = 0;
		
		while (fromIndex < len) {
			// search for the next instance of target 
			index = orig.indexOf(target, fromIndex);
			if (index < 0) break;
			// Adjust start Index on each hit
			result.replace(index + shift, index  + shift + tlen, replacement);
			fromIndex = index + tlen;
			shift = diff + shift;
		}
		
		return result.toString();
	}
	

	/**
	 * end is a character count from begin, not an end index. For "abcdef" with 2 and 3 the result
	 * is "cde", and a count past the end is clipped to the string end.
	 */
	public String safeSubstring(String str, int begin, int end){

	    if (str == null) { return "";}

		int strlength = str.length();

		if ( (strlength < 1) || ( begin < 0 ) || ( end < 1 ) ){
		    return "";
		}

		// A begin at or past the last index gives "".
		if ( (strlength - 1) < begin) {
			return "";
		}

		if (strlength < (begin + end )) {
		    return str.substring(begin, str.length());
		}

		return str.substring(begin, begin + end );
	}


	/**
	 * Returns empty string if input is null
	 * @param String s
	 * @return null이면 "", 아니면 입력값 그대로
	 */
	public String nullToEmpty(String s) {
		if (s == null) {
			return "";
		}
		return s;
	}


	public String zeroIfBlank(String s) {
		if (s == null || s.trim().equals(""))   {
				return "0";
		} else {
		    return s;
		}
	}



}
