/*
 * Writes a bitmap into an images folder on external storage as a JPEG or PNG named after the
 * current time, and returns the full path, or null when writing fails.
 */
package com.example.antschool.util;

import android.graphics.Bitmap;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片保存
 */
public class BitmapUtil {

    private static final String IMAGE_DIR = "antschool/images";

    /**
     * 把图片存到 SD 卡上的图片目录
     *
     * @param bitmap 图片
     * @param type   0 存为 jpg，其它存为 png
     * @return 文件全路径，失败时为 null
     */
    public static String saveBitMap2File(Bitmap bitmap, int type) {
        File dir = new File(Environment.getExternalStorageDirectory(), IMAGE_DIR);
        // The mkdirs result is ignored. If the folder can't be made, opening the stream throws an
        // IOException and the method returns null.
        dir.mkdirs();
        boolean jpg = type == 0;
        // The file name is the current millisecond count plus the extension, for example
        // 1700000000000.jpg.
        File file = new File(dir, System.currentTimeMillis() + (jpg ? ".jpg" : ".png"));
        try {
            FileOutputStream out = new FileOutputStream(file);
            // Quality 90 applies to JPEG only; PNG compression is lossless and ignores it.
            bitmap.compress(jpg ? Bitmap.CompressFormat.JPEG : Bitmap.CompressFormat.PNG, 90, out);
            out.flush();
            out.close();
            return file.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
