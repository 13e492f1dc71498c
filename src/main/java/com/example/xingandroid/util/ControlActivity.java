package com.example.xingandroid.util;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 记录打开着的 Activity（BaseActivity 创建时加入、销毁时移除），用于一次关闭全部页面
 */
public class ControlActivity {

    private static final List<Activity> mActivities = new ArrayList<Activity>();

    public static void addActivity(Activity activity) {
        mActivities.add(activity);
    }

    public static void removeActivity(Activity activity) {
        mActivities.remove(activity);
    }

    /** 关闭所有记录的 Activity */
    public static void closeAllActivity() {
        closeAllActivityExcept(null);
    }

    /** 关闭除 clazz 类型以外的所有 Activity */
    public static void closeAllActivityExcept(Class<?> clazz) {
        for (Activity activity : new ArrayList<Activity>(mActivities)) {
            if (activity.getClass() != clazz) {
                activity.finish();
                mActivities.remove(activity);
            }
        }
    }
}
