package util;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * All static and instance members here share the time zone fixed by the static block, which runs
 * once when the class is first loaded.
 */
public class DateUtil {

    /**
     * 초기 설정 시간 대비 보정하는 시간(분)
     */
    public static final int ZERO = 0;
    public static final TimeZone originalZone;

    private static TimeZone tokyoZone;

    /**
     * 보정한 날짜를 주어진 패턴의 문자열로 리턴
     *
     * @param date 변환할 날짜
     * @param pattern SimpleDateFormat 패턴
     * @return 변환된 문자열
     */
    public static String formatDate(Date date, String pattern){
        // The pattern given here is replaced at once by applyPattern, so only the Korean locale
        // carries over; formatting uses the JVM default zone set in the static block.
        SimpleDateFormat sdf1 = new SimpleDateFormat("yyyyMMdd HHmmss", Locale.KOREA);
        sdf1.applyPattern(pattern);
        Date d1 = null;

        d1 = normalizeDate(date);

        return sdf1.format(d1);
    }

    /**
     * 9시간 이전 날짜를 주어진 패턴의 문자열로 리턴
     *
     * @param date 변환할 날짜
     * @param pattern SimpleDateFormat 패턴
     * @return 변환된 문자열
     */
    public static String formatDateShifted(Date date, String pattern){
        SimpleDateFormat sdf1 = new SimpleDateFormat("yyyyMMdd HHmmss", Locale.KOREA);
        sdf1.applyPattern(pattern);

        return sdf1.format(shiftBackNineHours(date));
    }


    /**
     * 초기 날짜 리턴
     * @param date 기준 날짜
     * @return 보정한 날짜
     */
    public static Date normalizeDate(Date date){
        Calendar cal = Calendar.getInstance(originalZone, Locale.KOREA);
        cal.setTime(date);
        // ZERO is 0, so the instant is unchanged and the result is a new Date with the same time.
        cal.add(Calendar.MINUTE, DateUtil.ZERO);

        return cal.getTime();
    }

    /**
     * 9시간 이전 날짜 리턴
     * @param date 기준 날짜
     * @return 9시간을 뺀 날짜
     */
    public static Date shiftBackNineHours(Date date){
        Calendar cal = Calendar.getInstance(originalZone, Locale.KOREA);
        cal.setTime(date);
        // HOUR moves elapsed time, so the result is always exactly nine hours earlier regardless
        // of the calendar date.
        cal.add(Calendar.HOUR, -9);

        return cal.getTime();
    }

    static {
        // This changes the JVM-wide default zone, so every other user of the default zone is
        // affected after this class loads. The zone is the real Asia/Tokyo one, so originalZone
        // holds Tokyo time whatever the machine's zone.
        tokyoZone = TimeZone.getTimeZone("Asia/Tokyo");
        tokyoZone.setID("Asia/Tokyo");
        TimeZone.setDefault(tokyoZone);
        originalZone = TimeZone.getDefault();
    }


    /**
     * 현재일자+시간을 문자열로 리턴
     *
     * @return current yyyyMMddHHmmss
     */
    public static String currentDateTimeString()  {
        DateUtil du = new DateUtil();
        return du.dateStamp() + du.timeStamp();
    }

    /**
     * 현재일자를 문자열로
     *
     * @return current yyyyMMdd
     */
    public String dateStamp() {
        DecimalFormat df2 = new DecimalFormat("00");
        // MONTH counts from 0, hence the +1. The year is not padded.
        int year = Calendar.getInstance(TimeZone.getTimeZone("JST")).get(Calendar.YEAR);
        int month = Calendar.getInstance(TimeZone.getTimeZone("JST")).get(Calendar.MONTH) + 1;
        int day = Calendar.getInstance(TimeZone.getTimeZone("JST")).get(Calendar.DATE);

        return String.valueOf(year) + df2.format(month) + df2.format(day);
    }

    /**
     * 주어진 수치일 전의 날짜를 문자열로
     *
     * @param daysAgo 일수
     * @return the datestamp the given number of days ago yyyyMMdd
     */
    public String dateStringDaysAgo(int daysAgo)  {
        DecimalFormat df2 = new DecimalFormat("00");
        Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("JST"));
        // The 24L makes the product long; for 30 days it is 2,592,000,000 ms, beyond int range. A
        // negative daysAgo yields a future date.
        cal.setTime(new Date(System.currentTimeMillis() - daysAgo * 24L * 60 * 60 * 1000));

        int year = cal.get(Calendar.YEAR);
        int month = cal.get(Calendar.MONTH) + 1;
        int day = cal.get(Calendar.DATE);

        return String.valueOf(year) + df2.format(month) + df2.format(day);
    }

    /**
     * 현재일시를 문자열로
     *
     * @return the current timestamp HHmmss
     */
    public String timeStamp()  {
        DecimalFormat df2 = new DecimalFormat("00");
        // HOUR_OF_DAY gives the hour from 0 to 23.
        int hour = Calendar.getInstance(TimeZone.getTimeZone("JST")).get(Calendar.HOUR_OF_DAY);
        int min = Calendar.getInstance(TimeZone.getTimeZone("JST")).get(Calendar.MINUTE);
        int sec = Calendar.getInstance(TimeZone.getTimeZone("JST")).get(Calendar.SECOND);
        return df2.format(hour) + df2.format(min) + df2.format(sec);
    }

    /**
     * 요일(일요일=1)을 반환
     *
     * @return day code
     */
    public int dayOfWeek() {
        // DAY_OF_WEEK runs from Sunday=1 to Saturday=7.
        int dayCode = Calendar.getInstance(TimeZone.getTimeZone("JST")).get(Calendar.DAY_OF_WEEK);
        return dayCode;
    }

    /**
     * 현재일자의 요일명을 반환
     *
     * @return day of week name
     */
    public String weekdayName()  {
        int dayCode = this.dayOfWeek();
        String dayName = "";
        switch (dayCode) {
        case Calendar.SUNDAY:
            dayName = "일요일";
            break;
        case Calendar.MONDAY:
            dayName = "월요일";
            break;
        case Calendar.TUESDAY:
            dayName = "화요일";
            break;
        case Calendar.WEDNESDAY:
            dayName = "수요일";
            break;
        case Calendar.THURSDAY:
            dayName = "목요일";
            break;
        case Calendar.FRIDAY:
            dayName = "금요일";
            break;
        case Calendar.SATURDAY:
            dayName = "토요일";
            break;
        }
        return dayName;
    }

    /**
     * 문자열로 표현된 두날짜간의 차이를 구한다(accuracy is day).
     *
     * @param s1 기준 날짜
     *
     * @param s2 해당 날짜
     *
     * @return date difference, 오류 시 null
     */
    public static String dayGap(String s1, String s2)  {
        String s = "";

        if (s1 == null || s2 == null)
            return s;
        if (s1.length() == 0 || s2.length() == 0)
            return s;

        // Parsing happens outside the try, so a string shorter than 8 characters or with
        // non-digits throws instead of returning null. Null or empty input returns "", not null.
        int y1 = Integer.parseInt(s1.substring(0, 4));
        int m1 = Integer.parseInt(s1.substring(4, 6));
        int d1 = Integer.parseInt(s1.substring(6, 8));
        int y2 = Integer.parseInt(s2.substring(0, 4));
        int m2 = Integer.parseInt(s2.substring(4, 6));
        int d2 = Integer.parseInt(s2.substring(6, 8));
        try {
            Calendar c_start = Calendar.getInstance(TimeZone.getTimeZone("JST"));
            Calendar c_end = Calendar.getInstance(TimeZone.getTimeZone("JST"));

            // Calendar counts months from 0
            m1--;
            m2--;
            c_start.set(y1, m1, d1);
            c_end.set(y2, m2, d2);

            Date d_start = c_start.getTime();
            Date d_end = c_end.getTime();
            long ti_start = d_start.getTime();
            long ti_end = d_end.getTime();
            // Integer division drops any partial day toward zero.
            long t = (ti_end - ti_start) / (60 * 60 * 24) / 1000;
            s = Long.toString(t);
        } catch (Exception e) {
            System.out.println("ejb:getDataGap(Error)" + e.toString());
            s = null;
        }

        return s;
    }

    /**
     * 두날짜간의 차이를 밀리초 단위로 구한다.
     *
     * @param s1 기준 날짜
     *
     * @param s2 해당 날짜
     *
     * @return millisecond difference, 오류 시 0
     */
    public static long gapSeconds(String s1, String s2) {
        long s = 0;

        if (s1 == null || s2 == null)
            return s;
        if (s1.length() == 0 || s2.length() == 0)
            return s;

        // As in dayGap, malformed input throws here rather than returning 0; null or empty input
        // returns 0.
        int y1 = Integer.parseInt(s1.substring(0, 4));
        int m1 = Integer.parseInt(s1.substring(4, 6));
        int d1 = Integer.parseInt(s1.substring(6, 8));
        int y2 = Integer.parseInt(s2.substring(0, 4));
        int m2 = Integer.parseInt(s2.substring(4, 6));
        int d2 = Integer.parseInt(s2.substring(6, 8));
        try {
            Calendar c_start = Calendar.getInstance(TimeZone.getTimeZone("JST"));
            Calendar c_end = Calendar.getInstance(TimeZone.getTimeZone("JST"));

            // Calendar counts months from 0
            m1--;
            m2--;
            c_start.set(y1, m1, d1);
            c_end.set(y2, m2, d2);

            Date d_start = c_start.getTime();
            Date d_end = c_end.getTime();
            long ti_start = d_start.getTime();
            long ti_end = d_end.getTime();
            s = (ti_end - ti_start);
        } catch (Exception e) {
            System.out.println("gapSecond(Error)" + e.toString());
            s = 0;
        }

        return s;
    }

    /**
     * Description : 현재 값을 기준으로 지정한 날을 숫자형식으로 더한다.
     *
     * @param today 기준 날짜(yyyyMMdd)
     * @param addDay 더할 일수
     *
     * @return String 합산한 값(yyyyMMdd)
     */
    public String addDays(String today, long addDay) {

        boolean isLoop = true;
        // The long is narrowed to int, and zero days returns the input date reformatted.
        int int_day = (int) addDay;
        int year = Integer.valueOf(today.substring(0, 4)).intValue();
        int month = Integer.valueOf(today.substring(4, 6)).intValue();
        int day = Integer.valueOf(today.substring(6, 8)).intValue();

        int iLastDate = 0;
        int m = 0;

        if (int_day > 0) {

            do {
                if (month == 1)
                    iLastDate = 31;
                else if (month == 2) {
                    if (year % 4 == 0 && year % 100 != 0 || year % 400 == 0)
                        iLastDate = 29;
                    else
                        iLastDate = 28;
                } else if (month == 3)
                    iLastDate = 31;
                else if (month == 4)
                    iLastDate = 30;
                else if (month == 5)
                    iLastDate = 31;
                else if (month == 6)
                    iLastDate = 30;
                else if (month == 7)
                    iLastDate = 31;
                else if (month == 8)
                    iLastDate = 31;
                else if (month == 9)
                    iLastDate = 30;
                else if (month == 10)
                    iLastDate = 31;
                else if (month == 11)
                    iLastDate = 30;
                else if (month == 12)
                    iLastDate = 31;

                // m is the number of days left in the current month. Example 20240130 + 3: m=1, so
                // 2 days move to 20240201 and 1 remains; then 29-1=28 > 1 gives 20240202.
                m = iLastDate - day;

                if (m == int_day) {
                    isLoop = false;
                    day = iLastDate;
                } else if (m < int_day) {
                    int_day = int_day - (m + 1);
                    month = month + 1;
                    day = 1;

                    if (month > 12) {
                        year = year + 1;
                        month = 1;
                    }
                } else {
                    isLoop = false;
                    day = day + int_day;
                }
            } while (isLoop);

        } else if (int_day < 0) {
            do {
                int temp = month - 1;
                int nYear = year;

                if (temp < 1) {
                    temp = 12;
                    nYear = nYear - 1;
                }

                if (temp == 1)
                    iLastDate = 31;
                else if (temp == 2) {
                    if (nYear % 4 == 0 && nYear % 100 != 0 || nYear % 400 == 0)
                        iLastDate = 29;
                    else
                        iLastDate = 28;
                } else if (temp == 3)
                    iLastDate = 31;
                else if (temp == 4)
                    iLastDate = 30;
                else if (temp == 5)
                    iLastDate = 31;
                else if (temp == 6)
                    iLastDate = 30;
                else if (temp == 7)
                    iLastDate = 31;
                else if (temp == 8)
                    iLastDate = 31;
                else if (temp == 9)
                    iLastDate = 30;
                else if (temp == 10)
                    iLastDate = 31;
                else if (temp == 11)
                    iLastDate = 30;
                else if (temp == 12)
                    iLastDate = 31;

                // m is the day reached inside the current month if it absorbs the shift. Example
                // 20240302 - 3: m=-2, so the date moves to 20240229 with 1 left; then m=27 gives
                // 20240228.
                m = day - 1 + int_day;

                if (m == 0) {
                    isLoop = false;
                    day = 1;
                } else if (m < 0) {
                    month = temp;
                    year = nYear;
                    int_day = m + 1;
                    day = iLastDate;
                } else {
                    isLoop = false;
                    day = day + int_day;
                }
            } while (isLoop);
        }

        String temY = Integer.toString(year);
        String temM = null;
        String temD = null;

        if (month < 10)
            temM = "0" + Integer.toString(month);
        else
            temM = Integer.toString(month);
        if (day < 10)
            temD = "0" + Integer.toString(day);
        else
            temD = Integer.toString(day);
        return temY + temM + temD;
    }

    /**
     * Description : 현재값을 기준으로 지정된 날을 문자열형식으로 계산한다. ex) addDaysFromString
     * (20060828,"23") return ( 20060920).
     *
     * @param today 기준 날짜(yyyyMMdd)
     * @param addDay 더할 일수
     *
     * @return String 합산한 값(yyyyMMdd)
     */
    public String addDaysFromString(String today, String addDay) {
        int UDate[] = {
                31, 28, 31, 30, 31, 30, 31, 31, 30, 31, 30,
                31
        };
        int year = (new Integer(today.substring(0, 4))).intValue();
        int month = (new Integer(today.substring(4, 6))).intValue();
        int dayOfMonth = (new Integer(today.substring(6, 8))).intValue();
        if (year % 4 == 0 && year % 100 != 0 || year % 400 == 0)
            UDate[1] = 29;
        else
            UDate[1] = 28;
        // Example 20060828 + 23: newdate 51 exceeds 31, leaving 20 in September, so 20060920.
        int newdate = (new Integer(addDay)).intValue() + dayOfMonth;
        int i = month;
        int j = year;

        while (newdate > UDate[i - 1]) {
            newdate -= UDate[i - 1];
            if (++i > 12) {
                i = 1;
                j++;
                // February's length is recomputed only when the year rolls over, so it always
                // matches the year being walked.
                if (j % 4 == 0 && j % 100 != 0 || j % 400 == 0)
                    UDate[1] = 29;
                else
                    UDate[1] = 28;
            }
        }

        String temp = (new Integer(j)).toString();
        String tempM = (new Integer(i)).toString();
        String tempD = (new Integer(newdate)).toString();
        if (tempM.length() == 1)
            tempM = "0" + tempM;
        if (tempD.length() == 1)
            tempD = "0" + tempD;

        return temp + tempM + tempD;
    }

    /**
     * Description : 현재값을 기준으로 지정한 날을 문자열형식으로 계산한다. ex) subtractDays(20071224,"26")
     * return ( 20071128).
     *
     * @param today 기준 날짜(yyyyMMdd)
     * @param subDay 뺄 일수
     *
     * @return String 계산한 값(yyyyMMdd)
     */
    public String subtractDays(String today, String subDay) {
        int UDate[] = {
                31, 28, 31, 30, 31, 30, 31, 31, 30, 31, 30,
                31
        };

        int year = (new Integer(today.substring(0, 4))).intValue();
        int month = (new Integer(today.substring(4, 6))).intValue();
        int dayOfMonth = (new Integer(today.substring(6, 8))).intValue();
        if (year % 4 == 0 && year % 100 != 0 || year % 400 == 0)
            UDate[1] = 29;
        else
            UDate[1] = 28;
        int subdate = (new Integer(subDay)).intValue();
        int i = year;
        int j = month;
        int k;

        // k is the day count available in the current month. Subtracting exactly the day of month
        // moves to the previous month's last day: 20071224 - 24 gives 20071130. Example 20071224 -
        // 26: 2 remain after November starts, so 30-2 = 20071128.
        for (k = dayOfMonth; subdate >= k; k = UDate[j - 1]) {
            subdate -= k;
            if (--j < 1) {
                j = 12;
                i--;
                if (i % 4 == 0 && i % 100 != 0 || i % 400 == 0)
                    UDate[1] = 29;
                else
                    UDate[1] = 28;
            }
        }

        int l1 = k - subdate;
        String temp = (new Integer(i)).toString();
        String tempM = (new Integer(j)).toString();
        String tempD = (new Integer(l1)).toString();
        if (tempM.length() == 1)
            tempM = "0" + tempM;
        if (tempD.length() == 1)
            tempD = "0" + tempD;

        return temp + tempM + tempD;
    }

    /**
     * Description : 주어진 년월에 대한 마지막 날짜를 구한다. ex) lastDayOfMonth(20070924) return
     * ( 30).
     *
     * @param today 기준 날짜(yyyyMM...)
     */
    public String lastDayOfMonth(String today) {
        int year = 0;
        int month = 0;

        year = Integer.parseInt(today.substring(0, 4));
        month = Integer.parseInt(today.substring(4, 6));

        Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("JST"));

        // month는 0부터 시작하므로 다음 달 1일에서 하루를 뺀다
        cal.set(year, month, 1);
        // A month of 12 rolls over leniently to January 1 of the next year, so December gives 31.
        cal.setTime(new Date(cal.getTime().getTime() - (1000 * 60 * 60 * 24)));

        return String.valueOf(cal.get(Calendar.DATE));
    }

    /**
     * Description : 주어진 년월의 마지막을 구한다. ex) yearMonthLastDay(20070924) return (
     * 20070930).
     *
     * @param yearMon 기준 년월(yyyyMM...)
     */
    public String yearMonthLastDay(String yearMon) {

        int year = 0;
        int month = 0;

        String temp = "";

        year = Integer.parseInt(yearMon.substring(0, 4));
        month = Integer.parseInt(yearMon.substring(4, 6));

        Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("JST"));

        cal.set(year, month, 1);
        cal.setTime(new Date(cal.getTime().getTime() - (1000 * 60 * 60 * 24)));

        if (month < 10)
            temp = "0" + String.valueOf(month);
        else
            temp = String.valueOf(month);

        // The day is appended unpadded, which is safe because a month's last day is always 28 or
        // more.
        return String.valueOf(year) + temp + cal.get(Calendar.DATE);
    }

    /**
     * 문자열에서 Token을 제거하고 잘라서 돌려준다.
     *
     * @param source
     *            Original string
     * @param token
     *            Token string for remove
     * @param occurrence
     *            The number of occurances for source string
     * @return trimmed string
     */
    public String removeToken(String source, String token, int occurrence)  {
        String strReturn = source;

        if (source.length() < 1)
            return source;
        if (token.length() < 1)
            return source;
        if (occurrence < 0)
            return source;

        boolean boolRun = true;
        // Occurrence 0 or 1 keeps the text before the first token. Larger values drop everything
        // through the first occurrence-1 tokens, then cut before the next: "a,b,c" with "," and 2
        // gives "b". If tokens run out first, the remainder after the last one removed is
        // returned.
        while (boolRun) {
            if (strReturn.length() < 1)
                boolRun = false;
            else if (strReturn.indexOf(token) < 0)
                boolRun = false;
            else if (occurrence <= 1) {
                strReturn = strReturn.substring(0, strReturn.indexOf(token));
                boolRun = false;
            } else {
                strReturn = strReturn.substring(strReturn.indexOf(token) + token.length(), strReturn.length());
                occurrence--;
            }
        }
        return strReturn;
    }
}
