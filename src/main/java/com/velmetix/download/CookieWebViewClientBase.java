/*
 * A WebViewClient that reports page starts and navigations to a WebListener and checks every
 * intercepted resource request against the listener's DownloadModel rules. When a rule matches,
 * the model's matchString and type are copied into the shared fields. The type then picks the
 * branch. Most branches add the WebView's cookies to the request headers and call startDownload.
 * The config branch hands the URL to ConfigDownloadTask. Both return paths give back the
 * superclass response, so the page keeps loading while downloads run. Subclasses read the same
 * matchString field in their own interception checks, so its value depends on the last matched
 * request.
 */
package com.velmetix.download;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.webkit.CookieManager;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import config.ConfigDownloadTask;

import java.util.Map;

/**
 * WebView的基类
 */
public class CookieWebViewClientBase extends WebViewClient {
    public WebListener webListener;
    /**
     * Empty until setMatchString is called or a matched DownloadModel overwrites it in
     * shouldInterceptRequest. The subclasses treat an empty value as matching no URL.
     */
    public String matchString = "";
    /**
     * Stays -1 until set, and is compared only against the DownloadModel companion type constants.
     */
    public int type = -1;   // 配置的标志信息位
    public Context context;

    public CookieWebViewClientBase(Context context,
                                   WebListener webListener) {
        this.context = context;
        this.webListener = webListener;
    }

    /**
     * Returns whatever CookieManager holds for the URL, which may be null. Below API 21 it always
     * returns null. The branches in this class add the "cookie" header only when the result is
     * non-null.
     */
    public String getCookie2(String url) {
        //获取cookie方法
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            CookieManager cookieManager = CookieManager.getInstance();
            return cookieManager.getCookie(url);
        }
        return null;
    }

    public void setMatchString(String matchString) {
        this.matchString = matchString;
    }

    public void setType(int type) {
        this.type = type;
    }

    //监听页面跳转
    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        new StringBuilder().append("onPageFinished() called with: view = [").append(view).append("], url = [").append(url)
                .append("]");
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        new StringBuilder().append("onPageStarted() called with: view = [").append(view).append("], url = [").append(url).append("], favicon = [").append(favicon).append("]");
        // Page starts are forwarded only when a listener exists, so a null listener just disables
        // URL tracking here.
        if (webListener != null) {
            webListener.onUrlChanged(url);
        }
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(view, request, error);
        error.getDescription().toString();
    }

    /**
     * 拦截请求
     */
    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {

        String url = request.getUrl().toString();
        Map<String, String> map = request.getRequestHeaders();
        // The listener decides which URLs have a rule; a null result means the request is passed
        // straight through. onRequest is called for every request, matched or not, before that
        // check.
        DownloadModel downloadModel = webListener.findDownloadModel(url);
        webListener.onRequest();
        if (downloadModel == null) {
            return super.shouldInterceptRequest(view, request);
        }

        boolean mainFrame = request.isForMainFrame();
        boolean hasRedirect = false;

        // isRedirect exists only from API 24, so on older devices hasRedirect stays false.
        if (Build.VERSION.SDK_INT >= 24) {
            hasRedirect = request.isRedirect();
        }
        // These overwrite the shared fields on every matched request, so the last matched model
        // wins for later checks in subclasses.
        this.matchString = downloadModel.getMatchString();
        this.type = downloadModel.getType();
        // The prime rule needs both the model's matchString and the literal "-prime" in the URL.
        // For example, ".../a-prime.mp4" with matchString ".mp4" downloads, while ".../a.mp4" does
        // not.
        if (type == DownloadModel.Companion.getPrimeType()) {
            if (url.contains(matchString) && url.contains("-prime")) {
                String cookies = this.getCookie2(request.getUrl().toString());
                if (cookies != null) {
                    map.put("cookie", cookies);
                }
                webListener.startDownload(url, map);
            }

        } else if (type == DownloadModel.Companion.getDirectType()) {
            if (url.contains(matchString)) {
                String cookies = this.getCookie2(request.getUrl().toString());
                if (cookies != null) {
                    map.put("cookie", cookies);
                }
                webListener.startDownload(url, map);
            }

        } else if (type == DownloadModel.Companion.getMainFrameType()) {
            if (url.contains(matchString)) {
                new StringBuilder().append("ismain:").append(mainFrame).append(":direct:").append(hasRedirect);
                String cookies = this.getCookie2(request.getUrl().toString());
                if (cookies != null) {
                    map.put("cookie", cookies);
                }
                webListener.startDownload(url, map);
            }
        } else if (type == DownloadModel.Companion.getConfigType()) {
            // The config rule ignores matchString. Any URL containing "config?" is fetched by
            // ConfigDownloadTask with the listener and the cookie-augmented headers.
            if (url.contains("config?")) {
                String cookies = this.getCookie2(request.getUrl().toString());
                if (cookies != null) {
                    map.put("cookie", cookies);
                }
                ConfigDownloadTask task = new ConfigDownloadTask(this.webListener, map);
                task.execute(url);
            }

        }

        // Even matched requests fall through to the superclass, so interception only triggers side
        // downloads and never replaces the WebView's own response.
        return super.shouldInterceptRequest(view, request);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Every URL-loading decision is reported as both a URL change and a navigation before
        // deferring to the default handling.
        if (webListener != null) {
            webListener.onUrlChanged(url);
            webListener.onNavigate();
        }
        return super.shouldOverrideUrlLoading(view, url);
    }

    /**
     * Callbacks the client drives. findDownloadModel acts as the rule lookup, and startDownload
     * receives the URL plus its request headers.
     */
    public interface WebListener {
        void onUrlChanged(String url);

        void startDownload(String url, Map<String, String> map);

        void startFileDownload(String url, String title, Map<String, String> map);

        void onRequest();

        void onNavigate();

        void onCancel();

        DownloadModel findDownloadModel(String url);
    }

}
