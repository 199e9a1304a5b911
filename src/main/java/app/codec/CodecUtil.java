package app.codec;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.Calendar;
import java.security.SecureRandom;
import java.util.TimeZone;

import com.aldetor.jasverifier.common.util.ByteData;

public final class CodecUtil {

    public static String encodeString(String s) {
        return encode(s.getBytes());
    }

    public static String encode(byte[] bytes) {
        return Base64Codec.encode(bytes);
    }

    public static byte[] decode(String text) {
        return Base64Codec.decode(text);
    }

	public static boolean isBase64(byte[] bytes){
		int i;
		for(i=0; i<bytes.length; i++){
			char ch = (char)bytes[i];
			// Only the standard alphabet and '=' pass, so whitespace and line breaks fail.
			// Negative bytes cast to very large chars and also fail, and an empty array returns
			// true.
			if(!((ch >= 'A' && ch <= 'Z')
				|| (ch >= 'a' && ch  <= 'z')
				|| (ch >= '0' && ch  <= '9')
				|| (ch == '+')
				|| (ch == '/')
				|| (ch == '='))) return false;
		}
		return true;
	}
	
	/**
	 * ファイルからbyte配列を読みだします。
	 * @param path ファイルパス
	 * @return 読み出したファイの文字配列
	 * @throws Exception 
	 */
	public static byte[] readBytes(String path) throws Exception{
		try {
			File file = new File(path);
			FileInputStream in = new FileInputStream(file);
			byte[] result = new byte[(int)file.length()];
			in.read(result);
			in.close();
			return result;
		}catch(Exception e){
			return null;
		}
	}
	
	public static byte[] readTextBytes(String path) throws Exception {
		BufferedReader bf = null;
		try{
	        bf = new BufferedReader(new FileReader(path));
	        StringBuffer buffer = new StringBuffer() ;
	        String line = null;
	        // readLine strips line terminators, so the lines are joined with nothing between them,
	        // and the bytes use the platform default charset.
	        while((line = bf.readLine()) != null){
	            buffer.append(line);
	        }
	        byte[] result = buffer.toString().getBytes();
	        bf.close();
	        return result;
		} catch (FileNotFoundException e){
			throw new FileNotFoundException("지정한 파일이 없습니다.");
		} catch (IOException e){
			throw new IOException("파일을 읽는 도중 입출력 오류가 발생하였습니다.");
		}
	}	
	
	
	/**
	 * byte 데이터를 지정한 파일에 새로 작성합니다.
	 * @param bytes 입력할 byte데이터
	 * @param path 쓰기 위한 파일의 패스
	 * @param append 파일이 있는 경우 작성 내용을 추가할 경우 true, 갱신할 경우 false.
	 * @return 쓰기에 성공한 경우에는 true, 그 외에는 false
	 * @throws Exception 
	 */
	public static boolean writeBytes(byte[] bytes, String path, boolean append) throws Exception{
		boolean success = false;
		try{
			// On Windows, '/' is turned into '\' first so that lastIndexOf(File.separator) also
			// finds the directory part of paths written with '/'.
			if((File.separator).equals("\\")){
				path = path.replace("/", "\\");
			}
			// A plain file name has no directory part, so dirPath is then "" and nothing is made.
			String dirPath = path.substring(0, Math.max(0, path.lastIndexOf(File.separator)));
			FileOutputStream fOut = null;
			if(!exists(path)){
				new File(dirPath).mkdirs();
			}
			fOut = new FileOutputStream(path, append);
			
            fOut.write(bytes);
            fOut.flush();
            fOut.close();
            success = true; 
            
        }catch(IOException ex){
        	System.out.println(ex.getMessage());
            ex.printStackTrace();
        }
		return success;
	}
	
        /**
         * 지정한 위치에 파일을 작성합니다. UTF-8.
         * 예외시 에러
         * @param text
         * @param path 
         */
        public static void writeUtf8(String text, String path) throws Exception{
			// The file is opened without append, so any existing content is replaced.
			BufferedWriter bw = new BufferedWriter(
			        new OutputStreamWriter(new FileOutputStream(path), "UTF8"));
			
			// BOM を出力
			bw.write(0xfeff);
			bw.write(text);
			bw.close();
        }

	
	/**
	 * 파일 | 디렉터리의 존재 유무를 진단합니다.
	 * 
	 * @param path 	대상의 경로. 상대경로의 경우 애플리케이션의 경로가 기준입니다.
	 * @return	존재하는 경우 true, 존재하지 않는 경우 false.
	 */
	public static boolean exists(String path){
		File file = new File(path);
		return file.exists();
	}

	public static String timestamp() {
		Calendar c = Calendar.getInstance(TimeZone.getTimeZone("JST"));		
		final java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("yyyyMMddHHmmssS");
		return sdf.format(c.getTime());	
	}

	/**
	 * 난수를 생성해 byte 배열로 반환합니다.
	 * @param length 생성할 난수의 길이
	 * @return byte 난수
	 * @throws Exception 
	 */
	public static byte[] randomBytes(int length) throws Exception {
		byte[] result = new byte[length];
		SecureRandom random = new SecureRandom();
		random.nextBytes(result);
		return result;
	}
	
	/**
	 * 임의의 정수를 반환합니다.
	 * @param max 최대치
	 * @return 난수 0 ≤ 반환값 < 최대치
	 */
	public static int randomInt(int max){
		SecureRandom random = new SecureRandom();
		// max must be positive, or nextInt throws IllegalArgumentException.
		return random.nextInt(max);
	}
	
	/**
	 * 랜덤한 바이트를 생성하고 Base64문자열로 반환.
	 * @param byteLength 생성할 바이트의 길이.
	 * @return Base64 문자열
	 * @throws Exception 
	 */
	public static String randomBase64(int byteLength) throws Exception {
		byte[] bytes = randomBytes(byteLength);
		return encode(bytes);
	}

	/**
	 * byte 배열을 ByteData로 변환해 문자열로 반환합니다.
	 */
	public static String convertEncode(byte[] bytes) throws Exception {
		return new ByteData(bytes)
				.encode()
				.toString();
	}

	/**
	 * 문자열을 ByteData로 되돌려 byte 배열로 반환합니다.
	 */
	public static byte[] convertDecode(String text) throws Exception {
		ByteData data = new ByteData();
		data.decode(text);
		return data.toByteArray();
	}
    
}
