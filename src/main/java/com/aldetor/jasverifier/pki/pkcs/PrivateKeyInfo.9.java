package com.aldetor.jasverifier.pki.pkcs;

import com.aldetor.jasverifier.crypto.PrivateKey;
import com.aldetor.jasverifier.pki.asn1.ASN1Exception;
import com.aldetor.jasverifier.pki.asn1.ASN1Info;
import com.aldetor.jasverifier.pki.asn1.ASN1Structure;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;

public abstract class PrivateKeyInfo implements Serializable, PrivateKey, ASN1Structure {

	/**
	 * <p><b>객체 초기화</b></p><p>객체의 직렬화된 폼으로부터 객체를 초기화합니다.</p>
	 * @serialData 내부에서 지원하는 방식으로 구성된 개인키 정보가 담겨 있습니다.
	 * @param receptacle 직렬화된 데이터로부터 내용을 채울 객체 스트림
	 * @exception IOException 개인키 정보를 복구할 수 없는 경우, 예외가 발생합니다.
	 */
	private void readObject(ObjectInputStream receptacle) throws IOException {

		try {
			// The key state is rebuilt only from the ASN.1 data read here; decodeStructure needs
			// asn1Info set first.
			asn1Info = new ASN1Info(receptacle);
			decodeStructure();
		}
		catch (ASN1Exception a1x) {
			throw new IOException("개인키 정보를 복구할 수 없습니다: " + a1x.toString());
		}
		catch (RuntimeException rtx) {
			// Runtime failures from malformed data also surface as IOException, so deserialization
			// reports one error type.
			throw new IOException("개인키 정보를 복구할 수 없습니다: " + rtx.toString());
		}

	}

	/*
	 * 이름으로부터 클래스 객체를 적재합니다.
	 */
	private static Class loadClass(String name) {

		try {

			return Class.forName(name);
		}
		catch (ClassNotFoundException e) {
			// A missing class becomes an unchecked error, so callers need no throws clause.
			NoClassDefFoundError ncde = new NoClassDefFoundError(e.getMessage());
			throw ncde;
		}
	}

}
