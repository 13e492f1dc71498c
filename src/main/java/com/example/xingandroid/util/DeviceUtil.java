package com.example.xingandroid.util;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

/**
 * 设备信息
 */
public class DeviceUtil {

    /** 机型、系统版本和设备 id，用逗号分隔 */
    public static String getDeviceInfo(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return Build.MANUFACTURER + " " + Build.MODEL + "," + Build.VERSION.RELEASE + "," + androidId;
    }

    /** 屏幕宽度（像素） */
    public static int getDeviceWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
