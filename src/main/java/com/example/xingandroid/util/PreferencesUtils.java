package com.example.xingandroid.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

/**
 * SharedPreferences 读写（文件同 SharedPreferenceUtil）。对象按字段保存，键为 "类名.字段名"，
 * 读取时用反射新建对象并由 FieldUtils 给字段赋值。
 */
public class PreferencesUtils {

    private static SharedPreferences getSp(Context context) {
        return SharedPreferenceUtil.getSharedPreferences(context);
    }

    public static void putString(Context context, String key, String value) {
        getSp(context).edit().putString(key, value).commit();
    }

    /** 没有时返回 null */
    public static String getString(Context context, String key) {
        return getSp(context).getString(key, null);
    }

    public static void putInt(Context context, String key, int value) {
        getSp(context).edit().putInt(key, value).commit();
    }

    /** 没有时返回 -1 */
    public static int getInt(Context context, String key) {
        return getInt(context, key, -1);
    }

    public static int getInt(Context context, String key, int defaultValue) {
        return getSp(context).getInt(key, defaultValue);
    }

    public static void putLong(Context context, String key, long value) {
        getSp(context).edit().putLong(key, value).commit();
    }

    /** 没有时返回 -1 */
    public static long getLong(Context context, String key) {
        return getSp(context).getLong(key, -1);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        getSp(context).edit().putBoolean(key, value).commit();
    }

    /** 没有时返回 false */
    public static boolean getBoolean(Context context, String key) {
        return getSp(context).getBoolean(key, false);
    }

    /** 保存对象的所有非静态字段，值为 null 的字段删除 */
    public static void save(Context context, Object object)
            throws IllegalArgumentException, IllegalAccessException {
        SharedPreferences.Editor editor = getSp(context).edit();
        for (Field field : getFields(object.getClass())) {
            field.setAccessible(true);
            Object value = field.get(object);
            String key = getKey(object.getClass(), field);
            if (value == null) {
                editor.remove(key);
            } else {
                editor.putString(key, String.valueOf(value));
            }
        }
        editor.commit();
    }

    /** 用保存的字段值新建 clazz 的对象，没保存过的字段保持默认值 */
    public static <T> T getObjectFromSp(Context context, Class<T> clazz)
            throws InstantiationException, IllegalAccessException {
        T object = clazz.newInstance();
        SharedPreferences sp = getSp(context);
        for (Field field : getFields(clazz)) {
            String value = sp.getString(getKey(clazz, field), null);
            if (value != null) {
                FieldUtils.setValueToFiled(field, object, value);
            }
        }
        return object;
    }

    /** 删除 clazz 保存的所有字段 */
    public static void clearObject(Context context, Class<?> clazz) {
        SharedPreferences.Editor editor = getSp(context).edit();
        for (Field field : getFields(clazz)) {
            editor.remove(getKey(clazz, field));
        }
        editor.commit();
    }

    private static String getKey(Class<?> clazz, Field field) {
        return clazz.getName() + "." + field.getName();
    }

    /** clazz 及其父类的非静态字段 */
    private static List<Field> getFields(Class<?> clazz) {
        List<Field> fields = new ArrayList<Field>();
        for (Class<?> c = clazz; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (!Modifier.isStatic(field.getModifiers()) && !field.isSynthetic()) {
                    fields.add(field);
                }
            }
        }
        return fields;
    }
}
