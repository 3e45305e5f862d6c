package com.velmetix.download;

import android.content.Context;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import java.util.Map;

public class CookieWebViewClient extends CookieWebViewClientBase {

    public CookieWebViewClient(Context context, WebListener webListener) {
        super(context, webListener);
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        String url = request.getUrl().toString();

        Map<String, String> map = request.getRequestHeaders();

        // The default empty matchString matches nothing here, and a URL under a site rule is left to the base
        // class, which starts its download.
        if (!matchString.isEmpty() && url.contains(matchString) && webListener.findDownloadModel(url) == null) {
            // The header map from the request is modified, and the cookie may be null.
            map.put("cookie", getCookie2(request.getUrl().toString()));
            webListener.startDownload(url, map);

        }
        return super.shouldInterceptRequest(view, request);

    }

}
