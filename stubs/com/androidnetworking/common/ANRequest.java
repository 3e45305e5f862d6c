// Stub: a small replacement for Fast Android Networking (com.amitshekhar.android:android-networking, not on
// Maven Central): a download request run by OkHttp; the body is written to dirPath/fileName and the
// callbacks come on the main thread, as the library does.
package com.androidnetworking.common;

import android.os.Handler;
import android.os.Looper;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.DownloadListener;
import com.androidnetworking.interfaces.DownloadProgressListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class ANRequest {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final DownloadBuilder builder;
    private DownloadProgressListener progressListener;

    private ANRequest(DownloadBuilder builder) {
        this.builder = builder;
    }

    public ANRequest setDownloadProgressListener(DownloadProgressListener listener) {
        this.progressListener = listener;
        return this;
    }

    public void startDownload(final DownloadListener listener) {
        final Object tag = builder.tag;
        Request request = new Request.Builder().url(builder.url).build();
        final Call call = AndroidNetworking.getClient().newCall(request);
        AndroidNetworking.addRunning(tag, call);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                AndroidNetworking.removeRunning(tag, call);
                String detail = call.isCanceled() ? ANError.REQUEST_CANCELLED_ERROR : ANError.CONNECTION_ERROR;
                deliverError(listener, new ANError(e, detail));
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (!response.isSuccessful()) {
                        ResponseBody body = response.body();
                        deliverError(listener, new ANError(response, body == null ? null : body.string()));
                        return;
                    }
                    writeBody(response.body());
                    MAIN.post(() -> {
                        if (listener != null) {
                            listener.onDownloadComplete();
                        }
                    });
                } catch (IOException e) {
                    String detail = call.isCanceled() ? ANError.REQUEST_CANCELLED_ERROR : ANError.CONNECTION_ERROR;
                    deliverError(listener, new ANError(e, detail));
                } finally {
                    response.close();
                    AndroidNetworking.removeRunning(tag, call);
                }
            }
        });
    }

    private void writeBody(ResponseBody body) throws IOException {
        File dir = new File(builder.dirPath);
        if (!dir.exists() && !dir.mkdirs() && !dir.exists()) {
            throw new IOException("can not create " + dir);
        }
        final long total = body == null ? 0 : body.contentLength();
        File file = new File(dir, builder.fileName);
        if (body == null) {
            new FileOutputStream(file).close();
            return;
        }
        byte[] buf = new byte[8192];
        long done = 0;
        try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
                done += n;
                final long cur = done;
                final DownloadProgressListener l = progressListener;
                if (l != null) {
                    MAIN.post(() -> l.onProgress(cur, total));
                }
            }
        }
    }

    private static void deliverError(final DownloadListener listener, final ANError error) {
        MAIN.post(() -> {
            if (listener != null) {
                listener.onError(error);
            }
        });
    }

    public static class DownloadBuilder {
        final String url;
        final String dirPath;
        final String fileName;
        Object tag;
        Priority priority = Priority.MEDIUM;

        public DownloadBuilder(String url, String dirPath, String fileName) {
            this.url = url;
            this.dirPath = dirPath;
            this.fileName = fileName;
        }

        public DownloadBuilder setTag(Object tag) {
            this.tag = tag;
            return this;
        }

        /**
         * The priority is only stored here and never changes when the download runs, unlike the
         * library, which orders its queued requests by priority.
         */
        public DownloadBuilder setPriority(Priority priority) {
            this.priority = priority;
            return this;
        }

        public ANRequest build() {
            return new ANRequest(this);
        }
    }
}
