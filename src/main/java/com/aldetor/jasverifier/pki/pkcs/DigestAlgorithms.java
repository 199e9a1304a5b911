package com.aldetor.jasverifier.pki.pkcs;

import com.aldetor.jasverifier.pki.asn1.AlgorithmID;

import java.io.InputStream;
import java.security.DigestException;
import java.security.DigestInputStream;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.Vector;

class DigestAlgorithms extends Vector {

    private final SignedDataStream dataStream;
    
    DigestAlgorithms(SignedDataStream dataStream) {
        this.dataStream = dataStream;
    }
    
    DigestAlgorithms(SignedDataStream dataStream, AlgorithmID[] digestAlgorithms) {
        this.dataStream = dataStream;
        addAlgorithms(digestAlgorithms);
    }
    
    void addAlgorithms(AlgorithmID[] digestAlgorithms) {
        // A null array throws NullPointerException here.
        for (int i = 0; i < digestAlgorithms.length; i++) {
            addAlgorithm(digestAlgorithms[i]);
        }
    }

    void addAlgorithm(AlgorithmID id) {
        addElement(new DigestAlgorithm(dataStream, id));        
    }
    
    void addAlgorithm(AlgorithmID id, byte[] digest) {
        addElement(new DigestAlgorithm(dataStream, id, digest));
    }
    
    // Chains a digesting stream for every algorithm that needs a fresh digest engine.
    InputStream wrapStream(InputStream in, boolean forceCreation) throws DigestException {
        // Each new DigestInputStream wraps the previous one, so reading the returned stream
        // feeds every chained engine. Without forceCreation, entries that already have an engine
        // are left out of the chain.
        for (int i = 0; i < elementCount; i++) {
            DigestAlgorithm da = (DigestAlgorithm) elementData[i];
            if (forceCreation || da.digestEngine == null) {
                try {
                    // The provider is always "hsjpki". A missing provider aborts the loop, so
                    // earlier entries keep their new engines.
                    da.digestEngine = MessageDigest.getInstance(da.algorithmId.getAlgorithmName(), "hsjpki");
                } catch (GeneralSecurityException e1) {
                	throw new DigestException("hsjpki \uc81c\uacf5\uc790\uac00 \uc9c0\uc6d0\ub418\uc9c0 \uc54a\uc2b5\ub2c8\ub2e4.");
                }
                in = new DigestInputStream(in, da.digestEngine);
            }
        }

        // If no entry needed an engine, the caller's stream comes back unwrapped.
        return in;
    }
    
    /**
     * Computes the digest of the given bytes for every algorithm, each with a new digest engine.
     * @param msg
     * @throws DigestException
     */
    void updateAll(byte[] msg) throws DigestException {
        
        for (int i = 0; i < elementCount; i++) {
            DigestAlgorithm da = (DigestAlgorithm) elementData[i];
            try {
            	// A throwaway engine per entry is used, so digestEngine stays as it was. Only
            	// digest changes.
            	da.digest = MessageDigest.getInstance(da.algorithmId.getAlgorithmName(), "hsjpki").digest(msg);
            } catch (GeneralSecurityException e1) {
            	throw new DigestException("hsjpki \uc81c\uacf5\uc790\uac00 \uc9c0\uc6d0\ub418\uc9c0 \uc54a\uc2b5\ub2c8\ub2e4.");
            }
            
        }
        
    }

    AlgorithmID[] getIds() {
    	// The IDs come back in insertion order. The array is empty when nothing was added.
    	AlgorithmID[] result = new AlgorithmID[elementCount];
    	
    	for (int i = 0; i < elementCount; i++) {
            result[i] = ((DigestAlgorithm) elementData[i]).algorithmId;
        }
        return result;
    }
    
    void update(AlgorithmID id, byte[] msg) throws DigestException {
        findAlgorithm(id).update(msg);
    }
    
    byte[] digest(AlgorithmID id) throws DigestException {
        return findAlgorithm(id).digest();
    }
    
    /**
     * Returns the first match, so a later duplicate entry is never reached. No match throws.
     */
    private DigestAlgorithm findAlgorithm(AlgorithmID id) throws DigestException {
    	DigestAlgorithm da = null;
        for (int i = 0; i < elementCount; i++) {
        	da = (DigestAlgorithm) elementData[i];
            if (da.equals(id)) {
                return da;
            }
        }
        throw new DigestException("\uba54\uc2dc\uc9c0 \ub2e4\uc774\uc81c\uc2a4\ud2b8 "+id.getName()+"\uac00 \uc5c6\uc2b5\ub2c8\ub2e4.");
    }

    /**
     * Any exception from the lookup counts as unsupported.
     */
    boolean isSupported(AlgorithmID id) {
        try {
            findAlgorithm(id);
            return true;
        }
        catch( Exception e ) { }
        return false;
    }
}
