/*
 * A download that asks for the whole resource. Any "range" or "Range" header has its value
 * replaced with a range starting at byte 0, and the remaining headers are sent unchanged through
 * OkHttp. The Call is kept in the inherited call field so cancelDownload can abort it. The body is
 * streamed to the target file with percent progress. The outcome goes to StatsReporter first and
 * then to the listener. Failures whose message mentions cancellation or a closed socket skip
 * onError.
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

public class FullRangeDownloadTask extends DownloadTask {
    public FullRangeDownloadTask(DownloadListener listener, Map<String, String> headers) {
        super(listener, headers);
    }

    @Override
    public Void doInBackground(String... voids) {
        // As in the base class, these reads are outside the try, so missing params are not caught.
        String url = voids[0];
        String targetDirectory = voids[1];
        String fileName = voids[2];
        try {
            // 修复range头目标
            OkHttpClient client = new OkHttpClient();
            Request.Builder request = new Request.Builder().url(url);
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                String key = entry.getKey();
                String value = entry.getValue();

                // Only these two spellings are rewritten; a header named, say, "RANGE" is sent
                // unchanged.
                if (key.equals("range") || key.equals("Range")) {
                    value = "bytes=0-111111111111";
                }
                request.addHeader(key, value);
            }
            call = client.newCall(request.build());
            Response response = call.execute();
            // OkHttp's isSuccessful covers codes 200 to 299, so a 206 partial response still
            // proceeds. Anything else closes the response and is routed to the catch as an
            // IOException.
            if (!response.isSuccessful()) {
                response.close();
                throw new IOException("HTTP " + response.code());
            }

            // contentLength is -1 when unknown, making the float progress negative.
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
                // Float division: for example, 512 of 2048 bytes gives 51200 / 2048 = 25.
                int progress = (int) (downloadedBytes * 100.0F / totalSize);
                listener.onProgress(progress);
            }
            outputStream.close();
            inputStream.close();
            // Stats are recorded before the listener, so a listener exception lands in the catch
            // and also records "fail".
            StatsReporter.INSTANCE.onDownloadResult("success");
            listener.onSuccess();

            return null;
        } catch (Exception e) {
            e.printStackTrace();
            StatsReporter.INSTANCE.onDownloadResult("fail");
            if (listener != null) {
                String message = e.getMessage();
                // A null message is still reported. Messages containing "CANCEL" or "Socket
                // closed" are treated as cancellation and reach only the stats.
                if (message == null || (!message.contains("CANCEL") && !message.contains("Socket closed"))) {
                    listener.onError(e.toString());
                }
            }
        }
        return null;
    }
}
