package com.example.xingandroid.util;

import java.util.regex.Pattern;

/**
 * 字符串工具
 */
public class StringUtil {

    private static final Pattern PHONE = Pattern.compile("^1\\d{10}$");

    /** null、空串、全空白或 "null" 都算空 */
    public static boolean isNullOrEmpty(String str) {
        return str == null || str.trim().length() == 0 || "null".equalsIgnoreCase(str.trim());
    }

    /** 11 位、以 1 开头的手机号 */
    public static boolean isPhoneNo(String str) {
        return str != null && PHONE.matcher(str.trim()).matches();
    }

    /** 逗号分隔的标签拆成数组，空串得到空数组 */
    public static String[] getTags(String tags) {
        if (isNullOrEmpty(tags)) {
            return new String[0];
        }
        return tags.trim().split("\\s*,\\s*");
    }
}
