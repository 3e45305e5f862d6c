/*
 * A download that widens a byte range carried in the URL query rather than in a header. Everything
 * from "bytestart" to the end of the URL is replaced with a range starting at 0, while the headers
 * are forwarded unchanged. The Call is stored in call for cancelDownload. The body is streamed to
 * the target file, and each chunk's progress is passed to the listener. onSuccess runs before the
 * success stat is recorded. Every exception records "fail", but cancellation-like messages skip
 * onError.
 */
package com.velmetix.download;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import app.galberio.StatsReporter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.Map;

public class ProgressLogDownloadTask extends DownloadTask {

    public ProgressLogDownloadTask(DownloadListener listener, Map<String, String> headers) {
        super(listener, headers);
    }

    @Override
    public Void doInBackground(String... voids) {
        // These reads are outside the try, so fewer than three params throw out of the task.
        String url = voids[0];
        String targetDirectory = voids[1];
        String fileName = voids[2];
        try {
            // Both words must appear. The cut starts at the first "bytestart", so any parameters
            // after it are dropped. For example, "...?id=7&bytestart=500&byteend=900&x=1" becomes
            // "...?id=7&bytestart=0&byteend=111111111111".
            if (url.contains("bytestart") && url.contains("byteend")) {
                String subUrl = url.substring(url.indexOf("bytestart"), url.length());
                url = url.replace(subUrl, "bytestart=0&byteend=111111111111");
            }
            OkHttpClient client = new OkHttpClient();
            Request.Builder request = new Request.Builder().url(url);
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                request.addHeader(entry.getKey(), entry.getValue());
            }
            call = client.newCall(request.build());
            Response response = call.execute();
            // Codes outside 200 to 299 close the response and throw a plain Exception, which the
            // catch handles like any other failure.
            if (!response.isSuccessful()) {
                response.close();
                throw new Exception("HTTP " + response.code());
            }

            // An unknown length gives -1 here, so progress goes negative.
            long totalSize = response.body().contentLength();
            InputStream inputStream = response.body().byteStream();

            File directory = new File(targetDirectory);
            if (!directory.exists()) {
                directory.mkdirs();
            }

            File file = new File(targetDirectory, fileName);
            FileOutputStream outputStream = new FileOutputStream(file);

            byte[] buffer = new byte[1024];
            int bytesRead;
            long downloadedBytes = 0;

            while ((bytesRead = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, bytesRead);
                downloadedBytes += bytesRead;
                // Fraction first, then percent: 300 of 1200 bytes gives 0.25 × 100 = 25.
                int progress = (int) (downloadedBytes * 1.0F / totalSize * 100.0F);

                new StringBuilder().append("progress:").append(progress).append(":totalRead:").append(downloadedBytes).append(":totalSize:").append(totalSize);
                listener.onProgress(progress);
            }
            outputStream.close();
            inputStream.close();
            // Unlike the other OkHttp tasks, the listener hears of success before the stat is
            // recorded. A listener exception therefore records "fail" with no "success".
            listener.onSuccess();
            StatsReporter.INSTANCE.onDownloadResult("success");
            return null;
        } catch (Exception e) {
            e.printStackTrace();
            // Cancellations also count as "fail" in the stats.
            StatsReporter.INSTANCE.onDownloadResult("fail");
            // 取消下载
            if (listener != null) {
                // Cancellation messages skip onError.
                String message = e.getMessage();
                if (message == null || (!message.contains("CANCEL") && !message.contains("Socket closed"))) {
                    listener.onError(e.toString());
                }
            }
        }
        return null;
    }
}
