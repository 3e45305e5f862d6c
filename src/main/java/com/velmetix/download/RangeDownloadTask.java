/*
 * Fetches a URL whose "bytestart"/"byteend" query range is reset to start at 0, sending the given
 * headers unchanged through OkHttp. The Call is stored in call so cancelDownload can abort it. The
 * body is written to the target file with percent progress. Non-2xx responses become IOExceptions.
 * On success the stat is recorded before onSuccess. Every exception is recorded as a failure.
 */
package com.velmetix.download;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import app.galberio.StatsReporter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

public class RangeDownloadTask extends DownloadTask {
    public RangeDownloadTask(DownloadListener listener, Map<String, String> headers) {
        super(listener, headers);
    }

    @Override
    public Void doInBackground(String... voids) {
        // These reads are outside the try, so missing params escape the catch.
        String url = voids[0];
        String targetDirectory = voids[1];
        String fileName = voids[2];
        try {
            // The rewrite keeps everything before the first "bytestart" and replaces the rest. For
            // example, "v.mp4?bytestart=1000&byteend=1999" becomes
            // "v.mp4?bytestart=0&byteend=111111111111".
            if (url.contains("bytestart") && url.contains("byteend")) {
                String subUrl = url.substring(url.indexOf("bytestart"), url.length());
                url = url.replace(subUrl, "bytestart=0&byteend=111111111111");
            }
            OkHttpClient client = new OkHttpClient();
            Request.Builder request = new Request.Builder().url(url);
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                request.addHeader(entry.getKey(), entry.getValue());
            }
            // Stored before execute so a concurrent cancelDownload can cancel the in-flight
            // request.
            call = client.newCall(request.build());
            Response response = call.execute();
            if (!response.isSuccessful()) {
                response.close();
                throw new IOException("HTTP " + response.code());
            }
            // contentLength is -1 when the server sends no length, giving negative progress.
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
                // For example, 750 of 3000 bytes gives 75000 / 3000 = 25.
                listener.onProgress((int) (downloadedBytes * 100.0F / totalSize));
            }
            outputStream.close();
            inputStream.close();
            // Stat first, then the listener. If onSuccess throws, the catch also records "fail".
            StatsReporter.INSTANCE.onDownloadResult("success");
            listener.onSuccess();

            return null;
        } catch (Exception e) {
            e.printStackTrace();
            StatsReporter.INSTANCE.onDownloadResult("fail");
            if (listener != null) {
                // Cancellation errors are reported as "fail" but not passed to onError; a null
                // exception message is passed to onError.
                String message = e.getMessage();
                if (message == null || (!message.contains("CANCEL") && !message.contains("Socket closed"))) {
                    listener.onError(e.toString());
                }
            }
        }
        return null;
    }
}
