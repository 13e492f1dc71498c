/*
 * Blank checks and tag splitting. A null, whitespace-only or case-insensitive "null" string counts
 * as empty. getTags trims the string and splits on commas along with the spaces around them, so "
 * a , b " gives [a, b].
 */
package com.example.antschool.util;

/**
 * 字符串工具
 */
public class StringUtil {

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
