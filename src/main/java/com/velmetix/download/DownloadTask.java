/*
 * Runs a download off the main thread. The params are the URL, the target directory and the file
 * name, in that order. It opens an HttpURLConnection with the supplied headers, streams the body
 * into the file in 1 KB chunks and reports percent progress to the listener. Exceptions are only
 * printed; this base never calls onSuccess or onError. Subclasses replace doInBackground with
 * OkHttp requests and store their Call in call, so that cancelDownload can abort the network read
 * as well as the task.
 */
package com.velmetix.download;

import android.os.AsyncTask;

import okhttp3.Call;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/**
 * 核心下载类
 */
public class DownloadTask extends AsyncTask<String, Void, Void> {
    public DownloadListener listener;
    /**
     * Assigned only by subclasses. When it is null, cancelDownload just cancels the task.
     */
    public Call call;
    public Map<String, String> headers;
    public HttpURLConnection connection;

    /**
     * 下载类初始化
     *
     * @param listener 下载回调, 相当于类似将回调设置成一个变量(通过变量进行传递)
     * @param headers  请求头
     */
    public DownloadTask(DownloadListener listener, Map<String, String> headers) {
        this.listener = listener;
        this.headers = headers;
    }

    //取消下载, 如果没有call,就没执行cancel
    public void cancelDownload() {
        if (this.call != null) {
            this.call.cancel();
        }
        // cancel(true) marks the task cancelled and interrupts its worker thread, after the Call,
        // if any, has been cancelled.
        cancel(true);
    }

    /**
     * 过程定义
     *
     * @param voids 表示下载的URL，目标目录和文件名
     */
    @Override
    public Void doInBackground(String... voids) {
        // These reads sit outside the try, so fewer than three params throw
        // ArrayIndexOutOfBoundsException out of the task instead of being caught.
        String url = voids[0];
        String targetDirectory = voids[1];
        String fileName = voids[2];


        try {
            URL downloadUrl = new URL(url);
            HttpURLConnection connection = (HttpURLConnection) downloadUrl.openConnection();
            // 设置请求头
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                connection.setRequestProperty(entry.getKey(), entry.getValue());
            }
            // getContentLength returns -1 when the length is unknown, which turns the progress
            // values below negative.
            int totalSize = connection.getContentLength();
            InputStream inputStream = connection.getInputStream();
            File directory = new File(targetDirectory);
            if (!directory.exists()) {
                directory.mkdirs();
            }

            File file = new File(targetDirectory, fileName);
            FileOutputStream outputStream = new FileOutputStream(file);

            byte[] buffer = new byte[1024];
            int bytesRead;
            int downloadedBytes = 0;

            //将数据流读进buffer里, 并且打到本地
            while ((bytesRead = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, bytesRead);
                downloadedBytes += bytesRead;

                // 100L forces long arithmetic, so 100 × bytes does not overflow int past about 21
                // MB. For example, 512 of 2048 bytes gives 51200 / 2048 = 25. A zero total throws
                // ArithmeticException, which the catch below swallows.
                int progress = (int) (100L * downloadedBytes / totalSize);
                listener.onProgress(progress);
            }

            outputStream.close();
            inputStream.close();

            return null;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public interface DownloadListener {
        void onProgress(int progress);

        void onSuccess();

        void onError(String error);
    }
}
