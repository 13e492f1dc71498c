/*
 * Saves the device width in pixels once at startup into a static field, so other code can read it
 * without a Context.
 */
package com.example.antschool;

import com.example.xingandroid.XingApplication;
import com.example.xingandroid.util.DeviceUtil;

/**
 * 应用入口，启动时记下屏幕宽度
 */
public class AntApplication extends XingApplication {

    /** 屏幕宽度（像素） */
    public static int screenWidth;

    @Override
    public void onCreate() {
        super.onCreate();
        screenWidth = DeviceUtil.getDeviceWidth(this);
    }
}
