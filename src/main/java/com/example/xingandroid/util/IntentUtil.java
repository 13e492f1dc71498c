package com.example.xingandroid.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * 页面跳转
 */
public class IntentUtil {

    public static void startActivity(Context context, Class<?> clazz) {
        startActivity(context, clazz, null);
    }

    public static void startActivity(Context context, Class<?> clazz, Bundle bundle) {
        Intent intent = new Intent(context, clazz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        context.startActivity(intent);
    }

    /** 打开 clazz 并关闭当前页面 */
    public static void startActivityAndFinishMyself(Activity activity, Class<?> clazz) {
        startActivity(activity, clazz);
        activity.finish();
    }
}
