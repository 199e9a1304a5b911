package com.aldetor.jasverifier.pki.pkcs;

import com.aldetor.jasverifier.crypto.DigestSource;
import com.aldetor.jasverifier.pki.asn1.AlgorithmID;
import com.aldetor.jasverifier.pki.common.PkiRuntimeException;

import java.security.MessageDigest;

/**
 * PKCS #7 - 메시지 다이제스트 알고리즘
 */
class DigestAlgorithm {
	/** 이 클래스가 사용되는 서명 데이터의 스트림 */
	private final SignedDataStream signedDataStream;

	/** 다이제스트 알고리즘 식별자 */
	AlgorithmID algorithmId;
	/** 다이제스트가 설정되지 않았을 때 이를 계산하는 원본 */
	DigestSource digestSource;
	/** 메시지를 인코딩한 다이제스트 */
	byte[] digest;
	/** 스트림을 읽으며 다이제스트를 계산하는 엔진 */
	MessageDigest digestEngine;

	/***
	 * 인스턴트 생성자
	 * 
	 * @param stream 최초 초기화가 일어나는 {@link SignedDataStream} 개체
	 * @param algorithmId 알고리즘 식별자 
	 */
	DigestAlgorithm(SignedDataStream stream, AlgorithmID algorithmId) {
		this.signedDataStream = stream;
		this.algorithmId = algorithmId;
	}

	/***
	 * 인스턴트 생성자
	 * 
	 * @param stream 최초 초기화가 일어나는 {@link SignedDataStream} 개체
	 * @param algorithmId 알고리즘 식별자 
	 * @param digest 다이제스트
	 */
	DigestAlgorithm(SignedDataStream stream, AlgorithmID algorithmId, byte[] digest) {
		this(stream, algorithmId);
		this.digest = digest;
	}
	
	/***
	 * 현재의 알고리즘에 따라 나타나야 할 다이제스트를 반환한다. 
	 * 
	 * @return 다이제스트
	 */
	byte[] getDigest() {
		if (this.digest == null) {
			// With neither a stored digest nor a source there is nothing to return, so a
			// PkiException is thrown.
			if (digestSource == null) {
				throw new PkiRuntimeException("\uba54\uc2dc\uc9c0 \ub2e4\uc774\uc81c\uc2a4\ud2b8\uac00 \uc544\uc9c1 \ucd08\uae30\ud654\ub418\uc9c0 \uc54a\uc558\uc2b5\ub2c8\ub2e4.");
			}
			
			// Computed once and cached, so later calls return the same array and a source assigned
			// afterwards is not consulted.
			this.digest = digestSource.compute();
		}
		
		return this.digest;
	}
	
	/***
	 * 명시적으로 메시지 다이제스트를 돌려받아야 하는 경우, 이를 설정할 수 있는 메서드이다.
	 * 
	 * @param digest 설정할 다이제스트
	 */
	void setDigest(byte[] digest) {
		this.digest = digest;
	}

	void update(byte[] msg) {
		digestEngine.update(msg);
	}

	/** 엔진의 다이제스트를 끝내 보관하고 반환한다. */
	byte[] digest() {
		if (this.digest == null && digestEngine != null) {
			this.digest = digestEngine.digest();
		}
		return getDigest();
	}
	
	/***
	 * 알고리즘 식별자 일치 판독을 위한 메서드
	 * @param o 메시지 다이제스트 또는 알고리즘 식별자
	 */
	@Override
	public boolean equals(Object o) {
		try {
			// Only the OIDs are compared, so a bare AlgorithmID can also match; any exception
			// while reading them, such as a null identifier, yields false.
			if (o instanceof DigestAlgorithm)
				return algorithmId.getObjectId().equals(((DigestAlgorithm)o).algorithmId.getObjectId());
			else if (o instanceof AlgorithmID)
				return algorithmId.getObjectId().equals(((AlgorithmID)o).getObjectId());
		} catch (Exception e) {
		}

		return false;
	}
}
