package com.aldetor.jasverifier.crypto.provider.cipher;

/**
 * 블록 암호화 구현을 위한 추상 클래스이다.
 */
public abstract class BlockCipher extends CipherBase {
	
	@Override
	public void setMode(String transformation) throws InvalidCipherException {
		String mode = transformation.toUpperCase();
		int feedback = -1;
		
		// Feedback 크기를 먼저 계산한다.
		int fPos = mode.length();
		// The first digit splits the name from the feedback bits, e.g. "CFB8" gives mode "CFB" and
		// 8 bits, so 1 byte.
		for(int i = 0; i < mode.length(); i++)
			if(mode.charAt(i) >= 0x30 && mode.charAt(i) <= 0x39) {
				fPos = i;
				break;
			}
		
		if(fPos != mode.length()) {
			int bitVal = Integer.decode(mode.substring(fPos, mode.length()));
			
			mode = mode.substring(0, fPos);
			
			// Feedback must be whole bytes, at most one block.
			if(bitVal > defaultBlockSize * 8 || bitVal % 8 != 0)
				throw new InvalidCipherException("피드백 값이 유효하지 않습니다. 8의 배수이거나 블럭 크기 이하가 되어야 합니다.");
			
			feedback = bitVal / 8;
		}
		
		// 모드 번호: ECB 1, CBC 2, OFB 3, CFB 4, PCBC 5
		if(mode.equals("CBC")) {
			if(feedback != -1)
				throw new InvalidCipherException("CBC 모드는 블럭 크기의 피드백 암호기에만 사용될 수 있습니다.");
			
			// If the current cipher refuses the mode, it is wrapped in CBC and initialized again.
			if(cipher.initMode(2, feedback) == false) {
				cipher = new CBC(cipher);
				cipher.initMode(2, feedback);
			}
		} else if(mode.equals("CFB")) {
			// Without digits, feedback defaults to a full block.
			if(feedback == -1) feedback = defaultBlockSize;
			
			if(cipher.initMode(4, feedback) == false) {
				cipher = new CFB(cipher);
				cipher.initMode(4, feedback);
			}
		} else if(mode.equals("OFB")) {
			if(feedback == -1) feedback = defaultBlockSize;

			if(cipher.initMode(3, feedback) == false) {
				cipher = new OFB(cipher);
				cipher.initMode(3, feedback);
			}
		} else if(mode.equals("PCBC")) {
			if(feedback != -1) throw new InvalidCipherException("PCBC 모드는 블럭 크기의 피드백 암호 알고리즘에만 사용될 수 있습니다.");
			
			if(cipher.initMode(5, feedback) == false) {
				cipher = new PCBC(cipher);
				cipher.initMode(5, feedback);
			}
		} else if(mode.equals("ECB")) {
			cipher.initMode(1, 0);
		} else throw new InvalidCipherException("암호기 모드 " + mode + "가 구현되지 않았습니다.");
	}

}
