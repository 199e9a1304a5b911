/*
 * Holds six strings and one byte array as configuration, each read and written through a plain
 * getter and setter with no checks.
 */
package com.aldetor.jasverifier.config;

public class Settings {
	
	/**
	 * Each field stays null until its setter runs.
	 */
	private String textA;
	private String textB;
	private String textC;
	private String textD;
	private String textE;
	private byte[] bytesF;
	private String textG;
	
	
	
	public String getTextG() {
		return textG;
	}
	public void setTextG(String textG) {
		this.textG = textG;
	}
	/**
	 * Returns the stored array itself, not a copy, so caller edits change this object.
	 */
	public byte[] getBytesF() {
		return bytesF;
	}
	/**
	 * Stores the caller's array reference as is.
	 */
	public void setBytesF(byte[] bytesF) {
		this.bytesF = bytesF;
	}
	public String getTextB() {
		return textB;
	}
	public void setTextB(String textB) {
		this.textB = textB;
	}
	public String getTextD() {
		return textD;
	}
	public void setTextD(String textD) {
		this.textD = textD;
	}
	public String getTextC() {
		return textC;
	}
	public void setTextC(String textC) {
		this.textC = textC;
	}
	public String getTextE() {
		return textE;
	}
	public void setTextE(String textE) {
		this.textE = textE;
	}	
	public String getTextA() {
		return textA;
	}
	public void setTextA(String textA) {
		this.textA = textA;
	}

}
