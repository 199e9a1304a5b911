package com.aldetor.jasverifier.pki.asn1;

/**
 * 알고리즘을 나타내는 ASN.1 클래스.
 */
public class AlgorithmID implements ASN1Structure {

    /**
     * 알고리즘 식별자에 맞는 값을 여러 디코더로 차례로 구한다.
     */
    public Object getValue() throws DecodeException {
        // Decoders are tried in this order and the first result wins; any exception only moves on
        // to the next attempt.
        try {
            return AlgorithmDecoder.decode(algorithm.getName(), "hsjpki");
        } catch (Exception e) {
        }
        try {
            return LegacyDecoder.decode(algorithm.getAlias(), "hsjpki");
        } catch (Exception e) {
        }
        try {
            return SecondaryDecoder.decode(algorithm.getAlias(), "hsjpki");
        } catch (Exception e) {
        }
        try {
            return SecondaryDecoder.decode(algorithm.getName(), "hsjpki");
        } catch (Exception e) {
            // Only this last failure is reported, by name; causes from earlier attempts are
            // dropped.
            throw new DecodeException(algorithm.getName() + "이 구현되어 있지 않습니다.");
        }
    }
}
