/*
 * Static helpers that read app resources and keep no state. They fetch a color by id, read a
 * comma-separated text file from assets into a resizable list, and read the CHANNEL meta-data
 * value from the manifest's application entry. The asset and channel readers catch their checked
 * exceptions and return an empty list or an empty string.
 */
package com.example.antschool.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.example.xingandroid.util.FileUtis;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 应用相关的工具方法
 */
public class AppUtil {

    /** 渠道号在 AndroidManifest application 下的 meta-data 名 */
    private static final String CHANNEL_KEY = "CHANNEL";

    public static int getResColor(Context context, int colorId) {
        return context.getResources().getColor(colorId);
    }

    /**
     * 读取 assets 下以逗号分隔的文本文件
     */
    public static List<String> getDataFromAsset(Context context, String fileName) {
        try {
            String text = FileUtis.convertStreamToString(context.getAssets().open(fileName));
            // Trim removes whitespace only around the whole text, and split drops trailing empty
            // items, so "a,b," gives [a, b]. The ArrayList copy makes the list resizable, because
            // Arrays.asList returns a fixed-size list.
            return new ArrayList<String>(Arrays.asList(text.trim().split(",")));
        } catch (IOException e) {
            e.printStackTrace();
            return new ArrayList<String>();
        }
    }

    /**
     * 渠道号，取自 meta-data CHANNEL，未配置时为空串
     */
    public static String getChannelNum(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            if (metaData != null && metaData.get(CHANNEL_KEY) != null) {
                // String.valueOf also covers numeric meta-data values, which the Bundle holds as
                // Integer rather than String.
                return String.valueOf(metaData.get(CHANNEL_KEY));
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "";
    }
}
