/*
 * Answers the page's getTopBarHeight request with two pixel heights: the status bar, or 0 where
 * StatusBarUtils reports no support, and the title bar from the h5_title_height dimension.
 */
package com.elnerex.mobile.h5core.plugin;

import android.content.Context;

import androidx.annotation.Keep;

import com.elnerex.mobile.h5api.api.H5Event;
import com.elnerex.mobile.h5core.R;

import log.Logger;
import util.StatusBarUtils;
import org.json.JSONException;
import org.json.JSONObject;
import annotation.PluginActions;
import pluginapi.Plugin;
import pluginapi.PluginFilter;

/**
 * 沉浸式
 * <p>
 * 1. 获取顶部状态栏高度
 * 2. 获取标题栏高度
 */
@Keep
@PluginActions(actions = {
    "getTopBarHeight"
})
public class H5ImmersivePlugin implements Plugin {

    @Override
    public boolean handleEvent(H5Event event) throws JSONException {
        // Other actions are ignored, yet every call reports the event as handled by returning
        // true.
        if ("getTopBarHeight".equals(event.getAction())) {
            sendBarHeight(event);
        }

        return true;
    }

    private void sendBarHeight(H5Event event) {
        JSONObject jsonObject = new JSONObject();
        try {
            Context context = event.getContext();
            jsonObject.put("statusBar", StatusBarUtils.isSupported() ? StatusBarUtils.getStatusBarHeight(context) : 0);
            // getDimensionPixelOffset truncates the dimension to whole pixels.
            jsonObject.put("navBar", context.getResources().getDimensionPixelOffset(R.dimen.h5_title_height));
        } catch (JSONException e) {
            Logger.error("H5ImmersivePlugin", "exception", e);
        }
        // A JSON error is only logged; the response is still sent with whatever fields were
        // already set.
        event.sendResponse(jsonObject);
    }

    @Override
    public void getFilter(PluginFilter filter) {
    }

    @Override
    public boolean interceptEvent(H5Event event) throws JSONException {
        return false;
    }

    @Override
    public void onRelease() {

    }
}
