package com.aldetor.jasverifier.pki.asn1;

public class ObjectID extends ASN1{
        public static void register(ObjectID objectId, String str)
    {
        neolookMap.put(objectId, str);
        // Registering always resets the alternate name to empty, so lookupAlt returns "" for this
        // entry.
        neolookAlt.put(objectId, "");
    }

    public static boolean hasValue(String str)
    {
        Object obj = neolookMap.get(str);
        // False both when no entry exists and when the stored name is empty.
        if(obj == null)
            return false;
        if(((String)obj).length() > 0)
            return true;
        else
            return false;
    }

    public static String lookup(String str)
    {
        Object obj = neolookMap.get(str);
        // Missing entries give "" rather than null.
        if(obj == null)
            return "";
        else
            return (String)obj;
    }

    public static String lookupAlt(String str)
    {
        Object obj = neolookAlt.get(str);
        if(obj == null)
            return "";
        else
            return (String)obj;
    }

    @Override
    public Object getContent(){
        return content;
    }
}
