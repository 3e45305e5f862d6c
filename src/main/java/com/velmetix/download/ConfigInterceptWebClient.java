package com.velmetix.download;

import android.content.Context;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import config.ConfigDownloadTask;

import java.util.Map;

/**
 * Watches WebView traffic and starts a ConfigDownloadTask for each request whose URL contains
 * "config?". Every request still loads normally.
 */
public class ConfigInterceptWebClient extends CookieWebViewClientBase {

    public ConfigInterceptWebClient(Context context, WebListener webListener) {
        super(context, webListener);
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view,
                                                      WebResourceRequest request) {
        String path = request.getUrl().toString();
        Map<String, String> headers = request.getRequestHeaders();
        new StringBuilder().append("data:").append(path);
        // This runs on a WebView worker thread for every resource, so a page that repeats the
        // request starts a task each time.
        // The base class reads the config itself when the matched model has config type.
        DownloadModel model = webListener.findDownloadModel(path);
        if (path.contains("config?") && (model == null || model.getType() != DownloadModel.Companion.getConfigType())) {
            // Puts the cookie from getCookie2 into a copy of the request headers so the side
            // download carries the session.
            headers.put("cookie", getCookie2(request.getUrl().toString()));
            new ConfigDownloadTask(webListener, headers).execute(path);
        }
        return super.shouldInterceptRequest(view, request);
    }
}
