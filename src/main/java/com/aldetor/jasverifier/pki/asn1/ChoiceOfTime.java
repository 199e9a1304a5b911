package com.aldetor.jasverifier.pki.asn1;

import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.TimeZone;

public class ChoiceOfTime {
    /** 일시 정보 */
    private GregorianCalendar calendar = new GregorianCalendar(TimeZone.getTimeZone("GMT"));
    /** 정보를 저장하는 형식 */
    private ASN1Type type;

    /**
     * 생성자.
     */
    public ChoiceOfTime() {
        this.type = ASN1Type.UTC_TIME;
        this.calendar.setTime(new Date());
    }

    /**
     * 생성자
     * @param time  변환할 일시 정보
     * @see java.util.GregorianCalendar#setTime(java.util.Date)
     */
    public ChoiceOfTime(Date time) {
        this.type = ASN1Type.UTC_TIME;
        this.calendar.setTime(time);
    }

    /**
     * 생성자.
     * @param asn1      변환할 ASN1 형식의 일시 정보를 가지는 <code>ASN1</code> 객체.
     * @throws ASN1Exception    일시 문자열 파싱 중 오류가 일어난 경우.
     */
    public ChoiceOfTime(ASN1 asn1) throws ASN1Exception {
        this.type = asn1.getType();

        try {
            this.parse((String) asn1.getValue());
        }
        catch (ParseException e) {
            // Any parse failure is reported as an ASN1Exception.
            throw new ASN1Exception("ChoiceOfTime 타입이 없습니다.");
        }
    }

    /**
     * 생성자.
     * @param time  변환할 일시 정보.
     * @param type  form of time.
     * @throws ParseException   문자열 파싱 중 오류가 일어난 경우.
     * @see com.aldetor.jasverifier.pki.asn1.ASN1Type
     */
    public ChoiceOfTime(String time, ASN1Type type)
            throws ParseException {
        this.type = type;

        this.parse(time);
    }

    /**
     * <code>ASN1</code> 형식으로 리턴.
     */
    public ASN1 toAsn1() {
        ASN1 asn = null;

        try {
            // If creation fails, the exception is dropped and null is returned.
            asn = ASN1Type.create(this.type, this.formatTime());
        }
        catch (InstantiationException e) { }

        return asn;
    }

    /**
     * 일시 형식을 리턴.
     * @see com.aldetor.jasverifier.pki.asn1.ASN1Type#UTC_TIME
     */
    public ASN1Type getType() {
        return this.type;
    }

    /**
     * 일시 형식 변경.
     * @param type  변경할 일시 형식.
     * @see com.aldetor.jasverifier.pki.asn1.ASN1Type#UTC_TIME
     */
    public void setType(ASN1Type type) {
        this.type = type;
    }

    /**
     * 변환된 일시 정보 리턴.
     * @return 변환된 일시 정보.
     */
    public Date getTime() {
        return this.calendar.getTime();
    }

    @Override
    public String toString() {
        return this.calendar.getTime().toString();
    }


    /**
     * 형식 문자열 파싱.
     * @param time  파싱할 일시 문자열.
     * @throws ParseException 값이 유효하지 않은 경우.
     */
    private void parse(String time)
            throws ParseException {
        int ptr = 0;
        int state = 0;
        // The string holds no fraction of a second, so none is left from the calendar's creation.
        calendar.set(Calendar.MILLISECOND, 0);

        try {
            // The loop stops one character before the end, so a lone trailing "Z" is never read.
            // Fields the string leaves out keep the calendar's earlier values.
            while(ptr < time.length()-1) {

                switch(state) {
                case 0: // year
                    if (this.type.equals(ASN1Type.UTC_TIME)) {
                        int year = Integer.parseInt(time.substring(ptr, ptr + 2));
                        // Two-digit UTC years pivot at 50 (RFC 5280): "49" becomes 2049, "50"
                        // becomes 1950.
                        calendar.set(Calendar.YEAR, year + (year < 50 ? 2000 : 1900));
                        ptr += 2;
                    }
                    else {
                        calendar.set(Calendar.YEAR, (new Integer(time.substring(ptr, ptr + 4))).intValue());
                        ptr += 4;
                    }
                    break;
                case 1: // month
                    // Calendar months start at 0, so "01" is stored as 0. formatTime adds the 1
                    // back.
                    calendar.set(Calendar.MONTH, (new Integer(time.substring(ptr, ptr +2))).intValue()-1);
                    ptr += 2;
                    break;
                case 2: // day
                    calendar.set(Calendar.DATE, (new Integer(time.substring(ptr, ptr +2))).intValue());
                    ptr += 2;
                    break;
                case 3: // hour
                    calendar.set(Calendar.HOUR_OF_DAY, (new Integer(time.substring(ptr, ptr +2))).intValue());
                    ptr += 2;
                    break;
                case 4: // minute
                    calendar.set(Calendar.MINUTE, (new Integer(time.substring(ptr, ptr +2))).intValue());
                    ptr += 2;
                    break;
                case 5: // second
                    calendar.set(Calendar.SECOND, (new Integer(time.substring(ptr, ptr +2))).intValue());
                    ptr += 2;
                    break;
                case 6: // zone
                    if (time.charAt(ptr) == '+') {
                        ++ptr;
                        int hour = (new Integer(time.substring(ptr, ptr +2))).intValue();
                        // A "+hhmm" offset is subtracted to bring the local time to GMT, so
                        // "+0930" at 12:00 gives 02:30.
                        calendar.add(Calendar.HOUR_OF_DAY, -hour);
                        ptr += 2;

                        int minute = (new Integer(time.substring(ptr, ptr +2))).intValue();
                        calendar.add(Calendar.MINUTE, -minute);
                        // Jumping to the end ends the loop, so anything after the offset is
                        // ignored.
                        ptr = time.length();
                    }
                    else if (time.charAt(ptr) == '-') {
                        ++ptr;
                        // A "-hhmm" offset is added, so "-0500" at 12:00 gives 17:00 GMT.
                        calendar.add(Calendar.HOUR_OF_DAY, (new Integer(time.substring(ptr, ptr +2))).intValue());
                        ptr += 2;
                        calendar.add(Calendar.MINUTE, (new Integer(time.substring(ptr, ptr +2))).intValue());
                        ptr = time.length();
                    }
                    else
                        ptr = time.length();
                    break;
                case 7:
                    ptr = time.length();
                    break;
                }

                ++state;
            } // while(time)
        }
        catch (NumberFormatException e) {
            // The error offset is where the field that failed to parse starts.
            throw new ParseException("일자(date) 파싱 오류.", ptr);
        }
    }

    /**
     * 일시를 출력형식으로 리턴.
     * @return 변환된 형식 문자열.
     * @see com.aldetor.jasverifier.pki.asn1.ASN1Type
     */
    private String formatTime() {
        String time = new String();

        if (this.type.equals(ASN1Type.UTC_TIME))
            time = time.concat(pad(this.calendar.get(Calendar.YEAR)));
        else
            time = time.concat(String.valueOf(this.calendar.get(Calendar.YEAR)));
        return time.concat(pad(this.calendar.get(Calendar.MONTH)+1))
                   .concat(pad(this.calendar.get(Calendar.DATE)))
                   .concat(pad(this.calendar.get(Calendar.HOUR_OF_DAY)))
                   .concat(pad(this.calendar.get(Calendar.MINUTE)))
                   .concat(pad(this.calendar.get(Calendar.SECOND)))
                   .concat("Z"); // GMT표시
    }

    private static String pad(int value) {
        // The value gets a leading zero and only the last two characters are kept: 7 gives "07"
        // and 2049 gives "49".
        String padStr = new String("0").concat(String.valueOf(value));
        return padStr.substring(padStr.length() - 2);
    }
}
