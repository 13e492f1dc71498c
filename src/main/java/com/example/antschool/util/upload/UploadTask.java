/*
 * Uploads one local file per call as a multipart/form-data POST and reports start, progress,
 * completion or failure to an UploadTaskListener. uploadFile records the option, posts a start
 * notice, then hands the work to one background thread shared by all tasks, so uploads run one
 * after another in submission order. post streams the form fields, the file part and the closing
 * boundary, updates progress after each chunk, and returns the reply body. Every listener call is
 * posted to the main looper, so listeners read result, errorMessage and progress on the UI thread.
 */
package com.example.antschool.util.upload;

import android.os.Handler;
import android.os.Looper;

import com.example.antschool.bean.local.UploadOption;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 一个文件的上传任务：在上传线程上按提交顺序以 multipart/form-data POST 到服务器，
 * params 作为表单字段，文件放在 fileKey 指定的部分里。监听在主线程回调。
 */
public class UploadTask {

    private static final String LINE_END = "\r\n";
    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());
    /** 上传一个接一个进行，标为最后一个的任务最后完成 */
    private static final ExecutorService UPLOADS = Executors.newSingleThreadExecutor();

    private UploadTaskListener taskListener;
    private UploadOption mOption;
    /**
     * result is assigned before the finish notice is posted, and errorMessage before the error
     * notice, so both are filled when the listener runs.
     */
    private String result;
    private String errorMessage;
    /**
     * Percent from 0 to 100. The upload thread writes it, and the main thread reads it in
     * updateProcess.
     */
    private int progress;

    public void setTaskListener(UploadTaskListener taskListener) {
        this.taskListener = taskListener;
    }

    /** 服务器的应答原文 */
    public String getResult() {
        return result;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public UploadOption getmOption() {
        return mOption;
    }

    /** 已上传的百分比 */
    public int getProgress() {
        return progress;
    }

    /**
     * Single-file form: builds an option for the path and marks it as the last one.
     */
    public void uploadFile(String filePath, String fileKey, String requestURL, Map<String, String> params) {
        UploadOption option = new UploadOption();
        option.filePath = filePath;
        option.isLast = true;
        uploadFile(option, fileKey, requestURL, params);
    }

    public void uploadFile(final UploadOption option, final String fileKey, final String requestURL,
                           final Map<String, String> params) {
        mOption = option;
        // The start notice is posted before the work is queued, so preUpload reaches the main
        // thread ahead of any progress notice from this call.
        notifyListener(0, null);
        UPLOADS.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    result = post(new File(option.filePath), fileKey, requestURL, params);
                    notifyListener(2, null);
                } catch (Exception e) {
                    errorMessage = String.valueOf(e);
                    notifyListener(3, e);
                }
            }
        });
    }

    private String post(File file, String fileKey, String requestURL, Map<String, String> params) throws IOException {
        // A random UUID boundary is very unlikely to appear inside the field values or the file
        // bytes.
        String boundary = UUID.randomUUID().toString();
        HttpURLConnection conn = (HttpURLConnection) new URL(requestURL).openConnection();
        conn.setDoOutput(true);
        conn.setUseCaches(false);
        conn.setRequestMethod("POST");
        conn.setConnectTimeout(15000);
        conn.setReadTimeout(30000);
        conn.setRequestProperty("Charset", "UTF-8");
        conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
        // Chunked streaming sends the body as it is written instead of buffering it all, so a
        // large file isn't held in memory.
        conn.setChunkedStreamingMode(8192);

        DataOutputStream out = new DataOutputStream(conn.getOutputStream());
        // Each field becomes one part: a boundary line, a Content-Disposition header, a blank
        // line, then the value. A null params map throws here and is reported through the error
        // callback.
        for (Map.Entry<String, String> entry : params.entrySet()) {
            out.write(("--" + boundary + LINE_END
                    + "Content-Disposition: form-data; name=\"" + entry.getKey() + "\"" + LINE_END
                    + LINE_END + entry.getValue() + LINE_END).getBytes("UTF-8"));
        }
        out.write(("--" + boundary + LINE_END
                + "Content-Disposition: form-data; name=\"" + fileKey + "\"; filename=\"" + file.getName() + "\"" + LINE_END
                + "Content-Type: application/octet-stream" + LINE_END
                + LINE_END).getBytes("UTF-8"));
        InputStream in = new FileInputStream(file);
        long total = file.length();
        long sent = 0;
        byte[] buf = new byte[8192];
        int len;
        while ((len = in.read(buf)) != -1) {
            out.write(buf, 0, len);
            sent += len;
            // Integer percent of file bytes sent: 8192 of 20000 bytes gives 40. An empty file
            // reports 100 to avoid dividing by zero. A notice is posted for every chunk, even when
            // the percent hasn't changed.
            progress = total == 0 ? 100 : (int) (sent * 100 / total);
            notifyListener(1, null);
        }
        in.close();
        // CRLF ends the file part, and the boundary followed by -- marks the end of the multipart
        // body.
        out.write((LINE_END + "--" + boundary + "--" + LINE_END).getBytes("UTF-8"));
        out.flush();
        out.close();

        // getResponseCode waits for the server's status line; any status other than 200 is turned
        // into an IOException.
        int code = conn.getResponseCode();
        if (code != HttpURLConnection.HTTP_OK) {
            conn.disconnect();
            throw new IOException("HTTP " + code);
        }
        InputStream replyIn = conn.getInputStream();
        ByteArrayOutputStream reply = new ByteArrayOutputStream();
        while ((len = replyIn.read(buf)) != -1) {
            reply.write(buf, 0, len);
        }
        replyIn.close();
        conn.disconnect();
        // The reply is decoded as UTF-8 whatever charset the response declares.
        return reply.toString("UTF-8");
    }

    /**
     * 在主线程回调监听：0 开始，1 进度，2 完成，3 出错
     */
    private void notifyListener(final int what, final Throwable error) {
        MAIN_HANDLER.post(new Runnable() {
            @Override
            public void run() {
                // The listener is read when the notice is delivered, so a listener set after the
                // upload started still receives the later notices.
                if (taskListener == null) {
                    return;
                }
                switch (what) {
                    case 0:
                        taskListener.preUpload(UploadTask.this);
                        break;
                    case 1:
                        taskListener.updateProcess(UploadTask.this);
                        break;
                    case 2:
                        taskListener.finishUpload(UploadTask.this);
                        break;
                    // The default branch covers 3, the error case.
                    default:
                        taskListener.errorUpload(UploadTask.this, error);
                        break;
                }
            }
        });
    }
}
