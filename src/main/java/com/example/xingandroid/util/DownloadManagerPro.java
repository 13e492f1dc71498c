package com.example.xingandroid.util;

import android.app.DownloadManager;
import android.database.Cursor;
import android.net.Uri;

/**
 * 查询 DownloadManager 中下载任务的进度和状态
 */
public class DownloadManagerPro {

    /** 下载记录变化时通知的地址 */
    public static final Uri CONTENT_URI = Uri.parse("content://downloads/my_downloads");

    private DownloadManager downloadManager;

    public DownloadManagerPro(DownloadManager downloadManager) {
        this.downloadManager = downloadManager;
    }

    /**
     * @return {已下载字节数, 总字节数, 状态}，查不到时为 {-1, -1, 0}
     */
    public int[] getBytesAndStatus(long downloadId) {
        int[] result = new int[]{-1, -1, 0};
        Cursor cursor = downloadManager.query(new DownloadManager.Query().setFilterById(downloadId));
        try {
            if (cursor != null && cursor.moveToFirst()) {
                result[0] = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
                result[1] = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
                result[2] = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;
    }

    public int getStatusById(long downloadId) {
        return getBytesAndStatus(downloadId)[2];
    }
}
