package com.example.antschool.util;

import java.util.regex.Pattern;

/**
 * 字符串工具
 */
public class StringUtil {

    private static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");

    /**
     * 是否为 11 位手机号
     */
    public static boolean isPhoneNo(String phone) {
        return phone != null && PHONE.matcher(phone.trim()).matches();
    }

    /**
     * null、空白串或 "null" 都算空
     */
    public static boolean isNullOrEmpty(String str) {
        return str == null || str.trim().length() == 0 || "null".equalsIgnoreCase(str.trim());
    }

    /**
     * 把逗号分隔的标签串拆成数组，空串得到空数组
     */
    public static String[] getTags(String tags) {
        if (isNullOrEmpty(tags)) {
            return new String[0];
        }
        return tags.trim().split("\\s*,\\s*");
    }
}
