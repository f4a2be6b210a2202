/*
 * Reads loose values into strings, numbers and booleans, and formats small integers as two-digit
 * strings or Chinese numerals. getChinaNum uses a fixed table for indexes 0-9 and builds larger
 * numerals in toChinaNumber.
 */
package com.app.yz.BZProject.tool.utils;

import java.util.regex.Pattern;

/**
 * Null-safe conversions between strings and values. Anything that cannot be read gives the
 * empty value of its type ("", 0, false) instead of throwing.
 */
public class StrUtil {

    private static final Pattern EMAIL_PATTERN =
            Pattern.compile("^[A-Za-z0-9._%+\\-]+@[A-Za-z0-9\\-]+(\\.[A-Za-z0-9\\-]+)*\\.[A-Za-z]{2,}$");

    private static final String[] CHINA_NUMS = new String[]{"一", "二", "三", "四", "五", "六", "七", "八", "九", "十"};

    /**
     * 是否为空（null、空白或"null"）
     */
    public static boolean isEmpty(String str) {
        // The text "null" in any letter case counts as empty, so a string produced from a null by
        // String.valueOf is treated as blank.
        return str == null || str.trim().length() == 0 || "null".equalsIgnoreCase(str.trim());
    }

    /**
     * 对象转字符串，null为""
     */
    public static String nullToStr(Object obj) {
        if (obj == null) {
            return "";
        }
        return obj.toString();
    }

    /**
     * 对象转int，无法转换时为0；"12.5"这类小数取整数部分
     */
    public static int nullToInt(Object obj) {
        if (obj == null) {
            return 0;
        }
        if (obj instanceof Number) {
            // Number values are truncated toward zero: 12.9 becomes 12.
            return ((Number) obj).intValue();
        }
        String str = obj.toString().trim();
        if (str.length() == 0) {
            return 0;
        }
        try {
            // The double fallback handles "12.5" and "1e3". Text beyond int range, such as
            // "3000000000", fails parseInt, and the double cast clamps it to Integer.MAX_VALUE.
            return Integer.parseInt(str);
        } catch (NumberFormatException e) {
            try {
                return (int) Double.parseDouble(str);
            } catch (NumberFormatException e1) {
                return 0;
            }
        }
    }

    /**
     * 对象转long，无法转换时为0
     */
    public static long nullToLong(Object obj) {
        if (obj == null) {
            return 0L;
        }
        if (obj instanceof Number) {
            return ((Number) obj).longValue();
        }
        String str = obj.toString().trim();
        if (str.length() == 0) {
            return 0L;
        }
        try {
            return Long.parseLong(str);
        } catch (NumberFormatException e) {
            try {
                // Same fallback as nullToInt: "12.9" gives 12, and other unreadable text gives 0.
                return (long) Double.parseDouble(str);
            } catch (NumberFormatException e1) {
                return 0L;
            }
        }
    }

    /**
     * 对象转boolean：Boolean取其值，字符串"true"或"1"为true，其余为false
     */
    public static boolean nullToBoolean(Object obj) {
        if (obj == null) {
            return false;
        }
        if (obj instanceof Boolean) {
            return (Boolean) obj;
        }
        String str = obj.toString().trim();
        // "TRUE" also matches; "yes" or "2" give false.
        return "true".equalsIgnoreCase(str) || "1".equals(str);
    }

    /**
     * 数字补足两位，如 4 变成 "04"，12 不变
     */
    public static String format2f(int num) {
        // Negative numbers keep their sign within the width: -4 gives "-4", and three or more
        // digits stay as they are.
        return String.format("%02d", num);
    }

    /**
     * 序号转汉字序数：0为"一"，1为"二"……9为"十"
     */
    public static String getChinaNum(int index) {
        if (index >= 0 && index < CHINA_NUMS.length) {
            return CHINA_NUMS[index];
        }
        // Indexes from 10 up are numbered as index + 1, so 10 gives "十一" and 19 gives "二十"; a
        // negative index gives digits, -1 giving "0".
        return toChinaNumber(index + 1);
    }

    /**
     * 整数转汉字（用于十以上的序数）
     */
    private static String toChinaNumber(int num) {
        String[] digits = new String[]{"零", "一", "二", "三", "四", "五", "六", "七", "八", "九"};
        String[] units = new String[]{"", "十", "百", "千"};
        // Zero, negatives and numbers from 10000 up come back as Arabic digits.
        if (num <= 0) {
            return String.valueOf(num);
        }
        if (num >= 10000) {
            return String.valueOf(num);
        }
        StringBuilder sb = new StringBuilder();
        String s = String.valueOf(num);
        boolean zero = false;
        // Walks digits from the highest place. A run of zeros emits one 零, only when a non-zero
        // digit follows: 105 gives 一百零五, 1005 gives 一千零五, 20 gives 二十.
        for (int i = 0; i < s.length(); i++) {
            int d = s.charAt(i) - '0';
            int unit = s.length() - 1 - i;
            if (d == 0) {
                zero = true;
            } else {
                if (zero) {
                    sb.append(digits[0]);
                    zero = false;
                }
                // 十几写作"十几"而不是"一十几"
                if (!(d == 1 && unit == 1 && sb.length() == 0)) {
                    sb.append(digits[d]);
                }
                sb.append(units[unit]);
            }
        }
        return sb.toString();
    }

    /**
     * 邮箱格式校验
     */
    public static boolean isEmail(String email) {
        if (isEmpty(email)) {
            return false;
        }
        // The trim lets surrounding spaces pass the match.
        return EMAIL_PATTERN.matcher(email.trim()).matches();
    }
}
