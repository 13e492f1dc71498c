/*
 * Gives the app a persistent random identifier. The first call stores a random UUID in its own
 * preferences file, and later calls read it back. Synchronization stops two concurrent first calls
 * in one process from storing different values.
 */
package com.example.antschool.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * 设备信息
 */
public class DeviceUtils {

    private static final String PREFS = "device_info";
    private static final String KEY_UUID = "device_uuid";

    /**
     * 本机的唯一标识：首次调用时生成并保存，之后一直返回同一个
     */
    public static synchronized String getDeviceUUID(Context context) {
        SharedPreferences sp = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String uuid = sp.getString(KEY_UUID, null);
        if (uuid == null) {
            uuid = UUID.randomUUID().toString();
            sp.edit().putString(KEY_UUID, uuid).commit();
        }
        return uuid;
    }
}
