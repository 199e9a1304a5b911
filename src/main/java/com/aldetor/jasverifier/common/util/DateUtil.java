/*
 * Date helpers for Tokyo time. A static initializer sets the JVM-wide default time zone to
 * Asia/Tokyo, and the Date formatters rely on that default. The string helpers read calendars in
 * the JST zone and build yyyyMMdd or HHmmss text by zero-padding each field. Date arithmetic on
 * yyyyMMdd strings is done either through Calendar millisecond differences or through hand-written
 * month lengths with Gregorian leap-year rules. Instance methods keep no state, so any instance
 * gives the same results.
 */
package com.aldetor.jasverifier.common.util;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * JST 기준 일자 계산 유틸리티.
 * <p>
 * Note: 클래스 로딩 시 JVM 전역 기본 타임존을 Asia/Tokyo로 변경한다.
 */
public class DateUtil {  


	/**
	 * 시차 동경
	 */
	private static TimeZone jstZone = TimeZone.getTimeZone("Asia/Tokyo");
	static{
		jstZone.setID("Asia/Tokyo");
		// Static initializers run top to bottom, so this runs before defaultZone below is read,
		// and defaultZone therefore holds Asia/Tokyo. It changes the default for every zone-less
		// date call in the JVM, not only this class.
		TimeZone.setDefault(jstZone);
	}

	/**
	 * 변경된 기본 타임존
	 */
	public static final TimeZone defaultZone = TimeZone.getDefault();
	
	/**
	 * 기타 상수
	 *   예: 0(ZERO)
	 */
	public static final int ZERO = 0;
	
	/**
	 * The constructor pattern is replaced at once by applyPattern, so only the caller's format
	 * counts. Locale.KOREA decides month and weekday names in text patterns, and the output uses
	 * the JVM default zone.
	 */
	public static String formatDate(Date date, String format) {
		SimpleDateFormat  defaultSdf = new SimpleDateFormat("yyyyMMdd HHmmss", Locale.KOREA);
		defaultSdf.applyPattern(format);
		return defaultSdf.format(toJstDate(date));
	}
	
	public static Date toJstDate(Date date){
		Calendar sysCal = Calendar.getInstance(defaultZone, Locale.KOREA);
		sysCal.setTime(date);
		// Adding zero minutes leaves the instant unchanged, so the returned Date equals the input.
		sysCal.add(Calendar.MINUTE, 0);
		
		return sysCal.getTime();
	}
	
	
	public static String formatDateShifted(Date date, String format) {
		SimpleDateFormat  defaultSdf = new SimpleDateFormat("yyyyMMdd HHmmss", Locale.KOREA);
		defaultSdf.applyPattern(format);
		return defaultSdf.format(shiftBackNineHours(date));
	}
	
	/**
	 * With the default zone still Asia/Tokyo (UTC+9), formatting the result shows the UTC clock
	 * time of the original, e.g. 18:05 becomes 09:05 the same day.
	 */
	public static Date shiftBackNineHours(Date date){
		Calendar sysCal = Calendar.getInstance(defaultZone, Locale.KOREA);
		
		sysCal.setTime(date);
		sysCal.add(Calendar.HOUR, -9);
		
		return sysCal.getTime();
	}
	
	
	/** jst 타임존
		 *   예: 20121031180505
	 * @return String yyyyMMddHHmmss 형식으로
	 */
	public static String currentTimestamp() {
		// An instance is needed because both parts are instance methods. Each part reads the clock
		// on its own.
		DateUtil du = new DateUtil();
		StringBuilder ret = new StringBuilder()
			.append(du.todayDateString())
			.append(du.currentTimeString());
		
		return ret.toString();
	}
	
	/* *
	 * JST 기준 오늘 일자를 yyyyMMdd 형식으로 반환한다.
	 * <p>
	 */
	public String todayDateString() {
		DecimalFormat dec = new DecimalFormat("00");
		// Calendar의 월은 0부터 시작하므로 1을 더한다
		int Year = Calendar.getInstance(TimeZone.getTimeZone("JST")).get(Calendar.YEAR);
		// Each field comes from its own Calendar.getInstance call, so each reads the clock
		// separately. Month and day are padded to two digits, the year is not.
		int Month = Calendar.getInstance(TimeZone.getTimeZone("JST")).get(Calendar.MONTH) + 1;
		int Days = Calendar.getInstance(TimeZone.getTimeZone("JST")).get(Calendar.DAY_OF_MONTH);
		return String.valueOf(Year) + dec.format(Month) + dec.format(Days);
	}

	/* *
	 * JST 기준 diff일 전의 일자를 yyyyMMdd 형식으로 반환한다.
	 * <p>
	 */
	public String dateDaysAgo(int diff) {	
		DecimalFormat dec = new DecimalFormat("00");
		// 오늘을 구한다
		Calendar jsCal = Calendar.getInstance(TimeZone.getTimeZone("JST"));
		
		// 1000L makes the product long, so large diff values do not overflow int. A negative diff
		// gives a future date.
		Date dt = new Date(System.currentTimeMillis() - (diff * 1000L * 60 * 60 * 24));
		jsCal.setTime(dt);

		int Year = jsCal.get(Calendar.YEAR);
		int Month = jsCal.get(Calendar.MONTH) + 1;
		int Days = jsCal.get(Calendar.DAY_OF_MONTH);
		
		return String.valueOf(Year) + dec.format(Month) + dec.format(Days);
	}

	/* *
	 * JST 기준 현재 시각을 HHmmss 형식으로 반환한다.
	 * <p>
	 */
	public String currentTimeString() {
		DecimalFormat dec = new DecimalFormat("00");
		int Hours = Calendar.getInstance(TimeZone.getTimeZone("JST")).get(Calendar.HOUR_OF_DAY);
		int Minutes = Calendar.getInstance(TimeZone.getTimeZone("JST")).get(Calendar.MINUTE);
		int Seconds = Calendar.getInstance(TimeZone.getTimeZone("JST")).get(Calendar.SECOND);
		return dec.format(Hours) + dec.format(Minutes) +  dec.format(Seconds);
	}
	
	/**
	 * Calendar numbers days 1 for Sunday through 7 for Saturday.
	 */
	public int dayOfWeek() {
		int Days = Calendar.getInstance(TimeZone.getTimeZone("JST")).get(Calendar.DAY_OF_WEEK);
		return Days;
	}
	
	public String weekdayName() {
		int day = dayOfWeek();
		String ret = "";
		
		// Values outside 1 to 7 leave the empty string.
		switch (day) {
		case 1: ret="일요일"; break;
		case 2: ret="월요일"; break;
		case 3: ret="화요일"; break;
		case 4: ret="수요일"; break;
		case 5: ret="목요일"; break;
		case 6: ret="금요일"; break;
		case 7: ret="토요일"; break;
		}
		
		return ret;
	}

	/* *
	 * 2개의 일자의 차이를 계산한다.
	 * <p>
	 */
	public static String daysBetween(String s, String e) {
		String ret ="";
		
		// Null or empty input returns "" without parsing.
		if(s==null || e==null) {
			return ret;
		} else if( s.length()==0 || e.length()==0) {
			return ret;
		}
		
		// Parsing sits outside the try, so a non-numeric or shorter-than-8 string throws
		// NumberFormatException or StringIndexOutOfBoundsException to the caller instead of
		// returning null.
		int Year1 = Integer.parseInt(s.substring(0,4));
		int Mon1 = Integer.parseInt(s.substring(4,6));
		int Day1 = Integer.parseInt(s.substring(6,8));
		int Year2 = Integer.parseInt(e.substring(0,4));
		int Mon2 = Integer.parseInt(e.substring(4,6));
		int Day2 = Integer.parseInt(e.substring(6,8));

		try{
			Calendar cal1 = Calendar.getInstance(TimeZone.getTimeZone("JST"));
			Calendar cal2 = Calendar.getInstance(TimeZone.getTimeZone("JST"));
			
			// Calendar의 월은 0부터 시작
			cal1.set(Year1, Mon1 - 1, Day1);
			// set() changes only year, month and day, so both calendars keep the time of day from
			// getInstance.
			cal2.set(Year2, Mon2 - 1, Day2);
			
			long t1 = cal1.getTime().getTime();

			long t2 = cal2.getTime().getTime();

			long df = t2 - t1;
			// Milliseconds are divided into whole days with truncation, e.g. 20240101 to 20240301
			// gives 60 because 2024 is a leap year.
			df = (df / 86400) / 1000;

			ret =  java.lang.Long.toString(df);
		} catch(Exception e1 ){
			System.out.println("ejb:getDataGap(Error)" + e1.toString());
			return null;
		}
		return ret;
}

	
	/* *
	 * 2개의 일자의 차이를 밀리초로 계산한다.
	 * <p>
	 */
	public static long gapMillis(String s, String e) {
		long ret =0;
		
		if(s==null || e==null) {
			return ret;
		} else if( s.length()==0 || e.length()==0) {
			return ret;
		}
		
		// As in daysBetween, parse errors are thrown, and only Calendar failures return 0.
		int Year1 = Integer.parseInt(s.substring(0,4));
		int Mon1 = Integer.parseInt(s.substring(4,6));
		int Day1 = Integer.parseInt(s.substring(6,8));
		int Year2 = Integer.parseInt(e.substring(0,4));
		int Mon2 = Integer.parseInt(e.substring(4,6));
		int Day2 = Integer.parseInt(e.substring(6,8));

		try{
			Calendar cal1 = Calendar.getInstance(TimeZone.getTimeZone("JST"));
			Calendar cal2 = Calendar.getInstance(TimeZone.getTimeZone("JST"));
			
			// Calendar의 월은 0부터 시작
			cal1.set(Year1, Mon1 - 1, Day1);
			cal2.set(Year2, Mon2 - 1, Day2);
			
			long t1 = cal1.getTime().getTime();
		    long t2 = cal2.getTime().getTime();
			// Positive when e is later, e.g. 20240101 to 20240102 gives 86,400,000.
			ret = t2 - t1;
		} catch(Exception ee ){
			System.out.println("gapSecond(Error)" + ee.toString());
			return 0;
		}
		return ret;
}
	
	/**
	 * 일자(yyyyMMdd)에 일수를 더하거나 빼서
	 * 계산해낸 일자를 반환한다.
	 */
	public String shiftDate(String dt, long pd) {
		// The long is cast to int, and a shift of zero returns the input date reformatted.
		int shiftValue = (int) pd;
		
		int v_year=0;
		int v_month=0;
		int v_date=0;
		int d_tmp=0;
		int v_leap=0;
		
		String ret_ymd;

		v_year=(Integer.valueOf(dt.substring(0,4))).intValue();
		v_month=(Integer.valueOf(dt.substring(4,6))).intValue();
		v_date=(Integer.valueOf(dt.substring(6,8))).intValue();

		// Forward: jump to the first of the next month while the shift exceeds the days left in
		// the current one. E.g. 20240130 + 3: 1 day left in January, shift becomes 1 at February
		// 1, result 20240202.
		if(shiftValue > 0){
			boolean moreSpan = true;	// 계산 가능한 남은 시간이 있는지 여부
			while(moreSpan) {
				if(v_month == 1) {
					d_tmp = 31;
				}else if(v_month == 2) {
					if(((v_year%4==0) && (v_year%100 != 0)) || (v_year%400==0)) v_leap = 1; else v_leap=0;
					if(v_leap==0){
						d_tmp = 28;
					}else{
						d_tmp = 29;
					}
				}else if(v_month == 3) {
					d_tmp = 31;
				}else if(v_month == 4) {
					d_tmp = 30;
				}else if(v_month == 5) {
					d_tmp = 31;
				}else if(v_month == 6) {
					d_tmp = 30;
				}else if(v_month == 7) {
					d_tmp = 31;
				}else if(v_month == 8) {
					d_tmp = 31;
				}else if(v_month == 9) {
					d_tmp = 30;
				}else if(v_month == 10) {
					d_tmp = 31;
				}else if(v_month == 11) {
					d_tmp = 30;
				}else if(v_month == 12) {
					d_tmp = 31;
				}
								
				// d_tmp now holds the days remaining after v_date in this month.
				d_tmp = d_tmp-v_date;
				if(d_tmp == shiftValue) {
					moreSpan = false;
					v_date = v_date+shiftValue;
				}else if(d_tmp < shiftValue) {
					// One extra day is consumed by stepping onto the first of the next month.
					shiftValue = shiftValue - (1 + d_tmp);
					v_month =v_month+1;
					v_date =1;
					if (v_month > 12) {
						v_year = v_year + 1;
						v_month = 1;
					}											
				}else{
					moreSpan = false;
					v_date = v_date + shiftValue;
				}
			}
		}else if(shiftValue < 0){
			boolean moreSpan = true;	// 계산 가능한 남은 시간이 있는지 여부
			while(moreSpan) {

				// 이전 달과 그 달의 일수
				int d_tmpMonth = v_month - 1;
				// Backward steps look at the previous month, wrapping January to December of the
				// prior year.
				int d_tmpYear = v_year;
				if(d_tmpMonth < 1) {
					d_tmpMonth = 12;
					d_tmpYear--;
				}
				if(d_tmpMonth == 1) {
					d_tmp = 31;
				}else if(d_tmpMonth == 2) {
					if(((d_tmpYear%4==0) && (d_tmpYear%100 != 0)) || (d_tmpYear%400==0)) v_leap = 1; else v_leap=0;
					if(v_leap==0){
						d_tmp = 28;
					}else{
						d_tmp = 29;
					}
				}else if(d_tmpMonth == 3) {
					d_tmp = 31;
				}else if(d_tmpMonth == 4) {
					d_tmp = 30;
				}else if(d_tmpMonth == 5) {
					d_tmp = 31;
				}else if(d_tmpMonth == 6) {
					d_tmp = 30;
				}else if(d_tmpMonth == 7) {
					d_tmp = 31;
				}else if(d_tmpMonth == 8) {
					d_tmp = 31;
				}else if(d_tmpMonth == 9) {
					d_tmp = 30;
				}else if(d_tmpMonth == 10) {
					d_tmp = 31;
				}else if(d_tmpMonth == 11) {
					d_tmp = 30;
				}else if(d_tmpMonth == 12) {
					d_tmp = 31;
				}

				// d_gap is the shift counted from the first of the month. Zero lands on day 1, and
				// a negative value moves to the previous month's last day. E.g. 20240302 - 3 goes
				// to 20240229 with shift -1, then 20240228.
				int d_gap = (v_date-1) + shiftValue;
				if(d_gap == 0) {
						v_date = 1;
						moreSpan = false;
				}else if(d_gap < 0) {
					v_month = d_tmpMonth;
					v_year = d_tmpYear;
					shiftValue = d_gap + 1;
					v_date = d_tmp;
				}else{
					moreSpan = false;
					v_date = v_date + shiftValue;
				}

			}
		}

		// The year is not padded, so only four-digit years give yyyyMMdd.
		String sY = Integer.toString(v_year);
		String sM = null;
		String sD = null;

		if(v_month < 10){
			sM = "0"+Integer.toString(v_month);
		}else{
			sM = Integer.toString(v_month);
		}

		if(v_date < 10){
			sD = "0"+Integer.toString(v_date);
		}else{
			sD = Integer.toString(v_date);
		}		
		ret_ymd = sY + sM + sD;

		return ret_ymd;
	}

	/* *
	 * 일자(yyyyMMdd)에 일수를 더한 일자를 반환한다.
	 * <p>
	 */
	public String shiftDateByString(String dt, String pd) {

		// A local copy, since February is rewritten for each year in play.
		int[] ds = {31,28,31,30,31,30,31,31,30,31,30,31};

		int v_year=new Integer(dt.substring(0,4)).intValue();
		int v_month=new Integer(dt.substring(4,6)).intValue();
		int v_day=new Integer(dt.substring(6,8)).intValue();

		if(((v_year%4==0) && (v_year%100 != 0)) || (v_year%400==0)) ds[1] = 29; else  ds[1] = 28;

		// The day is counted onward from the start of the month, e.g. 20241230 + 5 gives 35, which
		// exceeds 31, so it becomes 4 in January 2025, giving 20250104.
		int v_phase = new Integer(pd).intValue() + v_day;

		int d_tmp=v_month;
		int d_tmp2=v_year;

		while(v_phase > ds[d_tmp-1]) {
			v_phase = v_phase- ds[d_tmp-1];
			d_tmp ++;
			if(d_tmp>12){
				d_tmp=1;
				d_tmp2++;
				// Crossing into a new year re-checks February for that year.
				if(((d_tmp2%4==0) && (d_tmp2%100 != 0)) || (d_tmp2%400==0)) ds[1] = 29; else  ds[1] = 28;
			}
		}

		String sY= new Integer(d_tmp2).toString();
		String sM= new Integer(d_tmp).toString();
		String sD= new Integer(v_phase).toString();

      if(sM.length()==1) sM = "0"+sM;
      if(sD.length()==1) sD = "0"+sD;


		return sY+sM+sD;
	}

	/* *
	 * 일자(yyyyMMdd)에서 일수를 뺀 일자를 반환한다.
	 * <p>
	 */
	public String subtractDate(String dt, String pd) {

		int[] ds = {31,28,31,30,31,30,31,31,30,31,30,31};

		int v_year=new Integer(dt.substring(0,4)).intValue();
		int v_month=new Integer(dt.substring(4,6)).intValue();
		int v_day=new Integer(dt.substring(6,8)).intValue();

		if(((v_year%4==0) && (v_year%100 != 0)) || (v_year%400==0)) ds[1] = 29; else  ds[1] = 28;

		// pd must parse as a decimal integer, or NumberFormatException is thrown.
		int v_phase = new Integer(pd).intValue();

		int d_tmp=v_year;
		int d_tmp2=v_month;
		int d_tmp3=v_day;

		// Whole months are removed while the count reaches the current day, ending on the previous
		// month's last day. E.g. 20240305 - 10: 5 remain, February has 29, result 20240224.
		// Subtracting exactly 5 gives 20240229.
		while(v_phase >= d_tmp3) {
			v_phase = v_phase - d_tmp3;
			d_tmp2 --;
			if(d_tmp2<1){
				d_tmp2=12;
				d_tmp--;
				if(((d_tmp%4==0) && (d_tmp%100 != 0)) || (d_tmp%400==0)) ds[1] = 29; else  ds[1] = 28;
			}
			d_tmp3 = ds[d_tmp2-1];
		}
		d_tmp3 = d_tmp3 - v_phase;

		String sY= new Integer(d_tmp).toString();
		String sM= new Integer(d_tmp2).toString();
		String sD= new Integer(d_tmp3).toString();

      if(sM.length()==1) sM = "0"+sM;
      if(sD.length()==1) sD = "0"+sD;


		return sY+sM+sD;
	}

	/* *
	 * 해당 월의 마지막 일을 반환한다.
	 * <p>
	 */
	public String lastDayOfMonth(String dt) {
		String returnDay = "";
		
		int dtYear = Integer.parseInt(dt.substring(0,4));
		int dtMonth = Integer.parseInt(dt.substring(4,6));

		Calendar jsCal = Calendar.getInstance(TimeZone.getTimeZone("JST"));
		
		// The 1-based month used as a 0-based Calendar month points at the next month. The lenient
		// Calendar rolls month 12 into January of the next year.
		jsCal.set(dtYear, dtMonth, 1);		  // 다음 월의 1일로 Set (Calendar의 월은 0부터 시작)
		Date dt2 = jsCal.getTime();		  // Date 객체 구하기
		
		// Tokyo time has no daylight saving, so subtracting 24 hours lands on the previous day,
		// e.g. 20240215 gives March 1 minus a day, so "29".
		dt2=  new Date(dt2.getTime() - (24 * 1000 * 60 * 60));		  // 하루 전의 Day 구하기
		jsCal.setTime(dt2);					  // 하루 전의 Day 를 Calendar에 Set  

		returnDay= String.valueOf(jsCal.get(Calendar.DAY_OF_MONTH));
		
		return returnDay;
	}


	/* *
	 * 해당 월의 마지막 일자를 yyyyMMdd 형식으로 반환한다.
	 * <p>
	 */
	public String lastDateOfMonth(String dt) {
		
		int dtYear = Integer.parseInt(dt.substring(0,4));
		int dtMonth = Integer.parseInt(dt.substring(4,6));
		String retYear = "";
		String retMonth = "";
		String retDay = "";
		
		Calendar jsCal = Calendar.getInstance(TimeZone.getTimeZone("JST"));
		
		jsCal.set(dtYear, dtMonth, 1);		  // 다음 월의 1일로 Set (Calendar의 월은 0부터 시작)
		Date dt2 = jsCal.getTime();		  // Date 객체 구하기
		
		dt2=  new Date(dt2.getTime() - (24 * 1000 * 60 * 60));		  // 하루 전의 Day 구하기
		jsCal.setTime(dt2);					  // 하루 전의 Day 를 Calendar에 Set  

		// 해당 월의 마지막 일자를 반환한다
		retYear = String.valueOf(dtYear);
		// Only the month is padded. The day needs none, since a month's last day is at least 28.
		if(dtMonth < 10 ) {
			retMonth = "0"+String.valueOf(dtMonth);
		} else {
			retMonth = String.valueOf(dtMonth);
		}
		retDay = String.valueOf(jsCal.get(Calendar.DAY_OF_MONTH));
		
		return retYear+retMonth+retDay;
	}

	/* *
	 * 구분자로 나뉜 문자열에서 해당위치만 반환한다.
	 * 예: "hello\tway"에서 구분자 "\t", 위치 1인 경우 hello를 반환한다.
	 */
	public String getSegment(String src, String division_bar, int order) {
		// order counts from 1. Empty src or delimiter, or negative order, returns src unchanged,
		// and null arguments throw NullPointerException.
		String returnStr = src;
		
		if(src.length() < 1) {
			return returnStr;
		}
		
		if(division_bar.length() < 1) {
			return returnStr;
		}
		
		if(order < 0) {
			return returnStr;
		}
		
		// Each pass with order above 1 drops the leading segment and its delimiter, so "a,b,c"
		// with "," and order 2 becomes "b,c" and then "b". Order 0 or 1 returns the first segment.
		while (returnStr.length() > 0 && returnStr.indexOf(division_bar) >= 0) {
			if( order > 1) {
		returnStr = returnStr.substring(returnStr.indexOf(division_bar) + division_bar.length(), returnStr.length());
		order--;
			} else {
				returnStr = returnStr.substring(0, returnStr.indexOf(division_bar));
				break;
			}
		}
		
		// With no delimiter left, whatever remains is returned, so an order past the last segment
		// gives the last one.
		return returnStr;
	}

}
