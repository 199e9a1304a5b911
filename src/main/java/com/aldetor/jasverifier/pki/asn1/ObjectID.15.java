package com.aldetor.jasverifier.pki.asn1;

public class ObjectID extends ASN1 {

    @Override
    public void setValue(Object value) {
        // A non-String value throws ClassCastException; null is stored as is.
        this.text = (String)value;
    }

    public String getText()  {
        return text;
    }

    /** Looks the identifier up in {@code lookup}, falling back to the identifier itself. */
    public String getLookupText() {
        String x = (String) lookup.get(text);
        // An empty mapping counts as missing, so a blank entry never replaces the identifier.
        if (x==null || x.length()==0) {
            x = text;
        }
        return x;
    }

    /** Tries {@code preferredLookup}, then {@code lookup}, then the identifier itself. */
    public String getFallbackText() {
        String x = (String) preferredLookup.get(text);
        if (x==null || x.length()==0) {
            x = (String) lookup.get(text);
        }
        if (x==null || x.length()==0) {
            x = text;
        }
        return x;
    }

}
