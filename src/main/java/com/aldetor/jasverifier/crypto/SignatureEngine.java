/*
 * Signs and checks signatures through a small state machine. A new engine starts uninitialized,
 * and initSign or initVerify moves it into signing or verifying state. update feeds data in either
 * of those states, while sign and verify each run only in their own state. The public final
 * methods check the state and then call protected abstract engine hooks. getInstance always builds
 * the nested subclass, which forwards each hook to a java.security.Signature.
 */
package com.aldetor.jasverifier.crypto;

import com.aldetor.jasverifier.common.security.HsjpkiProvider;

import java.security.InvalidKeyException;
import java.security.InvalidParameterException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Signature;
import java.security.SignatureException;

public abstract class SignatureEngine 
{
	
	protected static final int UNINITIALIZED_STATE = 0;

	protected static final int SIGN_STATE = 1;
	
	protected static final int VERIFY_STATE = 2;
	
	
	private String name;
	
	
	/**
	 * Holds one of the three state constants; in this file only the constructor, initSign and
	 * initVerify assign it.
	 */
	protected int state;
	
	
	protected abstract void engineInitSign(PrivateKey key) 
			throws InvalidKeyException;


	protected abstract void engineInitVerify(PublicKey key)
			throws InvalidKeyException;


	protected abstract void engineUpdate(byte b) throws SignatureException;


	protected abstract void engineUpdate(byte[] b, int off, int len)
			throws SignatureException;


	protected abstract byte[] engineSign() throws SignatureException;


	protected abstract boolean engineVerify(byte[] sigBytes)
			throws SignatureException;


	protected abstract void engineSetParameter(String param, Object value)
			throws InvalidParameterException;


	protected abstract Object engineGetParameter(String param)
			throws InvalidParameterException;

	
	protected SignatureEngine(String name)
	{
		this.name = name;
		
		state = UNINITIALIZED_STATE;
	}
	
	
	@Override
	public Object clone() throws CloneNotSupportedException
	{
		Object o;
		
		// Only subclasses that implement Cloneable get Object's shallow copy; ProviderSignature
		// does not, so cloning an engine from getInstance throws.
		if (this instanceof Cloneable)
			o = super.clone();
		else
			throw new CloneNotSupportedException
			("This class does not implement the Cloneable interface.");
		
		return(o);
	}
	
	
	public final String getName()
	{
		return(name);
	}


	public static SignatureEngine getInstance(String name)
			throws NoSuchAlgorithmException
	{
		SignatureEngine engine;
		
		try
		{
			// Any NoSuchProviderException from the null-provider lookup becomes a
			// NoSuchAlgorithmException.
			engine = getInstance(name, null);
		}
		catch (NoSuchProviderException e)
		{
			throw new NoSuchAlgorithmException("Internal Error!");
		}
		
		return(engine);
	}
	
	
	/**
	 * A null provider takes the first installed provider with the algorithm; an unknown provider
	 * name raises NoSuchProviderException from the lookup.
	 */
	public static SignatureEngine getInstance(String name,
			                                  String provider)
			throws NoSuchProviderException, NoSuchAlgorithmException
	{
		// creation is delegated to the provider's java.security.Signature
		return new ProviderSignature(name, provider);
	}


	public final byte[] sign() throws SignatureException
	{
		byte[] sig;
		
		// java.security.Signature resets itself after sign, so the engine stays in signing state
		// and can sign fresh data without another initSign.
		if (state == SIGN_STATE)
			sig = engineSign();
		else
			throw new SignatureException("Not in signing state.");
		
		return(sig);
	}
	
	
	public final void update (byte b) throws SignatureException
	{
		// Data is accepted in both signing and verifying states; only an engine that was never
		// initialized rejects it.
		if (state != UNINITIALIZED_STATE)
			engineUpdate(b);
		else
			throw new SignatureException ("Not initialized.");
	}


	public final void update (byte[] b) throws SignatureException
	{
		// A null array throws NullPointerException here at b.length, before the state check runs.
		update(b, 0, b.length);
	}


	public final void update (byte[] b, int off, int len)
			throws SignatureException
	{
		// Bounds of off and len are not checked here; the engine hook handles any bad range.
		if (state != UNINITIALIZED_STATE)
			engineUpdate(b, off, len);
		else
			throw new SignatureException ("Not initialized.");
	}


	public final boolean verify(byte[] sigBytes)
		     				    throws SignatureException
	{
		boolean verified;
		
		if (state == VERIFY_STATE)
			verified = engineVerify(sigBytes);
		else
			throw new SignatureException("Not in verify state.");

		return(verified);
	}
	

	public final void initSign(PrivateKey key)
			throws InvalidKeyException
	{
		engineInitSign(key);
		// The state changes only after engineInitSign returns, so a rejected key leaves the
		// previous state in place.
		state = SIGN_STATE;
	}


	public final void initVerify(PublicKey key)
			throws InvalidKeyException
	{
		engineInitVerify(key);
		// Same ordering as initSign; calling this on a signing engine switches it to verifying.
		state = VERIFY_STATE;
	}


	/**
	 * A SignatureEngine whose work is done by the provider's java.security.Signature; a null
	 * provider name takes the first installed provider that has the algorithm.
	 */
	private static class ProviderSignature extends SignatureEngine
	{
		private final Signature signature;

		ProviderSignature(String name, String provider)
				throws NoSuchAlgorithmException, NoSuchProviderException
		{
			super(name);
			// Runs on every construction, before the algorithm lookup.
			HsjpkiProvider.install();
			// Algorithm or provider failures surface here, so getInstance never returns an engine
			// without a backing Signature.
			signature = (provider == null) ? Signature.getInstance(name)
					: Signature.getInstance(name, provider);
		}

		protected void engineInitSign(PrivateKey key) throws InvalidKeyException
		{
			signature.initSign(key);
		}

		protected void engineInitVerify(PublicKey key) throws InvalidKeyException
		{
			signature.initVerify(key);
		}

		protected void engineUpdate(byte b) throws SignatureException
		{
			signature.update(b);
		}

		protected void engineUpdate(byte[] b, int off, int len) throws SignatureException
		{
			signature.update(b, off, len);
		}

		protected byte[] engineSign() throws SignatureException
		{
			return(signature.sign());
		}

		protected boolean engineVerify(byte[] sigBytes) throws SignatureException
		{
			return(signature.verify(sigBytes));
		}

		@SuppressWarnings("deprecation")
		protected void engineSetParameter(String param, Object value)
		{
			// Passes the key and value straight to the deprecated string-keyed API of Signature,
			// which does any validation.
			signature.setParameter(param, value);
		}

		@SuppressWarnings("deprecation")
		protected Object engineGetParameter(String param)
		{
			return(signature.getParameter(param));
		}
	}
}
