/*
 * Base for classes that persist string values. The constructor opens one private preferences file
 * shared by every subclass, and the protected methods read and write keys in it.
 */
package com.example.antschool.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences 读写的基类
 */
public class BasePerferencesManager {

    private static final String PREFERENCES_NAME = "antschool_preferences";

    private SharedPreferences mPreferences;

    protected BasePerferencesManager(Context context) {
        mPreferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    protected void saveString(String key, String value) {
        // commit writes to disk on the calling thread before it returns.
        mPreferences.edit().putString(key, value).commit();
    }

    protected String getString(String key, String defValue) {
        return mPreferences.getString(key, defValue);
    }
}
