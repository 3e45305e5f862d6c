/*
 * Runs on the AsyncTask background thread. It fetches urls[0] with the given headers, parses the
 * JSON body, picks the widest progressive entry and passes it on. Any failure along the way is
 * printed and ends the task without starting a download: a network error, a missing key or
 * malformed JSON.
 */
package config;

import android.os.AsyncTask;

import com.velmetix.download.CookieWebViewClientBase;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Reads a video player's config (the "config?" request a page makes, sent again with the page's headers and
 * cookies) and hands the widest progressive file it lists, with the video's title, to the web listener's file
 * download.
 */
public class ConfigDownloadTask extends AsyncTask<String, Void, Void> {

    public CookieWebViewClientBase.WebListener webListener;
    public Map<String, String> headers;

    public ConfigDownloadTask(CookieWebViewClientBase.WebListener webListener, Map<String, String> headers) {
        this.webListener = webListener;
        this.headers = headers;
    }

    @Override
    protected Void doInBackground(String... urls) {
        try {
            Request.Builder builder = new Request.Builder().url(urls[0]);
            // Headers with a null value are skipped here, but the same map, null values included,
            // goes on to the download call.
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                if (entry.getValue() != null) {
                    builder.addHeader(entry.getKey(), entry.getValue());
                }
            }
            Response response = new OkHttpClient().newCall(builder.build()).execute();
            JSONObject config = new JSONObject(response.body().string());
            JSONArray files = config.getJSONObject("request").getJSONObject("files").getJSONArray("progressive");
            JSONObject best = null;
            for (int i = 0; i < files.length(); i++) {
                JSONObject file = files.getJSONObject(i);
                // Only a strictly greater width replaces the pick, so on a tie the earlier entry
                // wins, and a missing width reads as 0. For example, widths 640, 1280 and 1280
                // pick the second entry.
                if (best == null || file.optInt("width") > best.optInt("width")) {
                    best = file;
                }
            }
            if (best != null && webListener != null) {
                // A missing video object gives an empty title instead of a failure.
                String title = config.optJSONObject("video") == null ? "" : config.getJSONObject("video").optString("title");
                webListener.startFileDownload(best.getString("url"), title, headers);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
