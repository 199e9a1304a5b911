package com.aldetor.jasverifier.pki.pkcs;

import com.aldetor.jasverifier.pki.asn1.ASN1Exception;
import com.aldetor.jasverifier.pki.asn1.AlgorithmID;
import com.aldetor.jasverifier.pki.asn1.DERCoder;
import com.aldetor.jasverifier.pki.asn1.DERInputStream;
import com.aldetor.jasverifier.pki.asn1.SEQUENCE;
import java.io.IOException;
import java.io.InputStream;

public class SignedAndEnvelopedData extends SignedData implements Content, DigestProvider {

    // 메소드

    /**
     * 입력스트림 결합된 봉인 및 서명된 데이터를 디코딩한다.
     */
    @Override
    public void decode(InputStream input) throws IOException, PKCSException {

        // Wrap only when needed, because readSequence exists only on DERInputStream; an existing
        // DERInputStream is used as is.
        if (!(input instanceof DERInputStream)) {
            input = new DERInputStream(input);
        }

        // Every later field is read from this one sequence, so reads must keep the encoded order:
        // version, recipient infos, digest algorithms, encrypted content.
        sequenceStream_ = ((DERInputStream) input).readSequence();

        // 버전(Version)을 디코딩 한다.
        version_ = sequenceStream_.readAsn1Integer().intValue();

        try {
            // 수신자 정보의 배열(RecipientInfos)을 디코딩한다.
            aryRecipientInfos_ = (RecipientInfo[]) SEQUENCE.readArray(DERCoder.decode(sequenceStream_),
                    RecipientInfo.class);

            // 다이제스트 알고리즘 식별자의 배열(DigestAlgorithmIdentifiers)을 디코딩한다.
            digestAlgorithms_.setAlgorithms((AlgorithmID[]) SEQUENCE.readArray(DERCoder.decode(sequenceStream_),
                    AlgorithmID.class));

        } catch (ASN1Exception e) {
            // Failures in the recipient infos and the digest algorithms both end up here with this
            // one message.
            throw new PKCSException("수신자 정보 파싱 오류 발생!");
        }

        // 보호된 콘텐츠 정보(EncryptedContentInfo)를 디코딩한다.
        encryptedContentInfo_ = new EncryptedContentInfo();
        encryptedContentInfo_.decode(sequenceStream_);
        // 보호된 콘텐츠 정보의 콘텐츠 타입을 보관한다.
        contentType_ = encryptedContentInfo_.getContentType();

        readExtras();
    }

}
