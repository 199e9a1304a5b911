package com.aldetor.jasverifier.pki.pkcs;

import com.aldetor.jasverifier.pki.asn1.DERCoder;
import com.aldetor.jasverifier.pki.asn1.ObjectID;
import com.aldetor.jasverifier.pki.x509.X509CRL;
import com.aldetor.jasverifier.pki.x509.X509Certificate;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.io.Serializable;

// ===============================
// Class PKCS7CertList
// ===============================

/**
 *  This class represents a list of X.509 certificates and CRLs in PKCS#7
 *  format. In PKCS#7, those certificates and CRLs are encoded as a so-called
 *  "certificates-only" signed-data.
 *
 *  Applications can use this class as follows (a simple example):
 *  <ul>
 *  <li>    Create an instance of this class from a stream (can be a file or a
 *          byte-array stream):
 *          <pre>
 *          PKCS7CertList certList  = new PKCS7CertList(
 *                                      new java.io.FileInputStream(filePath));
 *          </pre></li>
 *  <li>    Get an array of certificates from the PKCS7CertList object: 
 *          <pre>
 *          X509Certificate[] certs = certList.getCertificates();
 *          </pre></li>
 *  <li>    Get an array of CRLs from the PKCS7CertList object:
 *          <pre>
 *          X509CRL[] crls          = certList.getCRLs();
 *          </pre></li>
 *  </ul>
 *  This class also supports the Java serialization interface.
 */

//==============================================================================
public class PKCS7CertList implements Serializable
{
    /**
     * This is the only state of the object. Every accessor delegates to it, and serialization
     * rebuilds it from the encoded ContentInfo.
     */
    private SignedData signedData;
                    //  you can only have "certificates-only" in the signed data

    //--------------------------------------------------------------------------
    /** Constructs an empty PKCS7 structure which can be filled with certificates
        and CRLs.
     */
    //--------------------------------------------------------------------------
    public PKCS7CertList ()
    {
        // The content type is fixed to signed-data here, so writeTo and getEncoded produce a
        // signed-data ContentInfo even before any certificates or CRLs are set.
        signedData = new SignedData(ObjectID.SIGNED_DATA);
    }
    
    //--------------------------------------------------------------------------
    /** Constructs a PKCS7CertList object from an input stream
     *
     *  @param inputStream a stream containing DER-encoded ASN.1 data
     *
     *  @throws IOException if the input stream cannot be read
     *  @throws PKCSException if the input data cannot be decoded
     */
    //--------------------------------------------------------------------------
    public PKCS7CertList (InputStream inputStream)
        throws IOException, PKCSException
    {
        ContentInfo content = new ContentInfo(inputStream);
        // A ContentInfo that decodes but holds some other content type fails this cast with a
        // ClassCastException, not a PKCSException, so callers catching only the declared
        // exceptions will not see it.
        signedData = (SignedData) content.getContent();
    }
    
    //--------------------------------------------------------------------------
    /** Returns an array of the certificates contained in this PKCS7CertList
     *  object.
     *
     *  @return the array of certificates associated with the PKCS7 object
     */
    //--------------------------------------------------------------------------
    public X509Certificate[] getCertificates() 
    {
        return signedData.getCertificates();
    }
    
    //--------------------------------------------------------------------------
    /** Returns an array of the CRLs contained in this PKCS7CertList object.
     *
     *  @return the array of CRLs associated with the PKCS7 object
     */
    //--------------------------------------------------------------------------
    public X509CRL[] getCRLs()
    {
        return signedData.getCRLs();
    }
    
    //--------------------------------------------------------------------------
    /** Associates the specified array of certificates with this PKCS7CertList
     *  object. Applications may have to set certificates in the PKCS7 object
     *  when they want to encode this object in a stream
     *
     *  @param certificates the array of certificates to associate with 
     *         this PKCS7CertList object
     */
    //--------------------------------------------------------------------------
    public void setCertificates (X509Certificate[] certificates) 
    {
        signedData.setCertificates(certificates);
    }
    
    //--------------------------------------------------------------------------
    /** Associates the specified array of CRLs with this PKCS7CertList
     *  object. Applications may have to set CRLs in the PKCS7 object when
     *  they want to encode this object in a stream
     *
     *  @param crls the array of CRLs to associate with this PKCS7CertList
     *         object
     */
    //--------------------------------------------------------------------------
    public void setCRLs (X509CRL[] crls) 
    {
        signedData.setCRLs(crls);
    }
    
    //--------------------------------------------------------------------------
    /** Writes the contents of this PKCS7CertList object to an output stream,
     *  encoded according to the PKCS#7 protocol
     *
     *  @param outputStream the stream to write the PKCS7CertList data to
     *
     *  @throws IOException if the output stream cannot be written to
     */
    //--------------------------------------------------------------------------
    public void writeTo (OutputStream outputStream)
        throws IOException
    {
        
        try
        {
    	// A new ContentInfo is built on each call and nothing is cached, so earlier calls to
    	// setCertificates or setCRLs are always reflected in the output.
    	DERCoder.encode(new ContentInfo(signedData).toASN1(), outputStream);
        }
        catch (PKCSException ex) {
            // Converted so that writeTo declares only IOException. The PKCSException survives only
            // as the message text.
            throw new IOException(ex.toString());
        }
    }
    
    //--------------------------------------------------------------------------
    /** Returns the ASN.1 byte encoding of the data in this PKCS7CertList object.
     *
     *  @throws PKCSException if the encoding of the PKCS7CertList object fails
     */
    //--------------------------------------------------------------------------
    public byte[] getEncoded ()
        throws PKCSException
    {
        // This also builds a fresh wrapper per call, so repeated calls re-encode the current
        // certificates and CRLs.
        return new ContentInfo(signedData).getEncoded();
    }
    
    //--------------------------------------------------------------------------
    /** Returns a list containing a human readable form of the content of this
     *  PKCS7CertList object
     *
     *  @return a string listing the contents of the signed data structure that
     *          is represented by this PKCS7CertList object
     */
    //--------------------------------------------------------------------------
    @Override
    public String toString()
    {
        return signedData.describe(true);
    }
    
    //--------------------------------------------------------------------------
    /** The method is needed to support the Java serialization interface. It is
     *  invoked when an object of type PKCS7CertList is read
     *
     *  @param inputStream the stream to read the object data from
     *  @throws ClassNotFoundException if the class of the objects to read
     *          cannot be located
     *  @throws IOException if the stream cannot be read from or if a
     *          PKCSException is caught
     */
    //--------------------------------------------------------------------------
    private void readObject (ObjectInputStream inputStream)
        throws ClassNotFoundException, IOException
    {
        try
        {
            // Parses the DER data straight from the object stream instead of calling
            // defaultReadObject. This must stay the exact mirror of writeObject, because the
            // serialized form is the PKCS#7 encoding and not the Java fields.
            ContentInfo contentInfo = new ContentInfo(inputStream);
            signedData = (SignedData) contentInfo.getContent();
        }
        catch (PKCSException ex) {
            // Wrapped as an IOException because readObject may only throw IOException or
            // ClassNotFoundException. Decoding failures surface to the deserializer this way.
            throw new IOException(ex.toString());
        }
    }

    //--------------------------------------------------------------------------
    /** The method is needed to support the Java serialization interface. It is
     *  invoked when an object of type PKCS7CertList is written
     *
     *  @param outputStream the stream to write the object to
     *  @throws IOException if the stream cannot be written to or if a 
     *          PKCSException is caught
     */
    //--------------------------------------------------------------------------
    private void writeObject (ObjectOutputStream outputStream) 
        throws IOException
    {
        try {
            // Writes only the DER bytes, with no defaultWriteObject. Any new field added to this
            // class is therefore not serialized unless it is part of the encoding.
            outputStream.write(getEncoded());
        }
        catch (PKCSException ex) {
            // Same conversion as in writeTo, because writeObject may only throw IOException.
            throw new IOException(ex.toString());
        }
    }
}
