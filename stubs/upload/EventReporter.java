// Stand-in for the vendor's file-upload SDK (package upload, served by no registry): it sends the file to the
// server at the app's server domain setting (read as the app's HTTP requests read it), which keeps the file and
// serves it, and reports the address the server gives the stored file to the upload's listener as a finished
// upload, or the failure (no server domain set, no such file, the server unreachable or refusing).
package upload;

import android.text.TextUtils;

import java.io.File;
import java.io.IOException;

import app.domain.AppHttpClientProvider;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public final class EventReporter {

    /** Error code of an upload that never reached the server. */
    public static final int ERROR_NO_SERVICE = -1;

    private static final OkHttpClient CLIENT = new OkHttpClient();

    private EventReporter() {
    }

    /** Sets the SDK up; each upload reads the server domain setting when it is made, so there is nothing to set up. */
    public static void init(android.content.Context context, Object config) {
    }

    public static void upload(final String uploadId, final ProcessResult config) {
        File file = new File(TextUtils.isEmpty(config.filePath) ? "" : config.filePath);
        String domain = AppHttpClientProvider.serverDomain();
        HttpUrl server = TextUtils.isEmpty(domain) ? null : HttpUrl.parse(domain);
        if (server == null || !file.isFile()) {
            config.listener.reportEventWithValue(uploadId, ERROR_NO_SERVICE, server == null ? "no server domain set" : "no file " + file);
            return;
        }
        Request request = new Request.Builder()
                .url(server.newBuilder().addPathSegment("upload").addPathSegment(file.getName()).build())
                .post(RequestBody.create(MediaType.parse("application/octet-stream"), file))
                .build();
        CLIENT.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                config.listener.reportEventWithValue(uploadId, ERROR_NO_SERVICE, String.valueOf(e));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String answer = response.body().string();
                if (response.isSuccessful()) {
                    config.listener.reportEvent(uploadId, answer);
                } else {
                    config.listener.reportEventWithValue(uploadId, response.code(), answer);
                }
            }
        });
    }
}
