/*
 * Converts between date strings, Date and Calendar objects and epoch numbers, and renders
 * timestamps as Chinese relative labels such as 今天, 昨天 or month-day text. Each method builds its
 * own SimpleDateFormat, so no formatter state is shared between calls. Numeric inputs may be
 * seconds or milliseconds: convertMillisForNum multiplies short values by 1000 and addZeroForNum
 * right-pads them to 13 digits, and the display methods run one of these before comparing days.
 * The relative formatters choose a label by calling isTaday, isYearstaday and isYear in that
 * order, and each of those compares formatted strings in the default time zone.
 */
package com.app.yz.BZProject.tool.utils;

import android.content.Context;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

public class DateUtil {
    private static final String TAG = DateUtil.class.getSimpleName();

    /**
     * 获取格式化后的当前时间(年月形式)
     * @return
     */
    public static String getYearMonth(){
        // Calendar.MONTH is zero-based, hence the +1, and no zero padding is applied, so a month
        // index of 2 yields 3月.
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);//获取年份
        int month=calendar.get(Calendar.MONTH) + 1;//获取月份
        return year+"年"+month+"月";
    }
    /**
     * 获取格式化后的当前时间(年月日形式)
     * @return
     */
    public static String getYearMonthDay(){
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);//获取年份
        int month=calendar.get(Calendar.MONTH) + 1;//获取月份
        int day=calendar.get(Calendar.DAY_OF_MONTH);//获取日
        // Fields are concatenated without padding, so day 5 of month 3 ends in "-3-5" rather than
        // the zero-padded form produced by getDay.
        return year+"-"+month+"-"+day;
    }

    public static String getDay(Date date){
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
				"yyyy-MM-dd");
		return simpleDateFormat.format(date);
    }

	public static String getTime(Date date){
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
				"HH:mm");
		return simpleDateFormat.format(date);
	}

    /**
     * 日期变成字符串(精确到分)
     * 
     * @param date
     * @return
     */
    public static String getDateByMinute(Date date) {
	SimpleDateFormat dateformat1 = new SimpleDateFormat("yyyy-MM-dd HH:mm");
	return dateformat1.format(date);
    }

    /**
     * 下一天
     * 
     * @param date
     * @return
     */
    public static String getNextDay(String date) {
	String strLastDay = null;
	Calendar cal = Calendar.getInstance();
	try {
	    // Input must match yyyy-MM-dd HH:mm; on a parse failure the trace is printed and null is
	    // returned. Adding to DAY_OF_MONTH rolls over into the next month or year, so the last day
	    // of a month advances to the 1st.
	    cal.setTime(new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(date));
	    cal.add(Calendar.DAY_OF_MONTH, +1);
	    strLastDay = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(cal
		    .getTime());
	} catch (ParseException e) {
	    e.printStackTrace();
	}
	return strLastDay;
    }

    /**
     * 获得本月的最后一天
     * 
     * @param date
     * @return
     */
    public static String getLastDateByMonth(String date) {
	String strLastDay = null;
	Calendar cal = Calendar.getInstance();
	try {
	    cal.setTime(new SimpleDateFormat("yyyy-MM-dd").parse(date));
	    // Moving to the 1st before adding a month keeps the month step from clamping; the next
	    // month's 1st minus one day is then the last day of this month, e.g. 28 or 29 for
	    // February.
	    cal.set(Calendar.DAY_OF_MONTH, 1); // 设置为1号,当前日期既为本月第一天
	    cal.add(Calendar.MONTH, 1);
	    cal.add(Calendar.DAY_OF_MONTH, -1);
	    strLastDay = new SimpleDateFormat("yyyy-MM-dd").format(cal.getTime());
	} catch (ParseException e) {
	    e.printStackTrace();
	}
	return strLastDay;
    }

    /**
     * 获得本月的第一天 date格式为"yyyy-MM-dd"
     * 
     * @return
     */
    public static String getFirstDateByMonth(String date) {
	String strFirstDay = null;
	Calendar cal = Calendar.getInstance();
	try {
	    // Returns null when the input does not parse as yyyy-MM-dd.
	    cal.setTime(new SimpleDateFormat("yyyy-MM-dd").parse(date));
	    cal.set(Calendar.DAY_OF_MONTH, 1); // 设置为1号,当前日期既为本月第一天
	    strFirstDay = new SimpleDateFormat("yyyy-MM-dd").format(cal.getTime());
	} catch (ParseException e) {
	    e.printStackTrace();
	}

	return strFirstDay;
    }

    /**
     * 获得下个月月初的日期
     * 
     * @param date
     * @return
     */
    public static String getNextMonth(String date) {
	String strNextMonth = null;
	Calendar cal = Calendar.getInstance();
	try {
	    cal.setTime(new SimpleDateFormat("yyyy-MM-dd").parse(date));
	    // Adding a month to the 31st clamps to the target month's last day, but the following set
	    // to day 1 makes that irrelevant, so the result is the 1st of the next month.
	    cal.add(Calendar.MONTH, 1);
	    cal.set(Calendar.DAY_OF_MONTH, 1); // 设置为1号,当前日期既为本月第一天
	    strNextMonth = new SimpleDateFormat("yyyy-MM-dd").format(cal.getTime());
	} catch (ParseException e) {
	    e.printStackTrace();
	}
	return strNextMonth;
    }

    /**
     * 获得上个月月初的时间
     * 
     * @param date
     * @return
     */
    public static String getPreMonth(String date) {
	String strPreMonth = null;
	Calendar cal = Calendar.getInstance();
	try {
	    cal.setTime(new SimpleDateFormat("yyyy-MM-dd").parse(date));
	    // Same steps as getNextMonth but one month back; from January this lands on December 1st
	    // of the previous year.
	    cal.add(Calendar.MONTH, -1);
	    cal.set(Calendar.DAY_OF_MONTH, 1); // 设置为1号,当前日期既为本月第一天
	    strPreMonth = new SimpleDateFormat("yyyy-MM-dd").format(cal.getTime());
	} catch (ParseException e) {
	    e.printStackTrace();
	}
	return strPreMonth;
    }

    /**
     * 格式化时间（yyyy-MM-dd HH:mm:ss）（将yyyy-M-d HH:mm:ss转换为YYYY-MM-dd
     * HH:mm:ss）
     * 
     * @param time
     * @return
     */
    public static String toNewDate(String time) {
	String newTime = null;
	// Parsing ignores field width, so single-digit month or day values separated by '-' are
	// accepted, and the second formatter re-emits them zero-padded. Returns null on parse failure.
	SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	try {
	    Date date = formatter.parse(time);
	    SimpleDateFormat formatter1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	    newTime = formatter1.format(date);
	} catch (ParseException e) {
	    e.printStackTrace();
	}
	return newTime;
    }

    /**
     * 转为中文日期（yyyy年MM月）
     * 
     * @param time
     * @return
     */
    public static String toChineseNewMonth(String time) {
	String newTime = null;
	// Only the year and month of the parsed yyyy-MM-dd input appear in the output; null if it does
	// not parse.
	SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
	try {
	    Date date = formatter.parse(time);
	    SimpleDateFormat formatter1 = new SimpleDateFormat("yyyy年MM月");
	    newTime = formatter1.format(date);
	} catch (ParseException e) {
	    e.printStackTrace();
	}
	return newTime;
    }

    /**
     * 转为中文日期（MM月dd日）
     * 
     * @param time
     * @return
     */
    public static String toChineseNewMonthDay(String time) {
	String newTime = null;
	// The year is read from the input but dropped from the output.
	SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
	try {
	    Date date = formatter.parse(time);
	    SimpleDateFormat formatter1 = new SimpleDateFormat("MM月dd日");
	    newTime = formatter1.format(date);
	} catch (ParseException e) {
	    e.printStackTrace();
	}
	return newTime;
    }

    /**
     * 格式化时间（yyyy-MM-dd）（将yyyy-M-d HH:mm:ss转换为YYYY-MM-dd）
     * 
     * @param time
     * @return
     */
    public static String date2yyyymmdd(String time) {
	String newTime = null;
	// A time-of-day part is required by the parse pattern and then discarded in the yyyy-MM-dd
	// output.
	SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	try {
	    Date date = formatter.parse(time);
	    SimpleDateFormat formatter1 = new SimpleDateFormat("yyyy-MM-dd");
	    newTime = formatter1.format(date);
	} catch (ParseException e) {
	    e.printStackTrace();
	}
	return newTime;
    }

    /**
     * 根据特定格式，转换时间
     * 
     * @param time
     * @param Pattern
     * @return
     */
    public static String getStrByPattern(String time, String Pattern) {
    	String newTime = null;
    	// The input must be yyyy-MM-dd HH:mm:ss; only the output pattern comes from the caller,
    	// and an invalid Pattern throws IllegalArgumentException from the SimpleDateFormat
    	// constructor, which this catch does not handle.
    	SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    	try {
    	    Date date = formatter.parse(time);
    	    SimpleDateFormat formatter1 = new SimpleDateFormat(Pattern);
    	    newTime = formatter1.format(date);
    	} catch (ParseException e) {
    	    e.printStackTrace();
    	}
    	return newTime;
    }

    /**
     * 返回该月的第一天
     * 
     * @param calendar
     * @return
     */
    public static String startDate(Calendar calendar) {
	// Mutates the caller's Calendar, which stays on the 1st of its month after this call.
	calendar.set(Calendar.DAY_OF_MONTH, 1);// 设置为1号,当前日期既为本月第一天
	SimpleDateFormat shortSdf = new SimpleDateFormat("yyyy-MM-dd");
	return shortSdf.format(calendar.getTime());
    }

    /**
     * 返回该月的最后一天
     * 
     * @param calendar
     * @return
     */
    public static String endDate(Calendar calendar) {
	SimpleDateFormat shortSdf = new SimpleDateFormat("yyyy-MM-dd");
	// Also mutates the passed Calendar, which ends on the month's last day; setting the 1st first
	// stops the month addition from clamping, as in getLastDateByMonth.
	calendar.set(Calendar.DAY_OF_MONTH, 1);// 设置为1号,当前日期既为本月第一天
	calendar.add(Calendar.MONTH, 1);
	calendar.add(Calendar.DAY_OF_MONTH, -1);
	return shortSdf.format(calendar.getTime());
    }

    /**
     * 判读传递过来的日期是否为当前月的日期
     * 
     * @param time
     * @return
     * @exception
     */
    @SuppressWarnings("deprecation")
    public static boolean isCurrentMonth(String time) {
	SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
	try {
	    Date date = formatter.parse(time);
	    // Date.getMonth and Calendar.MONTH are both zero-based, so they compare directly. A parse
	    // failure yields false.
	    int month = Calendar.getInstance().get(Calendar.MONTH);
	    if (date.getMonth() == month) {
		return true;
	    } else {
		return false;
	    }
	} catch (ParseException e) {
	    e.printStackTrace();
	}
	return false;
    }

    /**
     * 根据时间获取年份
     * 
     * @param time
     * @return
     */
    public static String getYear(String time) {
	String year = null;
	Date date = null;
	SimpleDateFormat simpleDateFormat = null;
	simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
	try {
	    // The catch block is empty, so unparseable input returns null with nothing printed.
	    date = simpleDateFormat.parse(time);
	    Calendar calendar = Calendar.getInstance();
	    calendar.setTime(date);
	    year = String.valueOf(calendar.get(Calendar.YEAR));
	} catch (ParseException e) {
	}
	return year;
    }

/**
 * 获取当前时间(月日形式)
 * @return String
 */
    public static String getTodayMonthDay() {
        long dateTime = System.currentTimeMillis();
        Date d1 = new Date(dateTime);
        // The pattern ends with a space, which is kept in the returned text.
        SimpleDateFormat sdf=new SimpleDateFormat("MM月dd日 ");
        String t1=sdf.format(d1);

        return t1;
    }

    /**
     * long型的转格式
     */
    public static String getTimeByLong(String msgTime){
        // Long.parseLong throws NumberFormatException on non-numeric text. The value is normalised
        // by convertMillisForNum, so both 10-digit seconds and 13-digit milliseconds are accepted.
        long dateTime = Long.parseLong(msgTime);
        dateTime = DateUtil.convertMillisForNum(dateTime);
        Date d1 = new Date(dateTime);
        SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String t1=sdf.format(d1);
        return t1;
    }

    /**
     * long型的转格式
     */
    public static String getTimeByLong(String msgTime,String format){
        // Unlike the one-argument overload, the value is used as milliseconds with no seconds
        // detection.
        long dateTime = Long.parseLong(msgTime);
        Date d1 = new Date(dateTime);
        SimpleDateFormat sdf=new SimpleDateFormat(format);
        String t1=sdf.format(d1);
        return t1;
    }

    /**
     *  second型的转格式
     * @param msgTime
     * @return
     */
    public static String getTimeBySecond(String msgTime){
        // Input is taken as seconds and scaled to milliseconds before formatting.
        long dateTime = Long.parseLong(msgTime)*1000;
        Date d1 = new Date(dateTime);
        SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String t1=sdf.format(d1);
        return t1;
    }

    /**
     * long型的转格式yyyy年MM月dd日 HH:mm
     */
    public static String getTimeByHHMM(String msgTime){
        // Takes milliseconds; getTimeByHHMMex is the seconds variant with the same output pattern.
        long dateTime = Long.parseLong(msgTime);
        Date d1 = new Date(dateTime);
        SimpleDateFormat sdf=new SimpleDateFormat("yyyy年MM月dd日 HH:mm");
        String t1=sdf.format(d1);
        return t1;
    }

    /**
     * long型的转格式yyyy年MM月dd日 HH:mm
     */
    public static String getTimeByHHMMex(String msgTime){
        long dateTime = Long.parseLong(msgTime)*1000;
        Date d1 = new Date(dateTime);
        SimpleDateFormat sdf=new SimpleDateFormat("yyyy年MM月dd日 HH:mm");
        String t1=sdf.format(d1);
        return t1;
    }

    /**
     * long型的转格式yyyy年MM月dd日
     * @param msgTime
     * @return
     */
    public static String getTimeByDay(String msgTime){
        // Seconds input, multiplied by 1000 before formatting.
        long dateTime = Long.parseLong(msgTime)*1000;
        Date d1 = new Date(dateTime);
        SimpleDateFormat sdf=new SimpleDateFormat("yyyy年MM月dd日");
        String t1=sdf.format(d1);
        return t1;
    }

    /**
     * long型的转格式yyyy-MM-dd
     * @param msgTime
     * @return
     */
    public static String getTimeByDayLong(long msgTime){
        // Takes seconds as a long rather than a string.
        long dateTime = msgTime*1000;
        Date d1 = new Date(dateTime);
        SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd");
        String t1=sdf.format(d1);
        return t1;
    }

    /**
     * long型的转格式(月日)MM月dd日
     * @param time
     * @return
     */
    public static String getMonthDayByTime(long time){
        long dateTime = time*1000;
        Date d1 = new Date(dateTime);
        SimpleDateFormat sdf=new SimpleDateFormat("MM月dd日");
        String t1=sdf.format(d1);
        return t1;
    }

    /**
     * long型的转格式(年)YYYY
     * @param time
     * @return
     */
    public static int getYearByTime(long time){
        // Seconds input; Date.getYear returns years since 1900, hence the offset.
        long dateTime = time*1000;
        Date d1 = new Date(dateTime);
        return d1.getYear()+1900;
    }

    /**
     * 时间转成long型
     *
     * @param time
     * @return 为1000倍
     */
    public static long getLongByTime(String time) {

        Calendar calendar = Calendar.getInstance();
        try {
            // If the text does not match yyyy-MM-dd HH:mm:ss, the Calendar keeps the current time
            // from getInstance, so the method returns now in milliseconds instead of failing.
            calendar.setTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(time));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return calendar.getTimeInMillis();
    }

    /**
     * 时间转成long型
     * (格式yyyy年MM月dd日 HH:mm)
     * @param time
     * @return 为1000倍
     */
    public static long getLongByTimeEx(String time) {
        Calendar calendar = Calendar.getInstance();
        try {
            // Same fallback to the current time on a parse failure, but for the Chinese
            // yyyy年MM月dd日 HH:mm layout.
            calendar.setTime(new SimpleDateFormat("yyyy年MM月dd日 HH:mm").parse(time));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return calendar.getTimeInMillis();
    }

    /*
     * 获取系统时间的long值
     */
    public static String getLongTime(String mDateTime) {

        Calendar mCalendar = Calendar.getInstance();

        try {
            // Returns the parsed millisecond value as a string; as in getLongByTime, unparseable
            // input yields the current time.
            mCalendar
                    .setTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(mDateTime));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return String.valueOf(mCalendar.getTimeInMillis());
    }
    
    /*
     * 获取系统时间的long值
     */
    public static String getLongTime(String mDateTime,String formatter) {

        Calendar mCalendar = Calendar.getInstance();

        try {
            // An invalid formatter pattern throws from the SimpleDateFormat constructor, while
            // unparseable text yields the current time.
            mCalendar
                    .setTime(new SimpleDateFormat(formatter).parse(mDateTime));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return String.valueOf(mCalendar.getTimeInMillis());
    }

	/**
	 * 时间转为long
	 * @param date 要转的时间，格式为 yyyy-MM-dd
	 * @return 返回long 格式
	 */
	public static String getLongTime(Date date) {

		String s = "";
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd"); // 设置时间格式
		String s_date = format.format(date);

		Date d_date;

		try {

			// Formatting to yyyy-MM-dd and parsing back drops the time of day, giving local
			// midnight of the same day, e.g. 15:30 becomes that day's 00:00; dividing by 1000
			// returns seconds. Returns the empty string if the parse fails.
			d_date = format.parse(s_date);

			s = (d_date.getTime() / 1000) + "";

		} catch (ParseException e) {

		}

		return s;
	}

    /**
     * 说明:如今天 昨天 年月（汉字）
     *
     * @param dateTime long 型，单位秒
     * @return
     */
	public static String GetDateStringMethod(long dateTime, Context context) {
		String dateString = "";
		try {
			TimeZone tZone;
			// Picks the first zone ID with a +8 hour raw offset and builds a fixed-offset zone
			// from it, falling back to the device default when no such ID exists; only the message
			// time is formatted in this zone, while the current time uses the default.
			String ids[] = TimeZone.getAvailableIDs(8 * 60 * 60 * 1000);
			if (ids != null && ids.length > 0) {
				tZone = new SimpleTimeZone(8 * 60 * 60 * 1000, ids[0]);
			} else {
				tZone = TimeZone.getDefault();
			}

			// Right-pads to 13 digits, so a 10-digit seconds value becomes milliseconds; values
			// already 13 digits or longer are unchanged.
			dateTime = Long.parseLong(addZeroForNum("" + dateTime));

			long currentTime = Calendar.getInstance().getTimeInMillis();
			SimpleDateFormat simpleDateFormat2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			simpleDateFormat.setTimeZone(tZone);
			String showdateTime = simpleDateFormat.format(dateTime);
			String currentShowTime = simpleDateFormat2.format(currentTime);
			// Fields are cut from the fixed yyyy-MM-dd HH:mm:ss layout: the year is the first four
			// characters, the month lies between index 5 and the last '-', and the day lies
			// between that '-' and the space.
			int year = Integer.parseInt(showdateTime.substring(0, 4));
			int mouth = Integer.parseInt(showdateTime.substring(5, showdateTime.lastIndexOf("-")));
			int day = Integer.parseInt(showdateTime.substring(showdateTime.lastIndexOf("-") + 1,
					showdateTime.indexOf(" ")));
			// Starts at the space, so daytime keeps a leading space and covers HH:mm, e.g. "
			// 14:07".
			String daytime = showdateTime.substring(showdateTime.indexOf(" "),
					showdateTime.lastIndexOf(":"));
			int currentShowyear = Integer.parseInt(currentShowTime.substring(0, 4));
			int currentShowmouth = Integer.parseInt(currentShowTime.substring(5,
					currentShowTime.lastIndexOf("-")));
			int currentShowday = Integer.parseInt(currentShowTime.substring(
					currentShowTime.lastIndexOf("-") + 1, currentShowTime.indexOf(" ")));
			// A different year returns the zero-padded year, month and day segments joined with
			// '/'.
			if (year != currentShowyear) {
				String sday = showdateTime.substring(0, 4);
				String eday = showdateTime.substring(5, showdateTime.lastIndexOf("-"));
				String emouth = showdateTime.substring(showdateTime.lastIndexOf("-") + 1,
						showdateTime.indexOf(" "));
				return dateString = sday + "/" + eday + "/" + emouth;
			} else {
				// Yesterday is recognised only as the same month with a day one less than today;
				// e.g. day 5 against today 6 gives 昨天 plus the time.
				if (mouth == currentShowmouth && (day == currentShowday - 1 || day == currentShowday)) {
					if (day == currentShowday - 1) {
						return dateString = "昨天" + " " + daytime;
					} else {
						return dateString = "今天" + " " + daytime;
					}

				} else {
					String eday1 = showdateTime.substring(
							5, showdateTime.lastIndexOf("-"));
					String emouth1 = showdateTime.substring(
							showdateTime.lastIndexOf("-") + 1,
							showdateTime.indexOf(" "));
					// parseInt removes the month's leading zero while the day segment stays
					// padded, so month 03 day 05 renders as 3月05日 followed by the time.
					return dateString = Integer.parseInt(eday1) + "月"
							+ emouth1 + "日" + " " + daytime;
				}
			}

		} catch (Exception e2) {
			// Any exception, including a substring or number parse failure, leaves dateString
			// empty.
			e2.printStackTrace();
		}

		return dateString;
	}

    /**
     * 判断是否为昨天（对于timeStamp毫秒）
     */
    public static boolean isYearstaday(long timeStamp,long currentTime) {

        boolean result = false;

        // 获取昨天
        Date date = new Date();

        Date date2 = new Date();
        // Yesterday is computed with Calendar arithmetic, so it rolls back across month and year
        // boundaries; both instants are then compared as yyyy-MM-dd strings in the default time
        // zone.
        date.setTime(currentTime);
        Calendar CALENDAR = new GregorianCalendar();
        CALENDAR.setTime(date);
        CALENDAR.add(Calendar.DATE, -1);
        date = CALENDAR.getTime();

        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        String dateString = formatter.format(date);


        date2.setTime(timeStamp);
        String dateString2 = formatter.format(date2);

        if (dateString.equals(dateString2)) {

            result = true;
        }
        return result;
    }

    /*
     * 判断是否为今年（对于timeStamp毫秒）
     */
    public static boolean isYear(long timeStamp,long currentTime) {

        boolean result = false;
        Date date = new Date();
        Date date2 = new Date();
        date.setTime(currentTime);
        // Equality of the four-digit year strings decides the result.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy");
        String dateString = formatter.format(date);

        date2.setTime(timeStamp);
        String dateString2 = formatter.format(date2);

        if (dateString.equals(dateString2)) {
            result = true;
        }
        return result;
    }

    /*
     * 判断是否为今天（对于timeStamp毫秒）
     */
    public static boolean isTaday(long timeStamp,long currentTime) {
        boolean result = false;

        // 获取今天
        Date date = new Date();
        Date date2 = new Date();

        date.setTime(currentTime);
        // Same-day test by comparing yyyy-MM-dd strings, so a time just after midnight and one
        // just before it count as different days.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        String dateString = formatter.format(date);

        date2.setTime(timeStamp);
        String dateString2 = formatter.format(date2);


        if (dateString.equals(dateString2)) {
            result = true;
        }
        return result;
    }


    /**
     * 说明:如今天 昨天 年月（汉字）
     * (带格式，精确到分钟)
     * @param msgTime                           long 型，单位毫秒
     * @return
     */
    public static String GetDateStringMethodEx(long msgTime,long currentTime) {
        // 时间格式化工具
        if(msgTime<=0)
        {
            return "";
        }

        SimpleDateFormat years = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");
        SimpleDateFormat mounths = new SimpleDateFormat("MM月dd日 HH:mm");
        SimpleDateFormat hours = new SimpleDateFormat("HH:mm");

        // Normalising first lets callers pass seconds. The checks run today, then yesterday, then
        // same year, so a yesterday that falls in the previous year still gets the shorter MM月dd日
        // HH:mm form, and today shows only HH:mm.
        msgTime = DateUtil.convertMillisForNum(msgTime);
        Date newdate = new Date();
        newdate.setTime(msgTime);

        if (isTaday(msgTime,currentTime)) {
            return hours.format(newdate);
        } else if (isYearstaday(msgTime,currentTime)) {
            return mounths.format(newdate);
        } else if (isYear(msgTime,currentTime)) {
            return mounths.format(newdate);
        } else {
            return years.format(newdate);
        }
    }

    /**
     * 说明:如今天 昨天 年月（汉字）
     * (带格式，精确到分钟)
     * @param msgTime                           long 型，单位毫秒
     * @return
     */
    public static String GetDateStringMethodEx2(long msgTime) {
        // 时间格式化工具
        if(msgTime<=0)
        {
            return "";
        }

        long currentTime = System.currentTimeMillis();

        SimpleDateFormat years = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");
        SimpleDateFormat mounths = new SimpleDateFormat("MM月dd日 HH:mm");
        SimpleDateFormat hours = new SimpleDateFormat("HH:mm");

        // Unlike GetDateStringMethodEx, today and yesterday carry 今天 or 昨天 before HH:mm, and "now"
        // comes from the system clock.
        msgTime = DateUtil.convertMillisForNum(msgTime);
        Date newdate = new Date();
        newdate.setTime(msgTime);

        if (isTaday(msgTime,currentTime)) {
            return "今天 " + hours.format(newdate);
        } else if (isYearstaday(msgTime,currentTime)) {
            return "昨天 " + hours.format(newdate);
        } else if (isYear(msgTime,currentTime)) {
            return mounths.format(newdate);
        } else {
            return years.format(newdate);
        }
    }

    /**
     * 说明:如今天 昨天 年月（汉字）
     * (带格式，精确到日，带今天昨天)
     * @param msgTime                           long 型，单位毫秒
     * @return
     */
    public static String GetDateWithHM(long msgTime) {

        if(msgTime<=0)
        {
            return "";
        }

        long currentTime = System.currentTimeMillis();

        SimpleDateFormat years = new SimpleDateFormat("yyyy年MM月dd日");
        SimpleDateFormat mounths = new SimpleDateFormat("MM月dd日");

        // Today and yesterday return only the label with a trailing space and no time; other days
        // give dates without time.
        msgTime = DateUtil.convertMillisForNum(msgTime);
        Date newdate = new Date();
        newdate.setTime(msgTime);
        if (isTaday(msgTime,currentTime)) {
            return "今天 ";
        } else if (isYearstaday(msgTime,currentTime)) {
            return "昨天 ";
        } else if (isYear(msgTime,currentTime)) {
            return mounths.format(newdate);
        } else {
            return years.format(newdate);
        }
    }

    /**
     * 说明:获得生辰格式（带时辰）
     * @param msgTime                           long 型，单位毫秒
     * @return
     */
    public static String getBirthday(long msgTime) {
        // Non-positive input yields the 填写生辰 prompt instead of a date.
        if(msgTime<=0)
        {
            return "填写生辰";
        }

        long currentTime = System.currentTimeMillis();

        SimpleDateFormat formatYMD = new SimpleDateFormat("yyyy-MM-dd");
        msgTime = DateUtil.convertMillisForNum(msgTime);
        Date newdate = new Date();
        newdate.setTime(msgTime);

        int hours = newdate.getHours();
        Calendar mcalendar = Calendar.getInstance();
        mcalendar.setTime( newdate);
        // The hour of day selects the shichen character, e.g. hour 13 gives 未, so the text ends
        // 未时13点.
        int hour = mcalendar.get(Calendar.HOUR_OF_DAY);

        return formatYMD.format(newdate) + getShiChen(hour) + "时" + hour + "点";
    }

    /**
     * 说明:获得生辰格式（不带时辰）
     *
     * @param msgTime
     *            String 型，单位毫秒
     * @return
     */
    public static String getBirthday(String msgTime) {
        // Empty text returns an empty string, while a value that converts to 0 returns 生辰未填写.
        if(StrUtil.isEmpty(msgTime)){
            return "";
        }

        long time = StrUtil.nullToLong(msgTime);
        if(0==time){
            return "生辰未填写";
        }

        SimpleDateFormat formatYMD = new SimpleDateFormat("yyyy-MM-dd");
        // Normalised so both seconds and milliseconds are accepted.
        time = DateUtil.convertMillisForNum(time);
        Date newdate = new Date();
        newdate.setTime(time);

        return formatYMD.format(newdate);
    }

    /**
     * 说明:获得生辰格式（带时分秒）
     *
     * @param msgTime
     *            String 型，单位毫秒
     * @return
     */
    public static String getBirthdayWithhms(String msgTime) {
        if(StrUtil.isEmpty(msgTime)){
            return "";
        }

        // Unlike getBirthday(String), a zero value is not special-cased and formats as the epoch
        // in local time.
        long time = StrUtil.nullToLong(msgTime);

        SimpleDateFormat formatYMD = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        time = DateUtil.convertMillisForNum(time);
        Date newdate = new Date();
        newdate.setTime(time);

        return formatYMD.format(newdate);
    }

    /**
     * 说明:把时间（long转date）
     *
     * @param msgTime                           String 型，单位毫秒
     * @return
     */
    public static Date getDateByTime(String msgTime) {
        Date newdate = new Date();
        // Empty input returns the current time rather than null.
        if(StrUtil.isEmpty(msgTime)){
            return newdate;
        }

        long time = StrUtil.nullToLong(msgTime);

        SimpleDateFormat formatYMD = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        time = DateUtil.convertMillisForNum(time);
        newdate.setTime(time);

        return newdate;
    }

    /**
     * 获取时辰（24个子时-亥时）
     * @param hour
     * @return
     */
    public static String getShiChen(int hour) {

        // Twenty-four characters, one per hour: each two-hour branch covers an odd hour and the
        // even hour after it, and hour 23 wraps to the same character as hour 0.
        String shichen = "子丑丑寅寅卯卯辰辰巳巳午午未未申申酉酉戌戌亥亥子";

        if (hour >= 0 && hour <= 23) {
            return shichen.substring(hour, hour + 1);
        } else {

            // Hours outside 0 to 23 fall back to the first branch.
            return "子";
        }
    }

    /**
     * 格式化数值为X位
     *  例: 格式化化成2位，则 4 变成 04, 格式化成1位，则4 不变
     *
     * @param number
     * @param leanth
     * @return
     */
    public static String getFormatXXFromNumber(int number, int leanth) {
        String result = number + "";

        // Prepends zeros until the length is reached; a number already that long is returned
        // unchanged, e.g. 123 with length 2 stays "123".
        while (true) {
            if (result.length() < leanth) {
                result = "0" + result;
            } else {
                break;
            }
        }

        return result;
    }

    /**
     * 去掉毫秒，转为秒
     */
    public static String deleteMilliseconds(long date) {
        // Integer division truncates, so 1999 ms becomes "1".
        return String.valueOf(date / 1000L);
    }

    /**
     * 判断两个时间是否属于同一天
     * @param msg1
     * @param msg2
     * @return
     */
    public static boolean areSameDay(long msg1, long msg2) {
        Date date = new Date();
        Calendar calDateA = Calendar.getInstance();

        // Both values are right-padded to 13 digits, then compared by calendar year, month and day
        // in the default zone.
        date.setTime(Long.parseLong(addZeroForNum(msg1 + "")));
        calDateA.setTime(date);

        Calendar calDateB = Calendar.getInstance();
        Date date2 = new Date();
        date2.setTime(Long.parseLong(addZeroForNum(msg2 + "")));

        calDateB.setTime(date2);

        return calDateA.get(Calendar.YEAR) == calDateB.get(Calendar.YEAR)
                && calDateA.get(Calendar.MONTH) == calDateB.get(Calendar.MONTH)
                && calDateA.get(Calendar.DAY_OF_MONTH) == calDateB
                .get(Calendar.DAY_OF_MONTH);

    }

    /**
     * 说明:转为月日（汉字）
     *
     * @param msgTime                           long 型，单位毫秒
     * @return
     */
    public static String GetDateStringMethod(long msgTime) {
        // 时间格式化工具
        SimpleDateFormat mounths = new SimpleDateFormat("MM月dd日");
        Date newdate = new Date();
        // Padding turns a seconds value into milliseconds before formatting.
        newdate.setTime(Long.parseLong(addZeroForNum(msgTime + "")));
        return mounths.format(newdate);
    }

	/**
	 * 根据生理考虑年龄有出入
	 */
	public static int getAge(Date birthDay) throws Exception {
		Calendar cal = Calendar.getInstance();

		if (cal.before(birthDay)) {
			throw new IllegalArgumentException(
					"The birthDay is before Now.It's unbelievable!");
		}

		int yearNow = cal.get(Calendar.YEAR); // 当前年份
		int monthNow = cal.get(Calendar.MONTH); // 当前月份
		int dayOfMonthNow = cal.get(Calendar.DAY_OF_MONTH);

		cal.setTime(birthDay);
		int yearBirth = cal.get(Calendar.YEAR);
		int monthBirth = cal.get(Calendar.MONTH);
		int dayOfMonthBirth = cal.get(Calendar.DAY_OF_MONTH);

		// Starts from the year difference and subtracts one when this year's birthday has not
		// arrived: an earlier current month, or the same month with an earlier day. E.g. now month
		// index 3 day 10 against birth month 3 day 12 gives one less.
		int age = yearNow - yearBirth;

		if (monthNow <= monthBirth) {
			if (monthNow == monthBirth) {
				if (dayOfMonthNow < dayOfMonthBirth)
					age--;
			} else {
				age--;
			}
		}
		return age;
	}

    /**
     * 格式转化为yyyyMMdd 型
     *
     * @param mDate
     * @return
     */
    public static String formatTimeYYMMDD(Calendar mDate) {
        // No separators, so the results sort in date order as plain text.
        SimpleDateFormat formatYMD = new SimpleDateFormat("yyyyMMdd");
        return formatYMD.format(mDate.getTime());
    }

    /**
     * 将不足13位的取值猜测为秒，转换为毫秒
     *
     * @param time
     * @return
     */
    public static long convertMillisForNum(long time) {
        // Digits are counted on the absolute value; fewer than 13 is taken as seconds and scaled
        // by 1000, e.g. 1500000000 becomes 1500000000000, and 0 is returned as is.
        if (time == 0 || new Long(Math.abs(time)).toString().length() >= 13) {
            return time;
        }
        return (time * 1000);
    }

    /**
     * 不足13位时，在其后面补零变成13位毫秒数
     *
     * @param str 要补零的数
     * @return
     */
    public static String addZeroForNum(String str)
    {
        int strLen = str.length();
        // Appends zeros instead of multiplying, so it matches convertMillisForNum only for
        // 10-digit input: 11-digit 12345678901 pads to 1234567890100 but converts to
        // 12345678901000. Strings of 13 or more characters are returned unchanged.
        while (strLen < 13)
        {
            StringBuffer sb = new StringBuffer();
            sb.append(str).append("0");// 右补0
            str = sb.toString();
            strLen = str.length();
        }
        return str;
    }

}
