/*
 * Keeps PKCS#7 Data content as a byte array and also exposes it through the inherited inputStream.
 * parse and decode both load the whole content into memory, then replace the stream with a fresh
 * one over those bytes. The content can therefore be read again after parsing.
 */
package com.aldetor.jasverifier.pki.pkcs;

import com.aldetor.jasverifier.pki.asn1.ASN1;
import com.aldetor.jasverifier.pki.asn1.OctetString;
import com.aldetor.jasverifier.pki.asn1.Pem;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * PKCS#7 Data content held in memory: Data ::= OCTET STRING.
 */
public class Data extends DataStream implements Content {
   private byte[] data;

   protected Data() {
   }

   public Data(byte[] data) {
      super(new ByteArrayInputStream(data), data.length);
      this.data = data;
   }

   public void parse(InputStream stream) throws IOException, PKCSException {
      super.parse(stream);
      // The stream set up by the parent's parse is drained to its end, so all the content is held
      // in memory here.
      this.data = Pem.readAll(this.inputStream);
      this.inputStream = new ByteArrayInputStream(this.data);
   }

   public void decode(ASN1 asn) throws PKCSException {
      try {
         // A value that is not an OctetString fails the cast; that error, like a read failure, is
         // caught and reported as a PKCSException.
         this.data = ((OctetString) asn).getOctets();
      } catch (Exception e) {
         throw new PKCSException("OctetString이 아닙니다: " + e);
      }
      this.inputStream = new ByteArrayInputStream(this.data);
   }

   public byte[] getData() {
      return this.data;
   }

   public ASN1 toASN1() throws PKCSException {
      return new OctetString(this.data);
   }
}
