/*
 * Models an identity entry tagged with ObjectID.ID_KISA_IDENTIFY_DATA: a string value plus
 * optional AVA attributes keyed by their type. decode unpacks a ConSpec whose first element is
 * that OID and whose second wraps a SEQUENCE holding the value and, optionally, an attribute
 * SEQUENCE. toASN1 rebuilds the same shape, and getEncoded serializes it. equals compares value
 * and attributes, while hashCode relies on the toString text.
 */
package com.aldetor.jasverifier.pki.asn1;

import com.aldetor.jasverifier.pki.Encoding.EncodingException;

import java.util.Enumeration;
import java.util.Hashtable;

public class KisaName implements ASN1Structure {
    /**
     * Keyed by attribute type, so an AVA whose type is already present replaces the earlier one,
     * whether it comes from decode, put or add.
     */
    protected Hashtable attributes = new Hashtable();
    private String value;

    /*
	 * constructors
	 */
	public KisaName() { }

	public KisaName(final byte[] encoded) throws ASN1Exception {
		this(new ASN1Info(encoded).toASN1());
	}

	public KisaName(final ASN1 asn) throws ASN1Exception {
		decode(asn);
	}

	/*
	 * initialize
	 */
	public void decode(final ASN1 asn) throws ASN1Exception {
        try {
            ConSpec otherName = (ConSpec) asn;
            // Object ID
            ObjectID oid = (ObjectID) otherName.get(0);
            if (!oid.equals(ObjectID.ID_KISA_IDENTIFY_DATA))
                throw new ASN1Exception("ObjectID가 적당하지 않습니다.");

            // The second element is a tag wrapping the identify-data SEQUENCE; that SEQUENCE's
            // first element holds the value string.
            SEQUENCE identifyData = (SEQUENCE) ((ConSpec) otherName.get(1)).get(0);

            value = (String) identifyData.get(0).getValue();

            // Attributes are read only when the SEQUENCE has exactly two elements; any other size
            // leaves the map unchanged.
            if (identifyData.size() == 2) {
                SEQUENCE set = (SEQUENCE) identifyData.get(1);
                for (int i = 0; i < set.size(); i++) {
                    AVA pair = new AVA(set.get(i));
                    attributes.put(pair.getType(), pair);
                }
            }
        } catch (Exception e) {
            // A cast or index failure on a malformed structure surfaces here as ASN1Exception
            // carrying the cause's text.
            throw new ASN1Exception(e.toString());
        }
	}

    public AVA get(ObjectID type) {
		return (AVA) attributes.get(type);
	}

	public AVA getFirst() {
		// Hashtable order is unspecified, so "first" is whichever entry the enumeration yields; an
		// empty map throws NoSuchElementException.
		return (AVA) attributes.elements().nextElement();
	}

	public void put(ObjectID type, Object value) {
		attributes.put(type, new AVA(type, value));
	}

	public void add(AVA pair) {
		attributes.put(pair.getType(), pair);
	}

	public Enumeration elements() {
		return attributes.elements();
	}

	/*
	 * overriding methods of Object
	 */
	@Override
	public int hashCode() {
		return toString().hashCode();
	}

	/*
	 * implementing ASN1Structure
	 */
	public ASN1 toASN1() {
		SEQUENCE attrs = new SEQUENCE();
		attrs.add(new UTF8String(value));

		// An empty map omits the second element, which matches the two-element check in decode.
		if (attributes.size() != 0) {
			SEQUENCE values = new SEQUENCE();
			for (Enumeration e = attributes.elements(); e.hasMoreElements();)
				values.add(((AVA) e.nextElement()).toASN1());
			attrs.add(values);
		}

		ConSpec cs0 = new ConSpec(0, attrs);
		ConSpec ret = new ConSpec(0, ObjectID.ID_KISA_IDENTIFY_DATA);
		ret.add(cs0);

		return ret;
	}

	public byte[] getEncoded() {
		try {
			return new ASN1Info(toASN1()).getEncoded();
		} catch (Exception e) {
			throw new EncodingException(e.toString());
		}
	}

    @Override
    public boolean equals(final Object o) {
        if (!(o instanceof KisaName))
            return false;

        KisaName another = (KisaName) o;

        // The same attribute count makes a match of each of this name's attributes a match of all.
        if (!another.getValue().equals(value) || another.attributes.size() != attributes.size())
            return false;

        boolean ret = true;

        for (Enumeration e = attributes.keys(); e.hasMoreElements();) {
            ObjectID type = (ObjectID) e.nextElement();

            // The key comes from this map, so the left side is non-null; a type missing from the
            // other name yields null, and equals is then false.
            if (!get(type).equals(another.get(type))) {
                ret = false;
                break;
            }
        }

        return ret;
    }

    /*
	 * getters and setters
	 */
	public String getValue() {
		return value;
	}

	public void setValue(final String value) {
		this.value = value;
	}

	@Override
	public String toString() {
		StringBuffer sb = new StringBuffer();

		sb.append(value);

		if (attributes.size() > 0) {
			sb.append("(");
			for (Enumeration e = attributes.elements(); e.hasMoreElements();) {
				AVA pair = (AVA) e.nextElement();
				sb.append(pair.toString());
				sb.append(", ");
			}
			// Removes the ", " left after the last pair, so two pairs render as "v(a, b)".
			sb.setLength(sb.length() - 2);
			sb.append(")");
		}

		return sb.toString();
	}
}
