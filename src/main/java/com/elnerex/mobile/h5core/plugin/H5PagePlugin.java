/*
 * Drives one H5 page's lifecycle and navigation: handleEvent loads URLs or data into the
 * H5WebView, tracks PageStatus and turns toolbar commands into further host events. interceptEvent
 * acts on h5PageError, replacing the page with a generated error document, and on share taps,
 * which first ask the web side for share data. Back presses go through handleBack, which may let
 * the web page veto them via BackCallback before performBack applies the BackBehavior. The web
 * view and bridge are taken from the host at construction and dropped in onRelease.
 */
package com.elnerex.mobile.h5core.plugin;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import com.elnerex.mobile.h5api.api.H5Bridge;
import com.elnerex.mobile.h5api.api.H5Event;
import com.elnerex.mobile.h5core.R;
import com.elnerex.mobile.h5core.web.H5WebView;

import log.Logger;
import app.AppHelper;
import host.PluginHost;
import util.JsonUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import pluginapi.Plugin;
import pluginapi.PluginFilter;
import pluginapi.ResponseCallback;

public class H5PagePlugin implements Plugin {

    public static final String TAG = "H5PagePlugin";

    /**
     * Moves from NONE to LOADING on h5PageStarted, from LOADING to READY on h5PageReceivedTitle,
     * from READY or LOADING to FINISHED on an updated h5PageFinished, and from any state to ERROR
     * on h5PageError.
     */
    public enum PageStatus {
        NONE,
        LOADING,
        READY,
        ERROR,
        FINISHED
    }

    /**
     * POP closes the page on back; BACK steps through the web view's history first and closes only
     * when it cannot go back.
     */
    public enum BackBehavior {
        POP,
        BACK
    }

    public PageStatus pageStatus;
    public H5WebView webView;
    public H5Bridge bridge;
    public PluginHost pluginHost;
    public BackCallback backCallback;
    public BackBehavior backBehavior;

    /**
     * Takes the web view and bridge from the host once, so the host must already provide them;
     * starts in NONE with BACK behavior.
     */
    public H5PagePlugin(PluginHost pluginHost) {
        this.pluginHost = pluginHost;
        this.webView = pluginHost.getWebView();
        this.bridge = pluginHost.getBridge();
        this.pageStatus = PageStatus.NONE;
        this.backCallback = new BackCallback();
        this.backBehavior = BackBehavior.BACK;
    }

    @Override
    public void getFilter(PluginFilter filter) {
        filter.addAction("h5PageBackBehavior");
        filter.addAction("h5PageReceivedTitle");
        filter.addAction("h5PageLoadUrl");
        filter.addAction("h5PageLoadData");
        filter.addAction("h5PageReload");
        filter.addAction("h5PageFontSize");
        filter.addAction("h5PageResume");
        filter.addAction("h5PageBack");
        filter.addAction("h5ToolbarBack");
        filter.addAction("h5PageStarted");
        filter.addAction("h5PageProgress");
        filter.addAction("h5PageUpdated");
        filter.addAction("h5PageFinished");
        filter.addAction("h5PageClose");
        filter.addAction("h5PageBackground");
        filter.addAction("h5ToolbarMenuBt");
        filter.addAction("h5PageDoLoadUrl");
        filter.addAction("monitorH5Performance");
    }

    @Override
    public boolean handleEvent(H5Event event) {
        String action = event.getAction();
        JSONObject params = event.getParam();

        // Values other than pop or back leave the current behavior unchanged.
        if ("h5PageBackBehavior".equals(action)) {
            String backBehavior = JsonUtils.getString(params, "backBehavior");
            if ("pop".equals(backBehavior)) {
                this.backBehavior = BackBehavior.POP;
            } else if ("back".equals(backBehavior)) {
                this.backBehavior = BackBehavior.BACK;
            }
            return true;
        } else if ("h5PageLoadUrl".equals(action)) {
            String curURL = webView.getUrl();
            // With no page loaded yet, the URL is not loaded here: the params gain start_up_url
            // and go back out as h5PageShouldLoadUrl.
            if (TextUtils.isEmpty(curURL)) {
                // 首次需要处理
                try {
                    params.put("start_up_url", true);
                } catch (JSONException e) {
                    Logger.error(TAG, "exception", e);
                }
                pluginHost.sendEvent("h5PageShouldLoadUrl", params);
            } else {
                loadUrl(event);
            }
            return true;
        } else if ("h5PageLoadData".equals(action)) {
            loadData(event);
            return true;
        } else if ("h5PageDoLoadUrl".equals(action)) {
            String url = JsonUtils.getString(params, "url");
            String curURL = webView.getUrl();
            boolean force = JsonUtils.getBoolean(params, "force", false);
            // Only navigations after the first page are recorded.
            if (!TextUtils.isEmpty(curURL)) {
                pluginHost.getUrlRecorder().record(url);
            }
            // Loads when nothing is loaded yet, when the URL equals the current one, or when force
            // is set; otherwise the call only records the URL. This branch falls through to the
            // final return true.
            if (TextUtils.isEmpty(curURL) || curURL.equals(url) || force) {
                loadUrl(event);
            }
        } else if ("h5PageReload".equals(action)) {
            reload();
            return true;
        } else if ("h5ToolbarBack".equals(action)) {
            // Walks the web view history directly, ignoring BackBehavior and the web page's back
            // handler.
            if (webView.canGoBack()) {
                webView.goBack();
            } else {
                pluginHost.sendEvent("h5PageClose", null);
            }
            return true;
        } else if ("h5PageBack".equals(action)) {
            handleBack();
            return true;
        } else if ("h5PageResume".equals(action)) {
            // remove consumes both stored values, so a second resume without new values sends an
            // empty object.
            String data = pluginHost.getSession().getStorage().remove("h5_session_pop_param");
            String resumeParams = pluginHost.getSession().getStorage().remove("h5_session_resume_param");
            JSONObject resume = new JSONObject();
            try {
                if (!TextUtils.isEmpty(data)) {
                    resume.put("data", JsonUtils.parseJson(data));
                }
                if (!TextUtils.isEmpty(resumeParams)) {
                    resume.put("resumeParams", JsonUtils.parseJson(resumeParams));
                }
            } catch (JSONException e) {
                Logger.error(TAG, "exception", e);
            }
            bridge.sendToWeb("resume", resume, /* responseCallback= */null);
            return true;
        } else if ("h5PageFontSize".equals(action)) {
            // A size of -1 marks a missing value and leaves the text size alone.
            int size = JsonUtils.getInt(params, "size", -1);
            if (size != -1) {
                webView.setTextSize(size);
            }
            if (pluginHost != null && pluginHost.getSession() != null
                    && pluginHost.getSession().getConfig() != null
                    && pluginHost.getSession().getConfig().getParams() != null) {
                pluginHost.getSession().getConfig().getParams().putValue("h5_font_size", "" + size);
            }
        } else if ("h5PageStarted".equals(action)) {
            // Any earlier status, including ERROR, resets to LOADING when a new page starts.
            pageStatus = PageStatus.LOADING;
        } else if ("h5PageFinished".equals(action)) {
            boolean isUpdated = JsonUtils.getBoolean(params, "pageUpdated", false);
            // A finish without pageUpdated is treated as a redirect: the status stays as it is and
            // no close button is shown.
            if (!isUpdated) {
                Logger.debug(TAG, "page finished but not updated for redirect");
                return true;
            }
            if (pageStatus == PageStatus.READY || pageStatus == PageStatus.LOADING) {
                pageStatus = PageStatus.FINISHED;
            }
            pluginHost.sendEvent("hideLoading", null);
            int historySize = JsonUtils.getIntValue(params, "historySize");
            // A close button is offered only when there is history to go back through, e.g.
            // historySize 2 in BACK mode; in POP mode back already closes the page.
            if (historySize > 1 && BackBehavior.BACK == backBehavior) {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("show", true);
                } catch (JSONException e) {
                    Logger.error(TAG, "exception", e);
                }
                pluginHost.sendEvent("h5PageShowClose", jsonObject);
            }
        } else if ("h5PageReceivedTitle".equals(action)) {
            markReady();
        } else if ("h5PageUpdated".equals(action)) {
            // nothing
        } else if ("h5PageProgress".equals(action)) {
            // nothing
        } else if ("h5PageClose".equals(action)) {
            pluginHost.finish(true);
        } else if ("h5PageBackground".equals(action)) {
            int backgroundColor = JsonUtils.getIntValue(params, "backgroundColor");
            webView.getUnderlyingWebView().setBackgroundColor(backgroundColor);
        } else if ("h5ToolbarMenuBt".equals(action)) {
            String tag = JsonUtils.getString(params, "tag");
            if ("font".equals(tag)) {
                pluginHost.sendEvent("showFontBar", null);
            } else if ("refresh".equals(tag)) {
                pluginHost.sendEvent("h5PageReload", null);
            } else if ("openInBrowser".equals(tag)) {
                String url = pluginHost.getUrl();

                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);

                Uri webUrl = Uri.parse(url);

                intent.setData(webUrl);

                AppHelper.openIntent(pluginHost.getContext(), intent);
            } else if ("copy".equals(tag)) {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("text", pluginHost.getUrl());
                } catch (JSONException e) {
                    Logger.error(TAG, "exception", e);
                }
                pluginHost.sendEvent("setClipboard", jsonObject);

                String hintWords = AppHelper.getApplicationContext().getString(R.string.copied);
                Toast.makeText(pluginHost.getContext().getAndroidContext(), hintWords, Toast.LENGTH_SHORT).show();
            } else {
                // Unknown tags report the event as unhandled.
                return false;
            }
            return true;
        } else if ("monitorH5Performance".equals(action)) {
            // A missing or non-array data field is logged, and the event still counts as handled
            // through the final return true.
            try {
                JSONArray data = params.getJSONArray("data");
                pluginHost.reportPerformance(data);
                return true;
            } catch (JSONException e) {
                Logger.error(TAG, "exception", e);
            }
        } else {
            return false;
        }
        return true;
    }

    @Override
    public boolean interceptEvent(H5Event event) {
        String action = event.getAction();
        JSONObject params = event.getParam();
        // ERROR is set even when no Activity is available, in which case no error page is loaded.
        if ("h5PageError".equals(action)) {
            pageStatus = PageStatus.ERROR;
            Activity activity = event.getContext();
            if (activity != null) {
                String url = JsonUtils.getString(params, "url");
                // Placeholders are replaced longest first: '#####' takes the HTML-encoded URL
                // before '####' takes the error text, because replacing '####' first would consume
                // four of the five hashes and leave the error text followed by a stray '#'.
                String result = JsonUtils.readRawText(R.raw.h5_page_error).replace("#####", TextUtils.htmlEncode(url)).replace("####", activity.getResources().getString(R.string.page_error))
                        .replace("****", activity.getResources().getString(R.string.click_refresh));

                try {
                    JSONObject data = new JSONObject();
                    data.put("baseUrl", url);
                    data.put("data", result);
                    data.put("mimeType", "text/html");
                    data.put("encoding", "UTF-8");
                    data.put("historyUrl", url);
                    // The error page goes out through the host as h5PageLoadData, which
                    // handleEvent turns into loadData; the URL doubles as base and history URL.
                    pluginHost.sendEvent("h5PageLoadData", data);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } else if ("h5ToolbarMenuBt".equals(action)) {
            String tag = JsonUtils.getString(params, "tag");
            boolean shoot = JsonUtils.getBoolean(params, "shoot", false);
            // A share carrying shoot true is the ShareCallback's own replayed event, so it passes
            // through here instead of asking the web side again.
            if ("share".equals(tag) && !shoot) {
                // Before FINISHED the event is left unintercepted, so no share data is requested
                // from the page.
                if (this.pageStatus != PageStatus.FINISHED) {
                    Logger.debug(TAG, "page not finished yet, direct send intent");
                    // 还没有finish直接发送事件给前端
                    return false;
                }
                ShareCallback shareCallback = new ShareCallback(event);
                // Returning true holds back the original event; the callback replays it with the
                // page's data.
                pluginHost.getBridge().sendToWeb("JSPlugin_H5Share", null, shareCallback);
                return true;
            } else {
                Logger.debug(TAG, "param:" + params.toString());
            }
        }
        return false;
    }

    public final void loadData(H5Event event) {
        JSONObject params = event.getParam();
        final String baseUrl = JsonUtils.getString(params, "baseUrl");
        final String data = JsonUtils.getString(params, "data");
        final String mimeType = JsonUtils.getString(params, "mimeType");
        final String encoding = JsonUtils.getString(params, "encoding");
        final String historyUrl = JsonUtils.getString(params, "historyUrl");

        // loadDataWithBaseUrl is posted to the UI thread, while loadUrl and reload call the web
        // view on the current thread.
        JsonUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                webView.loadDataWithBaseUrl(baseUrl, data, mimeType, encoding, historyUrl);
            }
        });
    }

    public final void loadUrl(H5Event event) {
        String url = JsonUtils.getString(event.getParam(), "url");
        // An empty or missing url is logged and ignored.
        if (TextUtils.isEmpty(url)) {
            Logger.warn("h5_url_isnull");
            return;
        }

        webView.loadUrl(url);
    }

    public final void markReady() {
        // Only LOADING advances, so a title received after FINISHED or ERROR does not move the
        // status back to READY.
        if (pageStatus == PageStatus.LOADING) {
            pageStatus = PageStatus.READY;
        }
    }

    public final void handleBack() {
        // The web page gets a chance to handle back only when the page is FINISHED, no earlier
        // back request is pending, and more than 500 ms passed since the last one sent; e.g.
        // lastBackTime 10000 and now 10300 give 300, not over 500, so back is performed natively.
        long now = System.currentTimeMillis();
        final boolean msgValid = pageStatus == PageStatus.FINISHED;
        final boolean janked = backCallback.inProgress;
        final boolean overTime = now - backCallback.lastBackTime > 500L;
        final boolean ignore = !msgValid || janked || !overTime;
        if (ignore) {
            Logger.debug(TAG, "ignore bridge, perform back!");
            performBack();
        } else {
            Logger.debug(TAG, "send back event to bridge!");
            backCallback.inProgress = true;
            // lastBackTime is set only when the bridge is used, so direct backs do not restart the
            // 500 ms window.
            backCallback.lastBackTime = now;
            bridge.sendToWeb("back", null, backCallback);
        }
    }

    public final void performBack() {
        Logger.debug(TAG, "perform back behavior " + backBehavior);
        if (BackBehavior.POP == backBehavior) {
            pluginHost.sendEvent("h5PageClose", null);
        } else if (BackBehavior.BACK == backBehavior) {
            if (webView != null && webView.canGoBack()) {
                // Even when canGoBack is true, an empty recorded history closes the page instead.
                if (webView.getHistory().size() <= 0) {
                    Logger.debug(TAG, "webview with no history and do exit!");
                    pluginHost.sendEvent("h5PageClose", null);
                } else {
                    webView.goBack();
                }
            } else {
                Logger.debug(TAG, "webview can't go back and do exit!");
                pluginHost.sendEvent("h5PageClose", null);
            }
        }
    }

    @Override
    public void onRelease() {
        // Drops the references taken at construction; the other methods expect them set, so
        // release must come last.
        bridge = null;
        webView = null;
        pluginHost = null;
        backCallback = null;
    }

    /**
     * Collects share data from the web page for one toolbar share event and replays that event.
     */
    public class ShareCallback implements ResponseCallback {

        public H5Event event;

        public ShareCallback(H5Event event) {
            this.event = event;
        }

        @Override
        public void onResult(JSONObject result) {
            // A null result drops the share entirely, since the original event was already held
            // back.
            if (result == null) {
                return;
            }
            // Writes into the original event's param object, and the shoot flag makes
            // interceptEvent let the replayed event through.
            JSONObject shareParams = event.getParam();
            try {
                shareParams.put("shoot", true);
                String shareImg = JsonUtils.getString(result, "imgUrl");
                if (!TextUtils.isEmpty(shareImg)) {
                    shareParams.put("imageUrl", shareImg);
                }
                String title = JsonUtils.getString(result, "title");
                if (!TextUtils.isEmpty(title)) {
                    shareParams.put("title", title);
                }
                // desc is set every time, unlike imageUrl and title, which keep their original
                // values when the page sends none.
                shareParams.put("desc", JsonUtils.getString(result, "desc"));
            } catch (JSONException e) {
                Logger.error(TAG, "exception", e);
            }
            getPluginHost(H5PagePlugin.this).sendEvent("h5ToolbarMenuBt", shareParams);
        }
    }

    /**
     * Tracks whether a back request is in flight and when it was sent; both fields are read by
     * handleBack.
     */
    public class BackCallback implements ResponseCallback {

        public boolean inProgress = false;
        public long lastBackTime = 0;

        @Override
        public void onResult(JSONObject result) {
            // Cleared before checking prevent so that a vetoed back does not block later ones.
            inProgress = false;
            boolean prevent = JsonUtils.getBoolean(result, "prevent", false);
            Logger.debug(TAG, "back event prevent " + prevent);
            // prevent true means the web page handled back itself and no native back follows.
            if (prevent) {
                return;
            }
            performBackFromCallback(H5PagePlugin.this);
        }
    }

    public final void reload() {
        webView.reload();
    }

    /**
     * Static accessors to the instance's members; ShareCallback and BackCallback reach the outer
     * instance through these.
     */
    public static PluginHost getPluginHost(H5PagePlugin instance) {
        return instance.pluginHost;
    }

    public static H5WebView getWebView(H5PagePlugin instance) {
        return instance.webView;
    }

    public static void performBackFromCallback(H5PagePlugin instance) {
        instance.performBack();
    }
}
