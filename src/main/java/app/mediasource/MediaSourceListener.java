/*
 * Callbacks handed to MediaSource.init. The manager invokes them for deep links, attribution
 * changes and readiness, and only when init was given a true initialized flag.
 */
package app.mediasource;

import com.dordeno.mobile.platform.mediasource.model.AttributionResult;

import app.share3.MediaSourceEvent;

import java.util.HashMap;

/**
 * 监听媒体源事件.
 */
public interface MediaSourceListener {
    void onDeepLinkReceived(MediaSourceEvent event);
    void onAttributionReady(AttributionResult result);
    void onAttributionChanged(AttributionResult result);
    void onEvent(String path, HashMap<String, String> params);
}
