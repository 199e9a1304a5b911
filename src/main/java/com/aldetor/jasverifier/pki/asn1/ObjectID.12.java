package com.aldetor.jasverifier.pki.asn1;

/**
 * ASN.1 OBJECT IDENTIFIER
 * 
 *
 */
public class ObjectID extends ASN1{

	//  한국정보인증
    public static ObjectID CIVIL_PERSONAL_GENERAL_1 			= new ObjectID("1.2.410.200004.5.2.1.2", "1\ub4f1\uae09\uac1c\uc778(\ubc94\uc6a9)", "\ud55c\uad6d\uc815\ubcf4\uc778\uc99d");
    public static ObjectID TEMPORARY_SPECIAL_1 					= new ObjectID("1.2.410.200004.5.2.1.3", "\uc784\uc2dc(\ud2b9\ubcc4\ub4f1\uae09)", "\ud55c\uad6d\uc815\ubcf4\uc778\uc99d");
    public static ObjectID SERVER_GENERAL_1 					= new ObjectID("1.2.410.200004.5.2.1.4", "1\ub4f1\uae09\uc11c\ubc84(\ubc94\uc6a9)", "\ud55c\uad6d\uc815\ubcf4\uc778\uc99d");
    public static ObjectID SPECIAL_A 							= new ObjectID("1.2.410.200004.5.2.1.5", "A(\ud2b9\ubcc4\ub4f1\uae09)", "\ud55c\uad6d\uc815\ubcf4\uc778\uc99d");		
    /**
     * This OID extends SPECIAL_A's OID by one more arc (.140), so a prefix or starts-with test
     * against SPECIAL_A also matches it. Compare whole OID strings, or test this one first.
     */
    public static ObjectID PERSONAL_PARENT_SPECIAL				= new ObjectID("1.2.410.200004.5.2.1.5.140", "\uac1c\uc778/\ud559\ubd80\ubaa8(\ud2b9\ubcc4\ub4f1\uae09)", "\ud55c\uad6d\uc815\ubcf4\uc778\uc99d");   ///SPECIAL_A와 구분해야 함
    public static ObjectID SPECIAL_B 							= new ObjectID("1.2.410.200004.5.2.1.6", "B(\ud2b9\ubcc4\ub4f1\uae09)", "\ud55c\uad6d\uc815\ubcf4\uc778\uc99d");
    public static ObjectID	E_CIVIL_PERSONAL_RESTRICTED			= new ObjectID("1.2.410.200004.5.2.1.7.1", "\uc740\ud589/\ubcf4\ud5d8/\uc2e0\uc6a9\uce74\ub4dc\uac1c\uc778(\uc6a9\ub3c4\uc81c\ud55c)", "\ud55c\uad6d\uc815\ubcf4\uc778\uc99d");

    //  GPKI (전자정부)
    public static ObjectID corporateBusinessGeneral 			= new ObjectID("1.2.410.100001.2.1.1", "\uc804\uc790\uad00\uc778", "GPKI");
    public static ObjectID COMPUTER_USE 						= new ObjectID("1.2.410.100001.2.1.2", "\ucef4\ud4e8\ud130\uc6a9", "GPKI");
    public static ObjectID CORPORATE_SPECIAL 					= new ObjectID("1.2.410.100001.2.1.3", "\uc804\uc790\ud2b9\uc218\uad00\uc778", "GPKI");

    /**
     * This sits under arc 1.2.410.100001.2.2, not .2.1 like the three entries above, so a match on
     * the .2.1 prefix will not catch it.
     */
    public static ObjectID CIVIL_SERVANT 						= new ObjectID("1.2.410.100001.2.2.1", "\uacf5\ubb34\uc6d0.\uc804\uc790\uc11c\uba85", "GPKI");

}
