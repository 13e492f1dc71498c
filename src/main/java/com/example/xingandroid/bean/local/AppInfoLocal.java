package com.example.xingandroid.bean.local;

/**
 * 本应用的版本信息
 */
public class AppInfoLocal extends BaseLocal {

    private int versionCode;
    private String versionName;

    public AppInfoLocal(int versionCode, String versionName) {
        this.versionCode = versionCode;
        this.versionName = versionName;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public String getVersionName() {
        return versionName;
    }
}
