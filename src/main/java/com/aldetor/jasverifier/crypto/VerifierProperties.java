package com.aldetor.jasverifier.crypto;

import java.util.Properties;

public abstract class VerifierProperties extends Properties {
	
	private double value;
	private String first;
	private String second;
		
	
	protected VerifierProperties(String first, double value, String second) {
		super();
		this.first = first;
		this.value = value;
		this.second = second;
	}

	
	public String getSecond() {
		return second;
	}


	public String getFirst() {
		return first;
	}
	
	public double getValue() {
		return value;
	}
	
	
	@Override
	public String toString() {
		// Shows only the three fields, never the stored entries; a null field prints as "null",
		// e.g. "a, 1.5, null".
		return ( first + ", " + value + ", " + second );
	}

}
