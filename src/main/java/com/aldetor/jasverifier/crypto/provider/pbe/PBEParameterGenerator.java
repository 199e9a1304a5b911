/*
 * Produces PBE algorithm parameters made of a fresh random salt and an iteration count, wrapped in
 * an AlgorithmParameters object from a named provider. Either engineInit overload sets the salt
 * length and random source, and the spec overload also sets the iteration count.
 * engineGenerateParameters then reads that state. Without init, the defaults are an 8-byte salt
 * and 1 iteration.
 */
package com.aldetor.jasverifier.crypto.provider.pbe;

import java.security.AlgorithmParameterGeneratorSpi;
import java.security.NoSuchProviderException;
import java.security.NoSuchAlgorithmException;
import java.security.AlgorithmParameters;
import java.security.spec.AlgorithmParameterSpec;
import java.security.spec.InvalidParameterSpecException;
import javax.crypto.spec.PBEParameterSpec;
import java.security.InvalidAlgorithmParameterException;

import java.security.SecureRandom;

public class PBEParameterGenerator extends AlgorithmParameterGeneratorSpi
{

    private int saltLength;
    private int iterationCount;
    private SecureRandom secureRandom;

    public PBEParameterGenerator()
    {
        saltLength = 8;
        iterationCount = 1;
    }

    @Override
    protected void engineInit(int size, SecureRandom secureRandom)
    {
        // Size is taken as the salt length in bytes, and the iteration count keeps its earlier
        // value.
        saltLength = size;
        this.secureRandom = secureRandom;
    }

    @Override
    protected void engineInit(AlgorithmParameterSpec algorithmParameterSpec, SecureRandom secureRandom)
            throws InvalidAlgorithmParameterException
    {
        this.secureRandom = secureRandom;
        // Any other spec type, null included, is rejected, but secureRandom has already been
        // replaced by then.
        if (algorithmParameterSpec instanceof PBEGenParameterSpec)
        {
            saltLength = ((PBEGenParameterSpec)algorithmParameterSpec).getSaltLength();
            iterationCount = ((PBEGenParameterSpec)algorithmParameterSpec).getIterationCount();
        } else
        {
            throw new InvalidAlgorithmParameterException("매개변수는 PBEGenParameterSpec의 인스턴스가 되어야 합니다.");
        }
    }

    @Override
    protected AlgorithmParameters engineGenerateParameters()
    {
        try
        {
            // The random source is created lazily, so passing null to either init still works.
            if (secureRandom == null)
                secureRandom = new SecureRandom();
            byte salt[] = new byte[saltLength];
            secureRandom.nextBytes(salt);
            PBEParameterSpec spec = new PBEParameterSpec(salt, iterationCount);
            // Each checked failure below is rethrown unchecked, carrying only the exception's text
            // and not the exception as cause.
            AlgorithmParameters parameters = AlgorithmParameters.getInstance("PBE", "hsjpki");
            parameters.init(spec);
            return parameters;
        }
        catch(InvalidParameterSpecException e)
        {
            throw new RuntimeException(e.toString());
        }
        catch(NoSuchAlgorithmException e)
        {
            throw new RuntimeException(e.toString());
        }
        catch(NoSuchProviderException e)
        {
            throw new RuntimeException(e.toString());
        }
    }
}
