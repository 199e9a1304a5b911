package com.aldetor.jasverifier.pki.asn1;

import java.io.IOException;

public class AlgorithmID implements ASN1Structure {
  public ASN1 getParameters() {
    return parameters;
  }

  /**
   * Creates a codec for the given name from the "hsjpki" provider and
   * initialises it with the DER encoding of the algorithm parameters.
   */
  public PkiCodec decode(String password) throws ASN1Exception {
    try {
      // the parameters are required
      if (parameters == null) {
        throw new ASN1Exception("알고리즘 매개변수가 없습니다.");
      }

      PkiCodec pkcsd = PkiCodec.getInstance(password, "hsjpki");

      pkcsd.init(DERCoder.encode(parameters));
      return pkcsd;
    } catch (CodecException e) {
      // Codec and encoding failures become unchecked RuntimeExceptions holding only the message
      // text, so ASN1Exception is the only checked failure callers see.
      throw new RuntimeException(e.toString());
    } catch (IOException e) {
      throw new RuntimeException(e.toString());
    }
  }

}
