/*
 * Abstract Properties map that also carries a name, numeric version and info string, set by a
 * subclass constructor and read back through getters.
 */
package com.aldetor.jasverifier.crypto;

import java.util.Properties;

public abstract class VerifierProperties extends Properties {
	
	private double version;
	private String name;
	private String info;
		
	
	protected VerifierProperties(String name, double version, String info) {
		super();
		this.name = name;
		this.version = version;
		this.info = info;
	}

	
	public String getInfo() {
		return info;
	}


	public String getName() {
		return name;
	}
	
	public double getVersion() {
		return version;
	}
	
	
	@Override
	public String toString() {
		// Replaces the inherited key-value listing, so stored entries never show up here.
		return ( name + ", " + version + ", " + info );
	}

}
