package com.aldetor.jasverifier.crypto;

import java.security.PrivateKey;
import java.security.PublicKey;

public abstract class SignatureEngine 
{
	
	protected static final int UNINITIALIZED_STATE = 0;

	protected static final int SIGN_STATE = 1;
	
	protected static final int VERIFY_STATE = 2;
	
	
	private String name;
	
	
	/**
	 * Only initSign and initVerify move this off UNINITIALIZED_STATE.
	 */
	protected int state;
	
	
	protected abstract void engineInitSign(PrivateKey key) 
			throws KeyProblemException;


	protected abstract void engineInitVerify(PublicKey key)
			throws KeyProblemException;


	protected abstract void engineUpdate(byte b) throws EngineStateException;


	protected abstract void engineUpdate(byte[] b, int off, int len)
			throws EngineStateException;


	protected abstract byte[] engineSign() throws EngineStateException;


	protected abstract boolean engineVerify(byte[] sigBytes)
			throws EngineStateException;


	protected abstract void engineSetParameter(String param, Object value)
			throws OperationException;


	protected abstract Object engineGetParameter(String param)
			throws OperationException;

	
	protected SignatureEngine(String name)
	{
		this.name = name;
		
		state = UNINITIALIZED_STATE;
	}
	
	
	@Override
	public Object clone() throws CloneNotSupportedException
	{
		Object o;
		
		// Only subclasses that implement Cloneable can be copied; Object.clone makes a shallow
		// copy.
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
			throws EngineCreationException
	{
		SignatureEngine engine;
		
		try
		{
			// Any EngineException from the null-provider lookup becomes an
			// EngineCreationException.
			engine = getInstance(name, null);
		}
		catch (EngineException e)
		{
			throw new EngineCreationException("Internal Error!");
		}
		
		return(engine);
	}
	
	
	public static SignatureEngine getInstance(String name,
			                                  String provider)
			throws EngineException, EngineCreationException
	{
		SignatureEngine engine;
		
		// creation is delegated to the engine factory
		engine = EngineFactory.getSignatureEngine(name, provider);
			
		return(engine);
	}


	public final byte[] sign() throws EngineStateException
	{
		byte[] sig;
		
		// State is not reset after signing here, so repeated sign calls stay allowed.
		if (state == SIGN_STATE)
			sig = engineSign();
		else
			throw new EngineStateException("Not in signing state.");
		
		return(sig);
	}
	
	
	public final void update (byte b) throws EngineStateException
	{
		// Data is accepted in signing or verify state; only the uninitialized state is refused.
		if (state != UNINITIALIZED_STATE)
			engineUpdate(b);
		else
			throw new EngineStateException ("Not initialized.");
	}


	public final void update (byte[] b) throws EngineStateException
	{
		// A null array throws NullPointerException here, before the state check.
		update(b, 0, b.length);
	}


	public final void update (byte[] b, int off, int len)
			throws EngineStateException
	{
		if (state != UNINITIALIZED_STATE)
			engineUpdate(b, off, len);
		else
			throw new EngineStateException ("Not initialized.");
	}


	public final boolean verify(byte[] sigBytes)
		     				    throws EngineStateException
	{
		boolean verified;
		
		if (state == VERIFY_STATE)
			verified = engineVerify(sigBytes);
		else
			throw new EngineStateException("Not in verify state.");

		return(verified);
	}
	

	public final void initSign(PrivateKey key)
			throws KeyProblemException
	{
		// State changes only after engineInitSign returns, so a rejected key leaves the previous
		// state in force.
		engineInitSign(key);
		state = SIGN_STATE;
	}


	public final void initVerify(PublicKey key)
			throws KeyProblemException
	{
		// As in initSign, a failed engineInitVerify keeps the old state.
		engineInitVerify(key);
		state = VERIFY_STATE;
	}
}
