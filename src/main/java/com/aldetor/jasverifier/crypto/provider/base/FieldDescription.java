package com.aldetor.jasverifier.crypto.provider.base;

/**
 * The name and description of an ASN.1 field.
 */
public class FieldDescription {

	private final String name;

	private final String description;

	public FieldDescription(String name, String description) {
		this.name = name;
		this.description = description;
	}

	public String getName() {
		return name;
	}

	public String getDescription() {
		return description;
	}
}
