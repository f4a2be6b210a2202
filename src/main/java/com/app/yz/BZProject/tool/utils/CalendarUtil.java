/*
 * Converts by counting days. solarToLunar takes the day difference from solar 1900-01-31 in UTC
 * and subtracts whole lunar years, then months with each leap month after its namesake;
 * lunarToSolar adds them up the same way. All month and year lengths come from the bit table
 * through getMonthDays, getLeapMonth and getLeapMonthDays. iniTodayModel and getLunars write the
 * result into a CalendarBirthdayEntry, and getLunars fills today's fields first while they are
 * still 0.
 */
package com.app.yz.BZProject.tool.utils;

import com.app.yz.BZProject.entry.CalendarBirthdayEntry;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.TimeZone;

/**
 * Chinese lunar calendar for the lunar years 1900 to 2100: conversion between solar and lunar
 * dates, month lengths, leap months, and the labels of the month, day and 时辰 pickers.
 * <p>
 * Conventions shared with the callers: lunar months are 1-based, and a leap month is stored as
 * its month number + 20 (leap 4 is 24). A leap month follows the normal month of the same number,
 * so a month list with leap month R holds R+1 entries up to and including the leap month. Hours
 * are the twelve two-hour 时辰 indexed 0 (子) to 11 (亥).
 */
public class CalendarUtil {

    /**
     * One entry per lunar year from 1900. Bits 0-3: the leap month (0 = none). Bits 4-15: month 12
     * down to month 1, a set bit is a 30-day month, otherwise 29 days. Bit 16: the leap month has
     * 30 days.
     */
    private static final int[] LUNAR_INFO = new int[]{
            0x04bd8, 0x04ae0, 0x0a570, 0x054d5, 0x0d260, 0x0d950, 0x16554, 0x056a0, 0x09ad0, 0x055d2, //1900-1909
            0x04ae0, 0x0a5b6, 0x0a4d0, 0x0d250, 0x1d255, 0x0b540, 0x0d6a0, 0x0ada2, 0x095b0, 0x14977, //1910-1919
            0x04970, 0x0a4b0, 0x0b4b5, 0x06a50, 0x06d40, 0x1ab54, 0x02b60, 0x09570, 0x052f2, 0x04970, //1920-1929
            0x06566, 0x0d4a0, 0x0ea50, 0x16a95, 0x05ad0, 0x02b60, 0x186e3, 0x092e0, 0x1c8d7, 0x0c950, //1930-1939
            0x0d4a0, 0x1d8a6, 0x0b550, 0x056a0, 0x1a5b4, 0x025d0, 0x092d0, 0x0d2b2, 0x0a950, 0x0b557, //1940-1949
            0x06ca0, 0x0b550, 0x15355, 0x04da0, 0x0a5b0, 0x14573, 0x052b0, 0x0a9a8, 0x0e950, 0x06aa0, //1950-1959
            0x0aea6, 0x0ab50, 0x04b60, 0x0aae4, 0x0a570, 0x05260, 0x0f263, 0x0d950, 0x05b57, 0x056a0, //1960-1969
            0x096d0, 0x04dd5, 0x04ad0, 0x0a4d0, 0x0d4d4, 0x0d250, 0x0d558, 0x0b540, 0x0b6a0, 0x195a6, //1970-1979
            0x095b0, 0x049b0, 0x0a974, 0x0a4b0, 0x0b27a, 0x06a50, 0x06d40, 0x0af46, 0x0ab60, 0x09570, //1980-1989
            0x04af5, 0x04970, 0x064b0, 0x074a3, 0x0ea50, 0x06b58, 0x05ac0, 0x0ab60, 0x096d5, 0x092e0, //1990-1999
            0x0c960, 0x0d954, 0x0d4a0, 0x0da50, 0x07552, 0x056a0, 0x0abb7, 0x025d0, 0x092d0, 0x0cab5, //2000-2009
            0x0a950, 0x0b4a0, 0x0baa4, 0x0ad50, 0x055d9, 0x04ba0, 0x0a5b0, 0x15176, 0x052b0, 0x0a930, //2010-2019
            0x07954, 0x06aa0, 0x0ad50, 0x05b52, 0x04b60, 0x0a6e6, 0x0a4e0, 0x0d260, 0x0ea65, 0x0d530, //2020-2029
            0x05aa0, 0x076a3, 0x096d0, 0x04afb, 0x04ad0, 0x0a4d0, 0x1d0b6, 0x0d250, 0x0d520, 0x0dd45, //2030-2039
            0x0b5a0, 0x056d0, 0x055b2, 0x049b0, 0x0a577, 0x0a4b0, 0x0aa50, 0x1b255, 0x06d20, 0x0ada0, //2040-2049
            0x14b63, 0x09370, 0x049f8, 0x04970, 0x064b0, 0x168a6, 0x0ea50, 0x06b20, 0x1a6c4, 0x0aae0, //2050-2059
            0x0a2e0, 0x0d2e3, 0x0c960, 0x0d557, 0x0d4a0, 0x0da50, 0x05d55, 0x056a0, 0x0a6d0, 0x055d4, //2060-2069
            0x052d0, 0x0a9b8, 0x0a950, 0x0b4a0, 0x0b6a6, 0x0ad50, 0x055a0, 0x0aba4, 0x0a5b0, 0x052b0, //2070-2079
            0x0b273, 0x06930, 0x07337, 0x06aa0, 0x0ad50, 0x14b55, 0x04b60, 0x0a570, 0x054e4, 0x0d160, //2080-2089
            0x0e968, 0x0d520, 0x0daa0, 0x16aa6, 0x056d0, 0x04ae0, 0x0a9d4, 0x0a2d0, 0x0d150, 0x0f252, //2090-2099
            0x0d520 //2100
    };

    /**
     * Derived from the table length: 201 entries give 2100. Years outside MIN_YEAR to MAX_YEAR
     * make checkYear throw and getLeapMonth return 0.
     */
    private static final int MIN_YEAR = 1900;
    private static final int MAX_YEAR = MIN_YEAR + LUNAR_INFO.length - 1;

    /**
     * Lunar 1900-01-01 is solar 1900-01-31.
     */
    private static final int BASE_SOLAR_YEAR = 1900;
    /**
     * BASE_SOLAR_MONTH is 1-based and baseMillis subtracts 1 for Calendar's 0-based month.
     */
    private static final int BASE_SOLAR_MONTH = 1;
    private static final int BASE_SOLAR_DAY = 31;

    /**
     * Whole-day arithmetic is exact because every conversion runs in UTC, which has no
     * daylight-saving shifts.
     */
    private static final long DAY_MILLIS = 24L * 60 * 60 * 1000;

    /**
     * Indexed by month - 1, so 冬月 and 腊月 are months 11 and 12.
     */
    private static final String[] MONTH_NAMES = new String[]{
            "正月", "二月", "三月", "四月", "五月", "六月", "七月", "八月", "九月", "十月", "冬月", "腊月"};

    /**
     * Indexed by day - 1; 30 entries cover the longest lunar month.
     */
    private static final String[] DAY_NAMES = new String[]{
            "初一", "初二", "初三", "初四", "初五", "初六", "初七", "初八", "初九", "初十",
            "十一", "十二", "十三", "十四", "十五", "十六", "十七", "十八", "十九", "二十",
            "廿一", "廿二", "廿三", "廿四", "廿五", "廿六", "廿七", "廿八", "廿九", "三十"};

    /**
     * 时辰选择器的显示文字（子时到亥时，附对应钟点）
     */
    public static final String[] mHourShowData = new String[]{
            "子时(23-01)", "丑时(01-03)", "寅时(03-05)", "卯时(05-07)", "辰时(07-09)", "巳时(09-11)",
            "午时(11-13)", "未时(13-15)", "申时(15-17)", "酉时(17-19)", "戌时(19-21)", "亥时(21-23)"};

    /**
     * 时辰的地支（与 mHourShowData 同序），拼接显示时后接"时"
     */
    public static final String[] mHourShowData1 = new String[]{
            "子", "丑", "寅", "卯", "辰", "巳", "午", "未", "申", "酉", "戌", "亥"};

    /**
     * 时辰名称（子时到亥时，与 mHourShowData 同序）
     */
    public static final String[] mHourShowData2 = new String[]{
            "子时", "丑时", "寅时", "卯时", "辰时", "巳时", "午时", "未时", "申时", "酉时", "戌时", "亥时"};

    /**
     * 用今天（today 为 null 时取当前时间）的农历日期初始化：今天和选中日期都设为今天，
     * 并设好当年闰月与当月天数
     */
    public static void iniTodayModel(CalendarBirthdayEntry model, Calendar today) {
        // The solar date is read in the Calendar's own time zone; Calendar.MONTH is 0-based, hence
        // the +1.
        Calendar calendar = today == null ? Calendar.getInstance() : today;
        int[] lunar = solarToLunar(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1,
                calendar.get(Calendar.DAY_OF_MONTH));
        // mTime keeps the instant. The today fields use the leap-as-+20 encoding, e.g. day 3 of
        // leap month 4 stores month 24.
        model.setmTime(calendar.getTimeInMillis());
        model.setmTodayYear(lunar[0]);
        model.setmTodayMonth(lunar[3] == 1 ? lunar[1] + 20 : lunar[1]);
        model.setmTodayDay(lunar[2]);
        // Also makes the selected date today and sets that year's leap month and the month length.
        setIndex(model, lunar);
    }

    /**
     * 阳历日期（yyyyMMdd）转农历，结果写入 model 的选中年月日（闰月为月+20），
     * 并设好该农历年的闰月与该月天数。model 还没有今天的日期时一并初始化。
     */
    public static void getLunars(String solarDate, CalendarBirthdayEntry model) {
        // parseDate and solarToLunar throw IllegalArgumentException for a malformed string or an
        // out-of-range date before model is touched.
        int[] solar = parseDate(solarDate);
        int[] lunar = solarToLunar(solar[0], solar[1], solar[2]);
        // mTodayYear 0 marks an uninitialised model. iniTodayModel also selects today, so it must
        // run before setIndex below, or the requested date would be overwritten.
        if (model.getmTodayYear() == 0) {
            iniTodayModel(model, null);
        }
        setIndex(model, lunar);
    }

    private static void setIndex(CalendarBirthdayEntry model, int[] lunar) {
        // lunar is the array from solarToLunar: {year, month, day, leap flag}.
        boolean isLeap = lunar[3] == 1;
        model.setmIndexYear(lunar[0]);
        model.setmIndexMonth(isLeap ? lunar[1] + 20 : lunar[1]);
        model.setmIndexDay(lunar[2]);
        model.setmRunMonth(getLeapMonth(lunar[0]));
        // A leap month takes the leap length, because a normal month and its leap month can differ
        // (29 vs 30).
        model.setmMonthDays(isLeap ? getLeapMonthDays(lunar[0]) : getMonthDays(lunar[0], lunar[1]));
    }

    /**
     * 农历日期（yyyyMMdd，月份不含闰月标记）转阳历，写入 calendar 的年月日，时分秒不变
     *
     * @param isLeap 是否为该月的闰月
     * @throws IllegalArgumentException 日期不存在（超出范围、当年无此闰月、日超出当月天数）
     */
    public static void lunarToSolar(String lunarDate, boolean isLeap, Calendar calendar) {
        // All validation happens before counting, so an impossible date throws instead of landing
        // on a neighbouring day.
        int[] date = parseDate(lunarDate);
        int year = date[0];
        int month = date[1];
        int day = date[2];
        checkYear(year);
        if (month < 1 || month > 12) {
            throw new IllegalArgumentException("lunar month out of range: " + lunarDate);
        }
        int leapMonth = getLeapMonth(year);
        // For example, isLeap with month 4 in a year whose leap month is 6, or 0, throws.
        if (isLeap && leapMonth != month) {
            throw new IllegalArgumentException("no leap month " + month + " in lunar year " + year);
        }
        int monthDays = isLeap ? getLeapMonthDays(year) : getMonthDays(year, month);
        if (day < 1 || day > monthDays) {
            throw new IllegalArgumentException("lunar day out of range: " + lunarDate);
        }

        // offset counts days from lunar 1900-01-01: whole years first, then this year's months
        // before month, with the leap month added right after its normal month.
        long offset = 0;
        for (int y = MIN_YEAR; y < year; y++) {
            offset += getYearDays(y);
        }
        for (int m = 1; m < month; m++) {
            offset += getMonthDays(year, m);
            // Example: leap month 4 and target month 6 add months 1, 2, 3, 4, leap 4 and 5.
            if (m == leapMonth) {
                offset += getLeapMonthDays(year);
            }
        }
        if (isLeap) {
            // The leap month comes after the normal month of the same number.
            offset += getMonthDays(year, month);
        }
        // The 1st of a month is offset 0 from its start, hence day - 1.
        offset += day - 1;

        // Adding whole days to the UTC base cannot be shifted by a daylight-saving change.
        Calendar solar = utcCalendar();
        solar.setTimeInMillis(baseMillis() + offset * DAY_MILLIS);
        // Only year, month and day are copied. With a null calendar the date is still validated,
        // but the result is discarded.
        if (calendar != null) {
            calendar.set(solar.get(Calendar.YEAR), solar.get(Calendar.MONTH), solar.get(Calendar.DAY_OF_MONTH));
        }
    }

    /**
     * 阳历年月日（月从1起）转农历
     *
     * @return {农历年, 月(1-12), 日, 是否闰月(1是0否)}
     */
    private static int[] solarToLunar(int year, int month, int day) {
        // utcCalendar clears the time, so this date and the base are both midnight UTC and the
        // division gives whole days.
        Calendar solar = utcCalendar();
        solar.set(year, month - 1, day);
        // Dates before solar 1900-01-31 give a negative offset.
        long offset = (solar.getTimeInMillis() - baseMillis()) / DAY_MILLIS;
        if (offset < 0) {
            throw new IllegalArgumentException("solar date before lunar 1900: " + year + "-" + month + "-" + day);
        }

        int lunarYear = MIN_YEAR;
        // After this loop offset is the 0-based day within lunarYear; a date past the end of lunar
        // MAX_YEAR runs lunarYear to MAX_YEAR + 1.
        while (lunarYear <= MAX_YEAR && offset >= getYearDays(lunarYear)) {
            offset -= getYearDays(lunarYear);
            lunarYear++;
        }
        if (lunarYear > MAX_YEAR) {
            throw new IllegalArgumentException("solar date after lunar " + MAX_YEAR + ": " + year + "-" + month + "-" + day);
        }

        int leapMonth = getLeapMonth(lunarYear);
        int lunarMonth = 1;
        boolean isLeap = false;
        // Walks month by month. After the normal month equal to leapMonth the next step is its
        // leap month, then the following normal month: with leapMonth 4 the order is 1, 2, 3, 4,
        // leap 4, 5 and so on. It stops within month 12 at the latest, because offset is below the
        // year's total.
        while (true) {
            int days = isLeap ? getLeapMonthDays(lunarYear) : getMonthDays(lunarYear, lunarMonth);
            if (offset < days) {
                break;
            }
            offset -= days;
            if (!isLeap && lunarMonth == leapMonth) {
                isLeap = true;
            } else {
                isLeap = false;
                lunarMonth++;
            }
        }
        // The remaining offset is the 0-based day, so +1 gives the day of the month.
        return new int[]{lunarYear, lunarMonth, (int) offset + 1, isLeap ? 1 : 0};
    }

    /**
     * 农历某年某月（1-12）的天数（29或30）；月份大于20时按该年闰月计
     */
    public static int getMonthDays(int year, int month) {
        checkYear(year);
        // Any value above 20 gets the year's leap-month length whatever number it carries, and 0
        // for a year with no leap month.
        if (month > 20) {
            return getLeapMonthDays(year);
        }
        if (month < 1 || month > 12) {
            throw new IllegalArgumentException("lunar month out of range: " + month);
        }
        // Month 1 tests bit 15 (0x10000 >> 1 = 0x8000) and month 12 tests bit 4 (0x10000 >> 12 =
        // 0x10).
        return (LUNAR_INFO[year - MIN_YEAR] & (0x10000 >> month)) != 0 ? 30 : 29;
    }

    /**
     * 农历某年的闰月（1-12），无闰月为0
     */
    public static int getLeapMonth(int year) {
        // Out-of-range years give 0 instead of throwing, so getLeapMonthDays also returns 0 for
        // them.
        if (year < MIN_YEAR || year > MAX_YEAR) {
            return 0;
        }
        return LUNAR_INFO[year - MIN_YEAR] & 0xf;
    }

    /**
     * 农历某年闰月的天数，无闰月为0
     */
    public static int getLeapMonthDays(int year) {
        if (getLeapMonth(year) == 0) {
            return 0;
        }
        // getLeapMonth returned non-zero, so the year is in range and the index is valid.
        return (LUNAR_INFO[year - MIN_YEAR] & 0x10000) != 0 ? 30 : 29;
    }

    /**
     * 农历某年的总天数
     */
    private static int getYearDays(int year) {
        // Twelve normal months plus the leap month if any; a year out of range throws through
        // getMonthDays.
        int sum = 0;
        for (int m = 1; m <= 12; m++) {
            sum += getMonthDays(year, m);
        }
        return sum + getLeapMonthDays(year);
    }

    /**
     * 24小时制的小时转时辰序号（0子时……11亥时），23点算子时
     */
    public static int getChinaHourIndexByHour(int hour) {
        // Hours outside 0-23 fall back to 子时 (0).
        if (hour < 0 || hour > 23) {
            return 0;
        }
        // Each 时辰 starts at an odd hour: 23 gives 24 / 2 = 12 and % 12 gives 0 (子); 0 gives 0; 1
        // and 2 give 1 (丑); 21 and 22 give 11 (亥).
        return ((hour + 1) / 2) % 12;
    }

    /**
     * 时辰序号转小时（该时辰所含的偶数钟点：子时0点，丑时2点……亥时22点）
     */
    public static int getHourIndexByChinaHour(int index) {
        // An invalid index gives 0, the hour of 子时.
        if (index < 0 || index > 11) {
            return 0;
        }
        // 子时 maps to 0, not 23, so going back through getChinaHourIndexByHour gives the same
        // index: 11 gives 22, which gives 11.
        return index * 2;
    }

    /**
     * 一整年的月份文字，有闰月时在该月之后插入闰月
     */
    public static String[] getMonthsTemp(int leapMonth) {
        // Example: leapMonth 4 gives 13 labels: 正月, 二月, 三月, 四月, 闰四月, 五月 … 腊月.
        return getMonthsByMax(leapMonth > 0 ? 13 : 12, leapMonth);
    }

    /**
     * 按顺序排列的前 max 个月份文字（正月……腊月），leapMonth 大于0时在该月之后插入"闰X月"
     */
    public static String[] getMonthsByMax(int max, int leapMonth) {
        // A leapMonth outside 1-12 counts as none, so the list never exceeds 12, or 13 with a leap
        // month.
        int total = leapMonth > 0 && leapMonth <= 12 ? 13 : 12;
        int count = Math.max(0, Math.min(max, total));
        String[] months = new String[count];
        int index = 0;
        // Example: max 5 with leapMonth 4 gives 正月 … 四月, 闰四月; max 4 stops before 闰四月 because index
        // < count is checked again.
        for (int m = 1; m <= 12 && index < count; m++) {
            months[index++] = MONTH_NAMES[m - 1];
            if (m == leapMonth && index < count) {
                months[index++] = "闰" + MONTH_NAMES[m - 1];
            }
        }
        return months;
    }

    /**
     * 前 max 天的日期文字（初一……三十）
     */
    public static String[] getDaysByMax(int max) {
        // max above 30 is clamped to 30, and a negative max gives an empty array.
        int count = Math.max(0, Math.min(max, DAY_NAMES.length));
        String[] days = new String[count];
        System.arraycopy(DAY_NAMES, 0, days, 0, count);
        return days;
    }

    private static void checkYear(int year) {
        if (year < MIN_YEAR || year > MAX_YEAR) {
            throw new IllegalArgumentException("lunar year out of range: " + year);
        }
    }

    /**
     * yyyyMMdd to {year, month, day}.
     */
    private static int[] parseDate(String date) {
        // Surrounding spaces are trimmed; characters that are not digits make Integer.parseInt
        // throw NumberFormatException.
        if (date == null || date.trim().length() != 8) {
            throw new IllegalArgumentException("date is not yyyyMMdd: " + date);
        }
        String str = date.trim();
        return new int[]{Integer.parseInt(str.substring(0, 4)), Integer.parseInt(str.substring(4, 6)),
                Integer.parseInt(str.substring(6, 8))};
    }

    private static Calendar utcCalendar() {
        // clear() drops the current time so only fields set afterwards count, and in UTC every day
        // is exactly DAY_MILLIS long.
        Calendar calendar = new GregorianCalendar(TimeZone.getTimeZone("UTC"));
        calendar.clear();
        return calendar;
    }

    private static long baseMillis() {
        Calendar base = utcCalendar();
        // Rebuilt on each call; gives midnight UTC of solar 1900-01-31.
        base.set(BASE_SOLAR_YEAR, BASE_SOLAR_MONTH - 1, BASE_SOLAR_DAY);
        return base.getTimeInMillis();
    }
}
