package com.aldetor.jasverifier.pki.asn1;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Hashtable;
import java.util.StringTokenizer;

public class ObjectID extends ASN1 {
	private String name;
	/**
	 * toString checks this field, not the descriptions table; while it is null, toString returns
	 * just getName().
	 */
	private String description;
	/** The dotted form of the identifier. */
	private String oid;

	private static Hashtable byName = new Hashtable();
	/**
	 * Maps a dotted string to its name. These tables are declared before the constants because
	 * static initializers run in textual order and each constant's constructor writes into them; a
	 * table declared after the constants would still be null and the first constructor would throw
	 * NullPointerException.
	 */
	private static Hashtable names = new Hashtable();
	/**
	 * Maps a dotted string to its description. Hashtable rejects null keys and values, so a null
	 * identifier, name or description passed to a constructor or register throws
	 * NullPointerException.
	 */
	private static Hashtable descriptions = new Hashtable();

	/**
	 * Three-argument constants store their third argument in descriptions, so for commonName
	 * getName returns the Korean label and getDescription returns "cn".
	 */
	public static ObjectID commonName = new ObjectID("2.5.4.3", "일반명", "cn");
	public static ObjectID countryName = new ObjectID("2.5.4.6", "국가명", "c");
	public static ObjectID localityName = new ObjectID("2.5.4.7", "지역명", "L");
	public static ObjectID stateOrProvinceName = new ObjectID("2.5.4.8", "시도명", "ST");
	public static ObjectID streetAddress = new ObjectID("2.5.4.9", "세부주소", "STREET");
	public static ObjectID organizationName = new ObjectID("2.5.4.10", "기관명", "o");
	public static ObjectID organizationalUnitName = new ObjectID("2.5.4.11", "부서명", "ou");
/**
 * Shared OID constants, each pairing a dotted identifier with a Korean display name.
 */
	//---------------------------------------------------------------------
	// names
	public static ObjectID title					= new ObjectID("2.5.4.12", "직위", "T");
	public static ObjectID surname					= new ObjectID("2.5.4.4", "성", "SN");
	/**
	 * Two-argument constants leave the description entry empty, so getDescription falls back to
	 * the name.
	 */
	public static ObjectID givenName				= new ObjectID("2.5.4.42", "이름");
	public static ObjectID initials					= new ObjectID("2.5.4.43", "이니셜");
	public static ObjectID generationQualifier		= new ObjectID("2.5.4.44", "세대 한정자");
	public static ObjectID uniqueIdentifier			= new ObjectID("2.5.4.45", "유일 식별자");
	public static ObjectID dnQualifier				= new ObjectID("2.5.4.46", "DN 한정자");
	public static ObjectID domainComponent			= new ObjectID("0.9.2342.19200300.100.1.25", "도메인 구성요소", "DC");

	//---------------------------------------------------------------------
	// pkcs7
	public static ObjectID pkcs7					= new ObjectID("1.2.840.113549.1.7", "PKCS#7");
	public static ObjectID pkcs7Data				= new ObjectID("1.2.840.113549.1.7.1", "PKCS#7 data");

    // Message Format
    public static ObjectID pkcs7SignedData = new ObjectID("1.2.840.113549.1.7.2", "PKCS#7 signedData");
    public static ObjectID pkcs7EnvelopedData = new ObjectID("1.2.840.113549.1.7.3", "PKCS#7 envelopedData");
    public static ObjectID pkcs7SignedAndEnvelopedData = new ObjectID("1.2.840.113549.1.7.4", "PKCS#7 signedAndEnvelopedData");
    public static ObjectID pkcs7DigestedData = new ObjectID("1.2.840.113549.1.7.5", "PKCS#7 digestedData");
    public static ObjectID pkcs7EncryptedData = new ObjectID("1.2.840.113549.1.7.6", "PKCS#7 encryptedData");


    // SignAttribute
    public static ObjectID pkcs9 = new ObjectID("1.2.840.113549.1.9", "PKCS#9");
    public static ObjectID emailAddress = new ObjectID("1.2.840.113549.1.9.1", "전자우편 주소", "EMAIL");
    public static ObjectID unstructuredName = new ObjectID("1.2.840.113549.1.9.2", "비정형 명칭");
    public static ObjectID contentType = new ObjectID("1.2.840.113549.1.9.3", "내용 타입");
    public static ObjectID messageDigest = new ObjectID("1.2.840.113549.1.9.4", "메시지 다이제스트");
    public static ObjectID signingTime = new ObjectID("1.2.840.113549.1.9.5", "서명 일자");


// Public static constants that each pair a PKCS #9 attribute object
// identifier with a descriptive label.
    
    public static ObjectID counterSignature =                    new ObjectID("1.2.840.113549.1.9.6", "상대 서명");
    public static ObjectID challengePassword =                   new ObjectID("1.2.840.113549.1.9.7", "챌린지 패스워드");
    public static ObjectID unstructuredAddress =                 new ObjectID("1.2.840.113549.1.9.8", "비정형 주소");
    public static ObjectID extendedCertificateAttributes =       new ObjectID("1.2.840.113549.1.9.9", "확장형 인증서 속성");
    
    public static ObjectID signingDescription =                  new ObjectID("1.2.840.113549.1.9.13", "서명 해설");
    public static ObjectID smimeCapabilities =                   new ObjectID("1.2.840.113549.1.9.15", "대칭 능력");
    
    public static ObjectID friendlyName =                        new ObjectID("1.2.840.113549.1.9.20", "명칭");
    public static ObjectID localKeyId =                          new ObjectID("1.2.840.113549.1.9.21", "로컬 키 식별자");
    
    public static ObjectID certTypes =                           new ObjectID("1.2.840.113549.1.9.22", "인증 타입");
    
    public static ObjectID x509Certificate =                     new ObjectID("1.2.840.113549.1.9.22.1", "X.509 인증서");

    

	public static ObjectID SDSI_CERTIFICATE = new ObjectID("1.2.840.113549.1.9.22.2", "SDSI 인증서");
	public static ObjectID CRL_TYPE = new ObjectID("1.2.840.113549.1.9.23", "CRL 타입");
	public static ObjectID X509_CRL = new ObjectID("1.2.840.113549.1.9.23.1", "X.509 CRL");

	/** CPS의 위치 */
	public static ObjectID ID_PKIX_CPS = new ObjectID("1.3.6.1.5.5.7.2.1", "id-pkix-cps");
	public static ObjectID ID_PKIX_UNOTICE = new ObjectID("1.3.6.1.5.5.7.2.2", "id-pkix-unotice");
	public static ObjectID ID_KISA_IDENTIFY_DATA = new ObjectID("1.2.410.200004.10.1.1", "id-kisa-identifyData");
	public static ObjectID ID_VID = new ObjectID("1.2.410.200004.10.1.1.1", "id-VID");

	public static ObjectID ID_PBKDF2 = new ObjectID("1.2.840.113549.1.5.12", "id-PBKDF2");
	public static ObjectID ID_HMAC_WITH_SHA1 = new ObjectID("1.2.840.113549.2.7", "id_hmacWithSHA1");

	public static ObjectID CRL_DISTRIBUTION_POINTS = new ObjectID("2.5.29.31", "cRLDistributionPoints");

	/**
	 * This repeats pkcs7Data's string and is built later, so its put replaces the name: getName on
	 * both pkcs7Data and ID_DATA returns "id-data", and the two are equal.
	 */
	public static ObjectID ID_DATA = new ObjectID("1.2.840.113549.1.7.1", "id-data");
	/**
	 * Likewise this replaces pkcs7SignedData's name, and envelopedData and digestedData below
	 * replace the names of the 1.7.3 and 1.7.5 constants.
	 */
	public static ObjectID ID_SIGNED_DATA = new ObjectID("1.2.840.113549.1.7.2", "id-signedData");
    /**
     * CMS - 암호화된 데이타 메시지 타입
     */
    public static ObjectID envelopedData = new ObjectID("1.2.840.113549.1.7.3", "id-envelopedData");

    /**
     * CMS - 다이제스트된 데이타 메시지 타입의 ASN.1 OID의 value
     */
    public static ObjectID digestedData  = new ObjectID("1.2.840.113549.1.7.5", "id-digestedData" );

    public static ObjectID nipa21        = new ObjectID("1.2.410.200032.2.1", "id-nipa-2-1" );

    public static ObjectID nipa22        = new ObjectID("1.2.410.200032.2.2", "id-nipa-2-2" );

    public static ObjectID nipa23        = new ObjectID("1.2.410.200032.2.3", "id-nipa-2-3" );

    public static ObjectID nipa24        = new ObjectID("1.2.410.200032.2.4", "id-nipa-2-4" );

    /**
     * 인증서 정책 OID 객체
     */
    public static ObjectID certificatePolicies = new ObjectID("2.5.29.32", "joint-iso-itu-t_ds_ce_certificatePolicies");

    /**
     * The third label, repeated across this group, goes into descriptions, so getDescription
     * returns that shared label while getName returns the usage label.
     */
    public static ObjectID personalSigning  = new ObjectID("1.2.410.200012.1.1.1", "개인서명용(범용)", "한국무역정보통신");
    public static ObjectID personalEncryption = new ObjectID("1.2.410.200012.1.1.2", "개인암호용(범용)", "한국무역정보통신");
    public static ObjectID corporateSigning    = new ObjectID("1.2.410.200012.1.1.3", "법인서명용(범용)", "한국무역정보통신");

/*
 * Object identifiers under 1.2.410.200012.1.1, each built with its OID,
 * a usage description and the issuer name.
 */

  public static ObjectID corporateEncryptGeneral =
    new ObjectID("1.2.410.200012.1.1.4", "법인암호용(범용)", "한국무역정보통신");
  public static ObjectID serverSignGeneral = new ObjectID(
    "1.2.410.200012.1.1.5",
    "서버서명용(범용)",
    "한국무역정보통신"
  );
  public static ObjectID serverEncryptGeneral = new ObjectID(
    "1.2.410.200012.1.1.6",
    "서버암호용(범용)",
    "한국무역정보통신"
  );
  public static ObjectID personalSignRestricted = new ObjectID(
    "1.2.410.200012.1.1.7",
    "개인서명용(용도제한)",
    "한국무역정보통신"
  );
  public static ObjectID personalEncryptRestricted =
    new ObjectID(
      "1.2.410.200012.1.1.8",
      "개인암호용(용도제한)",
      "한국무역정보통신"
    );
  public static ObjectID corporateSignRestricted =
    new ObjectID(
      "1.2.410.200012.1.1.9",
      "법인서명용(용도제한)",
      "한국무역정보통신"
    );
  public static ObjectID corporateEncryptRestricted =
    new ObjectID(
      "1.2.410.200012.1.1.10",
      "법인암호용(용도제한)",
      "한국무역정보통신"
    );
  public static ObjectID eTradeServerSignRestricted =
    new ObjectID(
      "1.2.410.200012.1.1.11",
      "전자무역서버서명용(용도제한)",
      "한국무역정보통신"
    );
  public static ObjectID eTradeServerEncryptRestricted =
    new ObjectID(
      "1.2.410.200012.1.1.12",
      "전자무역서버암호용(용도제한)",
      "한국무역정보통신"
    );
  public static ObjectID personalSignSpecial =
    new ObjectID(
      "1.2.410.200012.1.1.13",
      "개인서명용(특수목적용)",
      "한국무역정보통신"
    );
  public static ObjectID personalEncryptSpecial =
    new ObjectID(
      "1.2.410.200012.1.1.14",
      "개인암호용(특수목적용)",
      "한국무역정보통신"
    );

    public static ObjectID corporateSignatureSpecial = new ObjectID("1.2.410.200012.1.1.15", "법인서명용(특수목적용)", "한국무역정보통신");

    public static ObjectID corporateEncryptionSpecial = new ObjectID("1.2.410.200012.1.1.16", "법인암호용(특수목적용)", "한국무역정보통신");

    public static ObjectID serverSignatureSpecial = new ObjectID("1.2.410.200012.1.1.17", "서버서명용(특수목적용)", "한국무역정보통신");

    public static ObjectID serverEncryptionSpecial = new ObjectID("1.2.410.200012.1.1.18", "서버암호용(특수목적용)", "한국무역정보통신");

    public static ObjectID personalGeneral = new ObjectID("1.2.410.200005.1.1.1", "개인(범용)", "금융결제원");

    public static ObjectID corporateCreditCardRestricted = new ObjectID("1.2.410.200005.1.1.2", "법인신용카드(용도제한)", "금융결제원");

    public static ObjectID serverBusiness = new ObjectID("1.2.410.200005.1.1.3", "서버사업자(서버용)", "금융결제원");

    public static ObjectID bankInsurancePersonal = new ObjectID("1.2.410.200005.1.1.4", "은행보험개인(용도제한)", "금융결제원");

    public static ObjectID legalGeneral = new ObjectID("1.2.410.200005.1.1.5", "법인(법용)", "금융결제원");

	public static ObjectID corporateBankingRestricted = new ObjectID(
			"1.2.410.200005.1.1.6.1", "기업뱅킹(용도제한)", "금융결제원");
	public static ObjectID creditCardPersonalRestricted = new ObjectID(
			"1.2.410.200005.1.1.6.2", "신용카드개인(용도제한)", "금융결제원");
	public static ObjectID procurementCorporateRestricted = new ObjectID(
			"1.2.410.200005.1.1.6.3", "조달청원클릭법인(용도제한)", "금융결제원");

	public static ObjectID personalBusinessRestricted = new ObjectID(
			"1.2.410.200004.5.1.1.1", "개인업무(용도제한)", "한국증권전산");
	public static ObjectID personalServerRestricted = new ObjectID(
			"1.2.410.200004.5.1.1.2", "개인서버(용도제한)", "한국증권전산");
	public static ObjectID corporateBusinessRestricted = new ObjectID(
			"1.2.410.200004.5.1.1.3", "법인업무(용도제한)", "한국증권전산");
	public static ObjectID corporateServerRestricted = new ObjectID(
			"1.2.410.200004.5.1.1.4", "법인서버(용도제한)", "한국증권전산");

	public static ObjectID personalBusinessGeneral = new ObjectID(
			"1.2.410.200004.5.1.1.5", "개인업무(범용)", "한국증권전산");

/**
 * Holds named certificate policy OIDs, each built once when the class is first initialized.
 */
	// Each constant: dotted OID, policy name, issuing authority.

	public static ObjectID personalServerGeneral
		= new ObjectID("1.2.410.200004.5.1.1.6", "개인서버(범용)", "한국증권전산");
	public static ObjectID corporateBusinessGeneral
		= new ObjectID("1.2.410.200004.5.1.1.7", "법인업무(범용)", "한국증권전산");
	public static ObjectID corporateServerGeneral
		= new ObjectID("1.2.410.200004.5.1.1.8", "법인서버(범용)", "한국증권전산");
	public static ObjectID personalBusinessGoldRestricted
		= new ObjectID("1.2.410.200004.5.1.1.9", "개인업무GOLD(용도제한)", "한국증권전산");
	/**
	 * Name strings may repeat, as here and the line above; only the dotted strings are keys, so
	 * both entries stay separate.
	 */
	public static ObjectID personalBusinessGoldRestrictedSub
		= new ObjectID("1.2.410.200004.5.1.1.9.2", "개인업무GOLD(용도제한)", "한국증권전산");
	public static ObjectID personalServerGoldRestricted
		= new ObjectID("1.2.410.200004.5.1.1.10", "개인서버GOLD(용도제한)", "한국증권전산");
	public static ObjectID personalBusinessSilverRestricted
		= new ObjectID("1.2.410.200004.5.1.1.11", "개인업무SILVER(용도제한)", "한국증권전산");
	public static ObjectID corporateBusinessSilverRestricted
		= new ObjectID("1.2.410.200004.5.1.1.12", "법인업무SILVER(용도제한)", "한국증권전산");
	public static ObjectID institutionUse
		= new ObjectID("1.2.410.200004.5.3.1.1", "기관용", "전산원");
	public static ObjectID corporateUse
		= new ObjectID("1.2.410.200004.5.3.1.2", "법인용", "전산원");
	public static ObjectID serverUse
		= new ObjectID("1.2.410.200004.5.3.1.3", "서버용", "전산원");
	public static ObjectID personalUse
		= new ObjectID("1.2.410.200004.5.3.1.4", "개인용", "전산원");
	public static ObjectID personalGeneralEsign
		= new ObjectID("1.2.410.200004.5.4.1.1", "개인(범용)", "한국전자인증");
    /**
     * These stay null until the static block below runs. That block runs in its textual place,
     * after personalGeneralEsign and before CIVIL_PERSONAL_GENERAL_1, so any initializer above it
     * that read these fields would see null.
     */
    public static ObjectID corporateGeneral;
    public static ObjectID serverGeneral;
    public static ObjectID PERSONAL_RESTRICTED;
    public static ObjectID corporateRestricted;
    public static ObjectID bankPersonal;
    public static ObjectID securitiesPersonal;
    public static ObjectID creditCardPersonal;
    public static ObjectID E_CIVIL_PERSONAL_RESTRICTED;
    public static ObjectID gradeOneCorporateGeneral;

    static{
        corporateGeneral = new ObjectID("1.2.410.200004.5.4.1.2", "법인(범용)", "한국전자인증");
        serverGeneral = new ObjectID("1.2.410.200004.5.4.1.3", "서버(범용)", "한국전자인증");


        PERSONAL_RESTRICTED = new ObjectID("1.2.410.200004.5.4.1.4", "개인(용도제한)", "한국전자인증");
        corporateRestricted  = new ObjectID("1.2.410.200004.5.4.1.5", "법인(용도제한)", "한국전자인증");
        bankPersonal = new ObjectID("1.2.410.200004.5.4.1.101", "은행개인(용도제한)", "한국전자인증");
        securitiesPersonal   = new ObjectID("1.2.410.200004.5.4.1.102", "증권개인(용도제한)", "한국전자인증");
        creditCardPersonal = new ObjectID("1.2.410.200004.5.4.1.103", "신용카드개인(용도제한)", "한국전자인증");
        E_CIVIL_PERSONAL_RESTRICTED = new ObjectID("1.2.410.200004.5.4.1.104", "전자민원개인(용도제한)", "한국전자인증");


        gradeOneCorporateGeneral =new ObjectID("1.2.410.200004.5.2.1.1", "1등급법인(범용)", "한국정보인증");
    }
/**
 * ASN.1 OBJECT IDENTIFIER
 * 
 *
 */

	//  한국정보인증
    public static ObjectID CIVIL_PERSONAL_GENERAL_1 			= new ObjectID("1.2.410.200004.5.2.1.2", "1\ub4f1\uae09\uac1c\uc778(\ubc94\uc6a9)", "\ud55c\uad6d\uc815\ubcf4\uc778\uc99d");
    public static ObjectID TEMPORARY_SPECIAL_1 					= new ObjectID("1.2.410.200004.5.2.1.3", "\uc784\uc2dc(\ud2b9\ubcc4\ub4f1\uae09)", "\ud55c\uad6d\uc815\ubcf4\uc778\uc99d");
    public static ObjectID SERVER_GENERAL_1 					= new ObjectID("1.2.410.200004.5.2.1.4", "1\ub4f1\uae09\uc11c\ubc84(\ubc94\uc6a9)", "\ud55c\uad6d\uc815\ubcf4\uc778\uc99d");
    public static ObjectID SPECIAL_A 							= new ObjectID("1.2.410.200004.5.2.1.5", "A(\ud2b9\ubcc4\ub4f1\uae09)", "\ud55c\uad6d\uc815\ubcf4\uc778\uc99d");		
    /**
     * equals compares whole strings, so this never equals SPECIAL_A even though its string begins
     * with SPECIAL_A's.
     */
    public static ObjectID PERSONAL_PARENT_SPECIAL				= new ObjectID("1.2.410.200004.5.2.1.5.140", "\uac1c\uc778/\ud559\ubd80\ubaa8(\ud2b9\ubcc4\ub4f1\uae09)", "\ud55c\uad6d\uc815\ubcf4\uc778\uc99d");   ///SPECIAL_A와 구분해야 함
    public static ObjectID SPECIAL_B 							= new ObjectID("1.2.410.200004.5.2.1.6", "B(\ud2b9\ubcc4\ub4f1\uae09)", "\ud55c\uad6d\uc815\ubcf4\uc778\uc99d");
    public static ObjectID	BANK_INSURANCE_CARD_PERSONAL_RESTRICTED			= new ObjectID("1.2.410.200004.5.2.1.7.1", "\uc740\ud589/\ubcf4\ud5d8/\uc2e0\uc6a9\uce74\ub4dc\uac1c\uc778(\uc6a9\ub3c4\uc81c\ud55c)", "\ud55c\uad6d\uc815\ubcf4\uc778\uc99d");

    //  GPKI (전자정부)
    public static ObjectID ELECTRONIC_OFFICIAL_SEAL 			= new ObjectID("1.2.410.100001.2.1.1", "\uc804\uc790\uad00\uc778", "GPKI");
    public static ObjectID COMPUTER_USE 						= new ObjectID("1.2.410.100001.2.1.2", "\ucef4\ud4e8\ud130\uc6a9", "GPKI");
    public static ObjectID CORPORATE_SPECIAL 					= new ObjectID("1.2.410.100001.2.1.3", "\uc804\uc790\ud2b9\uc218\uad00\uc778", "GPKI");

    public static ObjectID CIVIL_SERVANT 						= new ObjectID("1.2.410.100001.2.2.1", "\uacf5\ubb34\uc6d0.\uc804\uc790\uc11c\uba85", "GPKI");


    /*
     * Names other packages use for constants above.
     */
    public static ObjectID DATA = pkcs7Data;
    /**
     * Each alias copies a reference during class initialization, so it is the same object as its
     * target and == holds. The aliases sit after their targets because a static field read before
     * its own initializer runs is still null.
     */
    public static ObjectID pkcs7_Data = pkcs7Data;
    public static ObjectID SIGNED_DATA = pkcs7SignedData;
    public static ObjectID pkcs7_SignedData = pkcs7SignedData;
    public static ObjectID ENVELOPED_DATA = pkcs7EnvelopedData;
    public static ObjectID pkcs7_EnvelopedData = pkcs7EnvelopedData;
    public static ObjectID SIGNED_AND_ENVELOPED_DATA = pkcs7SignedAndEnvelopedData;
    public static ObjectID pkcs7_SignedAndEnvelopedData = pkcs7SignedAndEnvelopedData;
    public static ObjectID DIGESTED_DATA = pkcs7DigestedData;
    public static ObjectID pkcs7_DigestedData = pkcs7DigestedData;
    public static ObjectID ENCRYPTED_DATA = pkcs7EncryptedData;
    public static ObjectID pkcs7_EncryptedData = pkcs7EncryptedData;
    // RFC 5652 gives enveloped data one OID (1.2.840.113549.1.7.3); no standard OID is known for the
    // four further data types ContentInfo reads as Data, so they stand for id-data.
    public static ObjectID RFC3852_EnvelopedData = pkcs7EnvelopedData;
    /**
     * These five all hold the pkcs7Data object itself, so getName on any of them returns
     * pkcs7Data's current name.
     */
    public static ObjectID CONTENT_TYPE = pkcs7Data;
    public static ObjectID extendedDataType = pkcs7Data;
    public static ObjectID auxiliaryDataType = pkcs7Data;
    public static ObjectID genericDataType = pkcs7Data;
    public static ObjectID otherDataType = pkcs7Data;
    public static ObjectID contentTypeAttribute = messageDigest;
    public static ObjectID cpsQualifier = ID_PKIX_CPS;
    public static ObjectID userNoticeQualifier = ID_PKIX_UNOTICE;
    public static ObjectID certificateExtensionId = CRL_DISTRIBUTION_POINTS;
    /**
     * A new registration, not an alias, built last of all the constants.
     */
    public static ObjectID PBES2 = new ObjectID("1.2.840.113549.1.5.13", "PBES2");

/**
 * Object Identifier
 *
 */
    protected ObjectID()
    {
        super();
        // Leaves oid null. Each public constructor calls this first through this(), so every
        // instance has its type set before the tables are touched.
        this.type = ASN1Type.OBJECT_IDENTIFIER;

    }

    /**
     * @param value the object identifier
     */
    public ObjectID(String value)
    {
        this();

        this.oid = value;

        // An identifier given without a name gets empty entries only where none is registered,
        // so a name registered earlier is kept.
        this.names.putIfAbsent(value, "");
        this.descriptions.putIfAbsent(value, "");


    }

    /**
     * @param value the object identifier
     * @param name the name registered for the identifier
     */
    public ObjectID(String value, String name)
    {
        this();

        this.oid = value;

        // put replaces any name already registered for this string.
        this.names.put(value, name);
        // putIfAbsent keeps a description an earlier three-argument constructor set for the same
        // string.
        this.descriptions.putIfAbsent(value, "");


    }

    /**
     * @param value the object identifier
     * @param name the name registered for the identifier
     * @param description the description registered for the identifier
     */
    public ObjectID(String value, String name, String description)
    {
        this();

        this.oid = value;

        // Both entries are replaced, so for a string registered by several three-argument
        // constructors the last one wins on both.
        this.names.put(value, name);
        this.descriptions.put(value, description);


    }


        public static void register(ObjectID objectId, String name)
    {
        names.put(objectId.oid, name);
        descriptions.put(objectId.oid, "");
    }

    /**
     * True only when a non-empty name is registered. It is false for an unknown string and for one
     * registered only through the one-argument constructor, whose name entry is empty.
     */
    public static boolean hasValue(String oid)
    {
        Object obj = names.get(oid);
        if(obj == null)
            return false;
        if(((String)obj).length() > 0)
            return true;
        else
            return false;
    }

    /**
     * Returns the raw name, or an empty string when none is registered. Unlike getName, it never
     * falls back to the dotted string.
     */
    public static String lookup(String oid)
    {
        Object obj = names.get(oid);
        if(obj == null)
            return "";
        else
            return (String)obj;
    }

    /**
     * Reads descriptions with no fallback; for a two-argument constant it returns the empty entry,
     * not the name.
     */
    public static String lookupAlt(String oid)
    {
        Object obj = descriptions.get(oid);
        if(obj == null)
            return "";
        else
            return (String)obj;
    }

    @Override
    public Object getValue(){
        // Returns the dotted string itself, the same value as getID.
        return oid;
    }

    @Override
    public void setValue(Object value) {
        // Casts to String, so any other type throws ClassCastException. The tables are not
        // touched, so the new string's labels are whatever is already registered for it.
        this.oid = (String)value;
    }

    public String getID()  {
        return oid;
    }

    /** Looks the identifier up in {@code names}, falling back to the identifier itself. */
    public String getName() {
        // Example: new ObjectID("1.2.3") with nothing else registered stores an empty name, so
        // this returns "1.2.3".
        String x = (String) names.get(oid);
        if (x==null || x.length()==0) {
            x = oid;
        }
        return x;
    }

    /** Tries {@code descriptions}, then {@code names}, then the identifier itself. */
    public String getDescription() {
        // Examples: commonName gives "cn"; givenName has an empty description and gives its name;
        // an unregistered string gives itself.
        String x = (String) descriptions.get(oid);
        if (x==null || x.length()==0) {
            x = (String) names.get(oid);
        }
        if (x==null || x.length()==0) {
            x = oid;
        }
        return x;
    }


	/**
	 * Skips the dots and folds every other character as hash*37+char, with int overflow wrapping.
	 * Equal strings therefore always hash alike, which keeps this consistent with equals;
	 * different strings may still collide.
	 */
	@Override
	public int hashCode() {
		int hashCode = 0;

		for (int i = 0; i < oid.length(); i++) {
			char ch = oid.charAt(i);
			if (ch != '.') {
				// Example: "1.2" gives 0*37+49 = 49, then 49*37+50 = 1863; "12" also gives 1863.
				hashCode = hashCode * 37 + ch;
			}
		}

		return hashCode;
	}

	@Override
	public boolean equals(Object o) {
		if (!(o instanceof ObjectID)) {
			return false;
		}

		// Compares only the dotted strings, so aliases, duplicate constants and decoded instances
		// with the same digits are all equal. An instance whose oid is null throws
		// NullPointerException here.
		return oid.equals(((ObjectID) o).oid);
	}

	// Writes the encoding back to front: components from last to first,
	// each as base-128 groups starting with the lowest one.
	@Override
	protected void encodeBody(OutputStream out) throws IOException {
		// StringTokenizer treats consecutive dots as one, so "1..2" splits into the same two
		// components as "1.2".
		StringTokenizer st = new StringTokenizer(this.oid, ".");
		String[] v = new String[st.countTokens()];
		for (int i = 0; i < v.length; ++i) {
			v[i] = st.nextToken();
		}
		// Each component from index 2 on is written low seven-bit group first, with the
		// continuation bit set on every higher group. For 840 = 6*128+72 this writes 72 and then
		// 128|6; read in reverse, that is 0x86 0x48.
		for (int i = v.length - 1; i > 1; --i) {
			long n = componentValue(v, i);
			out.write((int) (n & 127));
			for (n >>>= 7; n > 0; n >>>= 7) {
				out.write((int) (128 | n & 127));
			}
		}
		// The first two components go out last as a single byte, first*40+second, so "1.2.840"
		// ends with 42. An empty string has no components and writes nothing.
		if (v.length > 0) {
			out.write((int) (componentValue(v, 0) * 40 + componentValue(v, 1)));
		}
	}

	/**
	 * Parses component i, or returns 0 when i is past the end, so "2" alone encodes as 2*40+0 =
	 * 80. A component that is not a decimal long throws NumberFormatException.
	 */
	private long componentValue(String[] v, int i) {
		if (i >= v.length) {
			return 0;
		}
		return Long.parseLong(v[i]);
	}

	/**
	 * Rebuilds the dotted string from length content bytes read in order. It does not register the
	 * result, so names come from whatever constant shares the string.
	 */
	public static String decodeOid(InputStream in, int length)
			throws IOException {
		StringBuffer b = new StringBuffer();
		// The first content byte is read only when length is at least 1; with length 0 the result
		// is an empty string.
		if (--length >= 0) {
			int n = in.read() & 0xFF;
			// The first byte packs two arcs as first*40+second, and arc 2 takes every value from
			// 80 up. So 42 gives "1.2", 80 gives "2.0" and 85 gives "2.5".
			int first = n >= 40 ? (n >= 80 ? 2 : 1) : 0;
			int second = n - 40 * first;
			b.append(first);
			b.append(".");
			b.append(second);
		}
		while (length > 0) {
			b.append(".");
			int n = 0;
			while (true) {
				int i = in.read();
				// Each byte adds its low seven bits. A clear high bit ends the arc, so 0x86 then
				// 0x48 gives 6, then 6*128+72 = 840.
				n = (n << 7) | (i & 127);
				// length counts the bytes still unread, so an arc also ends when the content runs
				// out, even if the last byte had its high bit set.
				if (--length <= 0 || ((i & 128) != 128)) {
					break;
				}
			}
			b.append(n);
		}
		return b.toString();
	}

	@Override
	protected void decodeBody(InputStream in, int length) throws IOException {
		StringBuffer b = new StringBuffer();
		if (--length >= 0) {
			int n = in.read() & 0xFF;
			int first = n >= 40 ? (n >= 80 ? 2 : 1) : 0;
			int second = n - 40 * first;
			b.append(first);
			b.append(".");
			b.append(second);
		}
		while (length > 0) {
			b.append(".");
			int n = 0;
			while (true) {
				int i = in.read();
				n = (n << 7) | (i & 127);
				if (--length <= 0 || ((i & 128) != 128))
					break;
			}
			b.append(n);

		}

		this.oid = new String(b);
	}

	@Override
	public String toString() {
		String name = getName();
		// While the description field is null, only the name (or the dotted string) is returned.
		// Otherwise the base class's text is followed by the name.
		if (this.description == null) {
			return name;
		}
		return super.toString() + name;
	}

}
