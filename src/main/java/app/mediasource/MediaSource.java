/*
 * Static facade over the media-source subsystem: callers set parameters and the channel, start
 * initialization, read the current attribution, forward app-open and Firebase links, and build
 * tracked share links. Each call delegates to another component, chiefly the MediaSourceManager
 * singleton, ShareAnalytics, EventParamReporter or MediaSourceLink. Until the manager's background
 * init has run, getAttribution reports organic unless AttributionManager is enabled, and
 * resolveFirebaseLink does nothing. Link building runs off the caller's thread on the RxJava io
 * scheduler.
 */
package app.mediasource;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;

import com.dordeno.mobile.platform.httpcore.DordeNoHttpCore;
import com.dordeno.mobile.platform.mediasource.model.Attribution;


import app.analytics.ShareAnalytics;
import app.attribution.DeepLinkManager;
import app.attribution.TikTokMediaSource;
import app.attribution.DebugLogMediaSource;
import app.attribution.VerboseLogMediaSource;
import app.attribution.EventParamReporter;

import java.util.Map;

import io.reactivex.Observer;

import org.json.JSONException;
import org.json.JSONObject;

import io.reactivex.disposables.Disposable;

import io.reactivex.functions.Function;

import mediasource.link.LinkClickListener;
import mediasource.link.MediaSourceLink;

import deviceinfo.DeviceIds;
import deviceinfo.SdkBridge;

/**
 * 应用接入媒体源监测.
 */

public class MediaSource {
    public static final String TAG = "XYMediaSource";

    public static void reportAttribution(Attribution newAttribution, String reactiveAttribution, String origin,String campaign){
        ShareAnalytics.reportDeepLinkShow(newAttribution,reactiveAttribution,origin,campaign);
    }

    /**
     *设置事件参数
     */
    public static void setUserProperties(Map<String,Object> map) {
        MediaSourceParams.putParams(map);
    }

    /**
     * 设置渠道名称
     */
    public static void setChannel(String name){
        MediaSourceParams.setChannel(name);
    }

    /**
     * 获取归因
     */
    public static Attribution getAttribution(){
        // Also refreshes the manager's cached attribution field. Before init creates storage, and
        // with AttributionManager off, this is ORGANIC.
        return MediaSourceManager.getInstance().fetchAttribution();
    }

    public static void reportActivityOpen(Activity activity) throws JSONException {
        DeepLinkManager.handleAppLinks(activity);
    }

    public static void resolveFirebaseLink(Activity activity){
        // Returns at once unless the manager is already Working, so it only takes effect after
        // init has started services.
        FirebaseMediaSource.resolveDynamicLink(activity);
    }

    public static void init(Context context, boolean initialized, MediaSourceListener listener) {
        // Returns immediately, because initialization runs on a new thread. Only the first call
        // that finds the manager uninitialized does any work.
        MediaSourceManager.getInstance().initAsync(context, initialized, listener);
    }

    public static boolean isWorking() {
        return MediaSourceManager.getInstance().isWorking();
    }

    public static void startSource(Activity activity,@NonNull String type, @NonNull String from, String path) {
        // Chains down to startSourceAsync with a null tag and a null listener.
        startSourceWithTag(activity,type,from,path,null);
    }

    public static void startSourceWithTag(Activity activity,@NonNull String type, @NonNull String from, String path,@NonNull String tag) {
        startSourceAsync(activity,type,from,path,tag,null);
    }

    public static void startSourceAsync(Activity activity,@NonNull String type, @NonNull String from, String path,@NonNull String tag, LinkClickListener listener) {
        // The advertising ID and SDK info are read inside map, which runs on the io scheduler, so
        // the caller's thread does not block on them; the emitted true is only a trigger.
        io.reactivex.Observable.just(true)
                .map(new Function<Boolean, Boolean>() {
                    @Override
                    public Boolean apply(Boolean aBoolean) {
                        String gaid = deviceinfo.DeviceIds.getAdvertisingId(activity.getApplicationContext());
                        String equipmentId = SdkBridge.getSdkInfo();
                        MediaSourceLink.Companion.getInstance().buildLinkWithListener(activity,path,gaid,equipmentId,type,from,tag,listener);
                        return true;
                    }
                }).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(Boolean aBoolean) {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors from reading IDs or building the link are only printed; nothing
                        // is passed back to the caller.
                        e.printStackTrace();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
        // Runs on the caller's thread right after subscribing, so it does not wait for the link
        // build to finish.
        setChannel(path);
    }


    public static void startSourceAsyncSilently(Activity activity,@NonNull String type, @NonNull String from, String path,@NonNull String tag, LinkClickListener listener) {
        io.reactivex.Observable.just(true)
                .map(new Function<Boolean, Boolean>() {
                    @Override
                    public Boolean apply(Boolean aBoolean) {
                        String gaid = DeviceIds.getAdvertisingId(activity.getApplicationContext());
                        String equipmentId = SdkBridge.getSdkInfo();
                        // Same flow as startSourceAsync, but it goes through buildLinkFull with
                        // the final flag set to true.
                        MediaSourceLink.Companion.getInstance().buildLinkFull(activity,path,gaid,equipmentId,type,from,tag,listener,true);
                        return true;
                    }
                }).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(Boolean aBoolean) {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
        setChannel(path);
    }


    public static void enableDebugLog() {
        DebugLogMediaSource.LOG_SWITCH.setOn(true);
    }

    public static void enableVerboseLog() {
        VerboseLogMediaSource.LOG_SWITCH.setOn(true);
    }

    public static void refreshAttribution() {
        MediaSourceManager.getInstance().reportSource();
    }

    public static void reportEvent(Map<String, Object> map) {
        // Reports the map and also stores it as media-source params. reportParams reports without
        // storing and returns the reporter's result.
        EventParamReporter.report(map);
        MediaSourceParams.putParams(map);
    }

    public static void reportJsonEvent(JSONObject linkObj) {
        TikTokMediaSource.handleLinkProperties(linkObj);
    }

    public static void recordLink(@NonNull String channel, @NonNull String key, @NonNull String name){
        MediaSourceLink.Companion.getInstance().trackLink(channel,key,name);
    }

    public static boolean reportParams(Map<String, Object> map) {
        return EventParamReporter.report(map);
    }
    public static void setEnabled(boolean enabled){
        // Only the flag changes here. startServices proceeds only while the manager is still in
        // the inited state, so turning the flag on after a deferred init starts services, while
        // turning it off does not stop services that are already working.
        MediaSourceManager.enabled = enabled;
        MediaSourceManager.getInstance().startServices(DordeNoHttpCore.getHttpContext());
    }


    /**
     * 仅当当前归因为自然量时，才用传入的归因覆盖。
     */
    public static void updateOrganicAttribution(Attribution attribution) {
        // Example: a stored Facebook attribution stays, while an ORGANIC one is replaced and
        // persisted. saveAttribution writes to storage, so call this after init has run.
        if (MediaSourceManager.getInstance().fetchAttribution() != Attribution.ORGANIC)
            return;
        MediaSourceManager.getInstance().saveAttribution(attribution);
    }
}
