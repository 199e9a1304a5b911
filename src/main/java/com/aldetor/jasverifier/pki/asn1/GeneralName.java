package com.aldetor.jasverifier.pki.asn1;

/**
 * Description:
 * GeneralName ASN.1 Encoding for Java 클래스<br>
 * 
 * Business Rule:
 * 1. EDIParty와 X400Address는 아직 처리 안됨<br>
 * 
 */
public class GeneralName {

  /**
   * ASN.1 객체 내용 저장 변수
   */
  private Object value;
  /**
   * ASN.1 Tag 저장 변수
   */
  private int tag = UNSET;
  /**
   * Tag unset
   */
  private static final int UNSET = -1;

  // GeneralName ASN.1 Choice Tag Numbers
  /**
   * OtherName ASN.1 Tag number
   */
  public static final int OTHER_NAME = 0;
  /**
   * RFC822Name ASN.1 Tag number
   */
  public static final int RFC822_NAME = 1;
  /**
   * DNSName ASN.1 Tag number
   */
  public static final int DNS_NAME = 2;
  /**
   * X400Address ASN.1 Tag number
   */
  public static final int X400_ADDRESS = 3;
  /**
   * DirectoryName ASN.1 Tag number
   */
  public static final int DIRECTORY_NAME = 4;
  /**
   * EDIPartyName ASN.1 Tag number
   */
  public static final int EDI_PARTY_NAME = 5;
  /**
   * UniformResourceIdentifier ASN.1 Tag number
   */
  public static final int URI = 6;
  /**
   * IPAddress ASN.1 Tag number
   */
  public static final int IP_ADDRESS = 7;
  /**
   * RegisteredID ASN.1 Tag number
   */
  public static final int REGISTERED_ID = 8;

  /**
   * GeneralName 생성자<br>
   * @param tag 태그
   * @param value 내용
   */
  public GeneralName(int tag, Object value) {
    // A tag outside 0..8 is silently ignored, which leaves tag as UNSET and value null rather than
    // throwing.
    if (tag >= OTHER_NAME && tag <= REGISTERED_ID) {
      this.value = value;
      this.tag = tag;
    }
  }


  /**
   * ASN.1 디코딩을 위한 GeneralName 생성자<br><br>
   * Business Rule:<br>
   * GeneralName 객체 생성<br>
   * GeneralName ASN.1 디코딩<br>
   *  
   * @param encoded ASN.1 인코딩 객체
   * @exception ASN1Exception GeneralName 구조가 아닐 때
   */
  public GeneralName(ASN1 encoded) throws ASN1Exception {

    if (encoded.isType(ASN1Type.CONTEXT_SPECIFIC) == false) {
      throw new ASN1Exception("GeneralName 구조가 없습니다.");
    }

    // The choice is taken only from the context-specific tag number; a number above 8 matches no
    // case and leaves value null.
    this.tag = encoded.getType().tagNumber;

    switch (this.tag) {
      case OTHER_NAME :
        // OtherName gets the whole tagged object, while DirectoryName below gets only its inner
        // value.
        this.value = new KisaName(encoded);
        break;

      case RFC822_NAME :
      case DNS_NAME :
      case URI :
      case IP_ADDRESS :
        // Each byte becomes one char (ISO-8859-1), so any octet, such as an IP address's 192,
        // comes back unchanged from toASN1's getBytes in that same charset.
        this.value = new String((byte[]) encoded.getValue(), java.nio.charset.StandardCharsets.ISO_8859_1);
        break;

      case X400_ADDRESS :
        this.value = new String("구현 안됨!");
        break;

      case DIRECTORY_NAME :
        this.value = new Name((ASN1) encoded.getValue());
        break;

      case EDI_PARTY_NAME :
        this.value = new String("구현 안됨!");
        break;

      case REGISTERED_ID :
        this.value = (ObjectID) encoded.getValue();
    }
  }

  /**
   * ASN.1 구조를 인코딩 한다.<br><br>
   * Business Rule:<br>
   * tag가 OTHER_NAME이면<br>
   * KisaName의 ASN.1 반환<br>
   * 또는<br>
   * ConSpec 반환
   * @return ASN.1 구조
   */
  public ASN1 toASN1() {
    ASN1 asn1 = null;
    boolean implicit = false;

    switch (this.tag) {
      case OTHER_NAME :
        // The KisaName encoding is returned as it is and is not wrapped in a ConSpec like the
        // other choices.
        return ((KisaName) this.value).toASN1();

      case RFC822_NAME :
      case DNS_NAME :
      case URI :
      case IP_ADDRESS :
        asn1 = new OctetString(((String) this.value).getBytes(java.nio.charset.StandardCharsets.ISO_8859_1));
        // Only these string forms replace the tag implicitly; a directory name keeps its own
        // structure inside an explicit tag.
        implicit = true;
        break;

      case X400_ADDRESS :
        break;

      case DIRECTORY_NAME :
        asn1 = ((Name) this.value).toASN1();
        break;

      case EDI_PARTY_NAME :
        break;

      case REGISTERED_ID :
        asn1 = ((ObjectID) this.value);

    }

    return new ConSpec(this.tag, asn1, implicit);
  }

  /**
   * GeneralName 객체의 값을 반환한다.<br>
   * @return value
   */
  public Object getValue() {
    return this.value;
  }

  /**
   * GeneralName 객체의 태그를 반환한다.<br>
   * @return tag
   */
  public int getTag() {
    return this.tag;
  }

  /**
   * GeneralName 객체의 문자열로 값을 반환한다.<br><br>
   * key :x value 쌍으로 한다.<br>
   * @return GeneralName 문자열
   */
  @Override
  public String toString() {
    StringBuffer out = new StringBuffer();

    switch (this.tag) {
      case OTHER_NAME :
        out.append("Other Name: ");
        break;

      case RFC822_NAME :
        out.append("RFC822 Name: ");
        break;

      case DNS_NAME :
        out.append("DNS Name: ");
        break;

      case X400_ADDRESS :
        out.append("X.400 Address: ");
        break;

      case DIRECTORY_NAME :
        out.append("Directory Name: ");
        break;

      case EDI_PARTY_NAME :
        out.append("EDI Party Name: ");
        break;

      case URI :
        out.append("URI: ");
        break;

      case IP_ADDRESS :
        out.append("IP Address: ");
        break;

      case REGISTERED_ID :
        out.append("Registered ID: ");
        break;

      default :
        out.append("Undefined: ");
    }

    // An UNSET tag (-1) prints only the label, so its null value is never dereferenced.
    if (this.tag >= OTHER_NAME) {
      out.append(this.value.toString());
    }

    return out.toString();
  }
}
