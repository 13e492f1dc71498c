package com.example.xingandroid.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.example.xingandroid.bean.local.AppInfoLocal;

/**
 * 应用信息
 */
public class AppUtil {

    /** 本应用的版本号和版本名 */
    public static AppInfoLocal getAppInfo(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return new AppInfoLocal(info.versionCode, info.versionName);
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }
}
