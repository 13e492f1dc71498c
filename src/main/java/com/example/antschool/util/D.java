/*
 * Thin wrappers that send debug and error messages to Logcat under one fixed tag.
 */
package com.example.antschool.util;

import android.util.Log;

/**
 * 调试日志
 */
public class D {

    private static final String TAG = "antschool";

    public static void d(String msg) {
        Log.d(TAG, msg);
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }
}
