package com.example.xingandroid.util;

import java.util.regex.Pattern;

/**
 * 字符串工具
 */
public class StringUtil {

    private static final Pattern PHONE = Pattern.compile("^1\\d{10}$");

    /** 11 位、以 1 开头的手机号 */
    public static boolean isPhoneNo(String str) {
        return str != null && PHONE.matcher(str.trim()).matches();
    }
}
