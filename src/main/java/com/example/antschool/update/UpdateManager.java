/*
 * Downloads a new install package on a background thread and then, on the main thread, asks the
 * system to install it.
 */
package com.example.antschool.update;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.example.antschool.module.NewVersionVO;
import com.example.antschool.util.D;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 版本更新：下载新安装包并调起安装
 */
public class UpdateManager {

    /**
     * The file name is fixed, so each download overwrites the previous package in the external
     * cache directory.
     */
    private static final String APK_NAME = "update.apk";

    /**
     * 在后台线程把 vo 的安装包下载到缓存目录，完成后在主线程打开安装界面
     */
    public static void updateNow(final Context context, final NewVersionVO vo) {
        // Only the application context is captured by the thread and the posted task, not the
        // context passed in.
        final Context appContext = context.getApplicationContext();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final File apk = download(vo.getUrl(), new File(appContext.getExternalCacheDir(), APK_NAME));
                    // Posting to the main looper moves the startActivity call off the download
                    // thread.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            install(appContext, apk);
                        }
                    });
                } catch (IOException e) {
                    // On failure the error is only logged; no install starts and the caller is not
                    // told.
                    D.e("update download failed: " + e);
                }
            }
        }).start();
    }

    private static File download(String url, File file) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setConnectTimeout(15000);
        conn.setReadTimeout(30000);
        // Any status other than 200 aborts before the file is created, with the status code in the
        // exception message.
        if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
            conn.disconnect();
            throw new IOException("HTTP " + conn.getResponseCode());
        }
        file.getParentFile().mkdirs();
        InputStream in = conn.getInputStream();
        OutputStream out = new FileOutputStream(file);
        // Copies in 8 KB chunks until read returns -1 at the end of the stream.
        byte[] buf = new byte[8192];
        int len;
        while ((len = in.read(buf)) != -1) {
            out.write(buf, 0, len);
        }
        out.close();
        in.close();
        conn.disconnect();
        return file;
    }

    private static void install(Context context, File apk) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
        // Needed because the context is the application context, which cannot start an activity
        // without a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
