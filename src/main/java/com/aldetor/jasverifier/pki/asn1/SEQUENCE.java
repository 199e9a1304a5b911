/*
 * Models an ASN.1 SEQUENCE as a constructed value whose components are added in order, from either
 * an array or a Vector of structures, each converted with toASN1 before being handed to the
 * parent's add. The static decodeArray does the reverse: it creates one instance of a given class
 * for each child of an ASN1 value and decodes that child into it.
 */
package com.aldetor.jasverifier.pki.asn1;

import com.aldetor.jasverifier.pki.common.PkiRuntimeException;

import java.lang.reflect.Array;
import java.util.Enumeration;
import java.util.Vector;

public class SEQUENCE extends Constructed {

	/**
	 * 기본 생성자
	 */
	public SEQUENCE() {
		super();
		// Every other constructor calls this() first, so all instances get this type and the
		// constructed flag.
		this.type = ASN1Type.SEQUENCE;
		this.constructed = true;
	}

	/**
	 * @param indefinite
	 *            무한(indefinite) 길이 형식으로 인코딩할지 결정하는 지시자
	 */
	public SEQUENCE(boolean indefinite) {
		this();
        this.indefinite = indefinite;
	}

	public SEQUENCE(ASN1Structure[] components) throws ASN1Exception {
		this();

		// A null or empty array leaves an empty sequence.
		if (components == null || components.length == 0) {
			return;
		}

		for (int i = 0; i < components.length; i++) {
			super.add(components[i].toASN1());
		}
	}

	public SEQUENCE(Vector componentsV) throws ASN1Exception {
		this();
		ASN1Structure[] components = new ASN1Structure[componentsV.size()];
		Enumeration en = componentsV.elements();
		int k=0;
		while(en.hasMoreElements()){
			// Every Vector element must be an ASN1Structure, otherwise this cast throws
			// ClassCastException.
			components[k] = (ASN1Structure)en.nextElement();
			k++;
		}

		if (components == null || components.length == 0) {
			return;
		}
		for (int i = 0; i < components.length; i++) {
			super.add(components[i].toASN1());
		}
	}

	/**
	 * @param spec
	 *            SEQUENCE타입에 사용되는 ASN1Structure 의 Class. SEQUENCE타입에 정해진
	 *            하나의 값만이 사용되기 때문에 사용.
	 * @return 복호화된 값의 배열
	 * @throws ASN1Exception
	 */
	public static ASN1Structure[] decodeArray(ASN1 value, Class spec) throws ASN1Exception {
		int count = value.size();
		// The array's element type is spec. spec needs an accessible no-argument constructor, and
		// reflection failures are rethrown unchecked as PkiRuntimeException.
		ASN1Structure[] components = (ASN1Structure[]) Array.newInstance(spec, count);

		try {
			for (int i = 0; i < count; i++) {
				components[i] = (ASN1Structure) spec.newInstance();
				components[i].decode(value.get(i));
			}
		} catch (InstantiationException e) {
			throw new PkiRuntimeException(e);
		} catch (IllegalAccessException e) {
			throw new PkiRuntimeException(e);
		}

		return components;
	}

	@Override
	public String toString() {
		// Adds the inherited count field and a component label to the parent's text.
		return super.toString() + count + " 개의 구성요소";
	}
}
