/*
 * Runs the analytics SDK as a lazily created singleton. init copies the caller's InitConfig into
 * its own config, prepares preferences, the database and an EventProducer, then starts a
 * background remote-config fetch. trackEvent, trackRawEvent and trackApiMonitor build PendingEvent
 * objects and send them to the engine, or hold them in DelayQueue while the engine is null;
 * trackEvent and trackApiMonitor first flush that queue into the engine. The init state, monitor
 * switch and debug flag are static volatile fields seen by all threads, and the monitor switch
 * decides whether API monitor copies of events are sent.
 */
package kaka.analysis;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.kaka.analysis.mobile.ub.InitState;
import com.kaka.analysis.mobile.ub.core.KakaNetwork;
import com.kaka.analysis.mobile.ub.model.AnalysisData;

import analytics.DelayQueue;
import analytics.EventProducer;
import analytics.PendingEvent;
import app.analysis.AnalysisDbManager;
import app.identity.DeviceFingerprint;
import analytics.store.AnalysisPreferences;

import util.DeviceInfo;
import util.EventFilter;
import util.Logger;
import util.ParamChecker;

import java.util.HashMap;

import io.reactivex.Single;
import io.reactivex.SingleObserver;

/**
 * 埋点 SDK 内部实现类。
 * 对外入口为 {@link AnalysisFacade}。
 */
public class AnalysisCore {

    /**
     * Returns the value it stores so the call can be used inline; the field is static, so the
     * value is shared by every caller.
     */
    public static String setMonitorSwitch(String monitorSwitch) {
        AnalysisCore.monitorSwitch = monitorSwitch;
        return monitorSwitch;
    }

    public static boolean setDebug(boolean debug) {
        AnalysisCore.debug = debug;
        return debug;
    }

    public static String getMonitorSwitch() {
        return monitorSwitch;
    }

    /**
     * Volatile, so the double-checked locking in getInstance hands other threads a fully
     * constructed object.
     */
    public static volatile AnalysisCore instance;

    public AnalysisCore() {
        // trackEvent and trackApiMonitor cut any parameter value longer than 65536 characters to
        // that length.
        maxValueLength = 1024 * 64;
    }

    /**
     * Creates the instance lazily; the second null check inside the lock stops two threads that
     * both saw null from each creating an instance.
     */
    public static AnalysisCore getInstance() {
        if(instance == null){
            synchronized (AnalysisCore.class) {
                if(instance == null){
                    instance = new AnalysisCore();
                }
            }
        }
        return instance;
    }

    /**
     * Moves from unInit to initing to inited inside init; init only runs from unInit, and
     * uploadData needs inited.
     */
    public volatile static InitState state = InitState.unInit;
    /**
     * Holds the API monitor switch as text; only "1" enables monitor events, and the switch starts
     * as "0".
     */
    public volatile static String monitorSwitch = "0";
    public volatile static boolean debug = false;
    public Application application;
    public EventProducer engine;
    public final InitConfig config = new InitConfig();
    public long initTime;
    public String sessionId;
    public final int maxValueLength;

    public Application getApplication() {
        return application;
    }

    /**
     * Returns null when the fingerprint lookup throws; the exception is only printed.
     */
    public String getDeviceId() {
        String deviceId = null;
        try {
            deviceId = DeviceFingerprint.getFingerprint(application);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return deviceId;
    }

    /**
     * Returns at once for a null context; otherwise onSuccess runs on an RxJava io() thread
     * because of observeOn, after Single.just emits its single value.
     */
    public void requestRemoteConfig(final Context context, final boolean loadMonitorSwitch) {
        if (context == null) {
            return;
        }
        Single
                .just(Boolean.TRUE)
                .observeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe(new SingleObserver<Boolean>() {
                    @Override
                    public void onSubscribe(io.reactivex.disposables.Disposable d) {

                    }

                    @Override
                    public void onSuccess(Boolean value) {
                        // When requested, the switch saved by an earlier remote load is restored
                        // before the fetch, so monitoring can use it while the new value is still
                        // pending.
                        if (loadMonitorSwitch) {
                            setMonitorSwitch(AnalysisPreferences.getInstance().getApiMonitorConfig());
                        }
                        // The loader starts the fetch in its constructor; the callback stores the
                        // fetched switch and persists it, so a later call with loadMonitorSwitch
                        // true can restore it.
                        new RemoteConfigLoader(context, new RemoteConfigLoader.ConfigListener() {
                            @Override
                            public void onConfigLoaded(String config) {
                                setDebug(true);
                                setMonitorSwitch(config);
                                AnalysisPreferences.getInstance().setApiMonitorConfig(getMonitorSwitch());
                            }
                        });
                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                });
    }

    public InitConfig getConfig() {
        return config;
    }

    /**
     * Builds the id once and caches it as fingerprint, channel and initTime joined by underscores,
     * so fingerprint "abc", channel "gp" and initTime 1234 give "abc_gp_1234". An empty
     * fingerprint returns null without caching, so a later call can still build the id.
     */
    public String getSessionId() {
        String fingerprint = null;
        try {
            fingerprint = DeviceFingerprint.getFingerprint(application);
            if (TextUtils.isEmpty(fingerprint)) {
                return null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (sessionId == null) {
            sessionId = fingerprint + "_" + config.channel + "_" + initTime;
        }
        return sessionId;
    }

    /**
     * 初始化 SDK
     *
     * @param application Application
     * @param config      初始化共用参数
     */
    public void init(Application application, InitConfig config) {
        // 参数检查
        ParamChecker.checkString(config.appId);
        ParamChecker.checkString(config.channel);
        ParamChecker.checkString(config.appVersion);
        ParamChecker.checkString(config.userId);
        ParamChecker.checkInteger(config.sampleRate);

        // The checks above still run on repeated calls; only the first call, made in the unInit
        // state, gets past this point.
        if (state != InitState.unInit) {
            // 重复调用init直接返回
            return;
        }
        // Because initing is set before the work starts, a second call made while this method is
        // running also returns above.
        state = InitState.initing;
        this.application = application;
        DeviceInfo.appContext = application.getApplicationContext();
        initTime = System.currentTimeMillis();
        AnalysisPreferences.getInstance().init(application);
        this.config.appId = config.appId;
        this.config.channel = config.channel;
        this.config.appVersion = config.appVersion;
        this.config.userId = config.userId;
        this.config.sampleRate = config.sampleRate;
        this.config.uploadEnabled = config.uploadEnabled;
        this.config.filterEnabled = config.filterEnabled;
        this.config.debugMode = config.debugMode;

        // timestamp and deviceId are not copied from the argument. They keep any values set
        // earlier through setUserId, and are loaded from preferences only while still 0 or empty.
        if (this.config.timestamp == 0) {
            this.config.timestamp = AnalysisPreferences.getInstance().getDuid();
        }

        if (TextUtils.isEmpty(this.config.deviceId)) {
            this.config.deviceId = AnalysisPreferences.getInstance().getAuid();
        }
        this.config.realtimeEnabled = config.realtimeEnabled;

        KakaNetwork.h();
        AnalysisDbManager.getInstance().init(application);
        // Once the engine exists, events are no longer queued in DelayQueue; the queued ones are
        // flushed into it on the next trackEvent or trackApiMonitor call.
        engine = new EventProducer();
        Logger.log(AnalysisFacade.TAG, "init cost = " + (System.currentTimeMillis() - initTime) + "ms");
        state = InitState.inited;
        // 初始化完成后再拉取配置
        requestRemoteConfig(application, false);
    }

    public boolean isDebug() {
        return debug;
    }

    public boolean isMonitorEnabled() {
        // The constant comes first, so a null monitorSwitch gives false instead of throwing.
        return RemoteConfigLoader.TRUE_VALUE.equals(monitorSwitch);
    }

    public void trackApiMonitor(String eventId, HashMap<String, String> params) {
        // Only the API analysis event is mirrored, and only while the switch is "1"; every other
        // event is handled by trackEvent alone.
        if (!"DEV_Event_API_Analysis".equals(eventId) || !isMonitorEnabled()) {
            return;
        }
        PendingEvent ubEvent = new PendingEvent();
        ubEvent.eventId = "KaKa_Analysis_API_Monitor_QND";
        if (params != null) {
            for (String key : params.keySet()) {
                // These two keys are left out of the monitor copy, and null values are skipped as
                // well.
                if ("Param".equals(key) || "uniqueId".equals(key)) {
                    continue;
                }
                String value = params.get(key);
                if (value != null) {
                    if (value.length() > maxValueLength) {
                        value = value.substring(0, maxValueLength);
                    }
                    ubEvent.params.put(key, value);
                }
            }
        }
        if (engine != null) {
            // Queued events are flushed before the new one is sent, so they stay ahead of it.
            DelayQueue.flushDelayEvents(engine);
            engine.sendDelayEvent(ubEvent);
        } else {
            DelayQueue.addDelayEvent(ubEvent);
        }
    }

    /**
     * 上传数据
     *
     * @param data 上传数据
     */
    public void uploadData(AnalysisData data) {
        // Data is dropped, not queued, unless init has finished.
        if (state != InitState.inited) {
            return;
        }
        if (engine != null) {
            engine.sendData(data);
        }
    }

    /**
     * 发送事件（经过过滤）
     *
     * @param eventId 事件id
     * @param params  请求参数
     */
    public void trackEvent(String eventId, HashMap<String, String> params) {
        // Runs before filtering, so the monitor copy is sent even when the event itself is
        // filtered out below.
        trackApiMonitor(eventId, params);
        // step 1 事件过滤
        InitConfig config = AnalysisCore.getInstance().getConfig();
        // A filtered event is dropped when filterEnabled is true; when config is null nothing
        // is dropped.
        if (EventFilter.isFiltered(eventId) && config != null && config.filterEnabled) {
            // 过滤事件直接返回
            return;
        }

        PendingEvent ubEvent = new PendingEvent();
        ubEvent.eventId = eventId;
        if (params != null) {
            // A null value is skipped; a longer value is cut to maxValueLength before it is
            // stored.
            for (String key : params.keySet()) {
                String value = params.get(key);
                if (value != null) {
                    try{
                        if (value.length() > maxValueLength) {
                            value = value.substring(0, maxValueLength);
                        }
                    }catch (Exception e){
                       e.printStackTrace();
                    }finally {
                        ubEvent.params.put(key, value);
                    }
                }
            }
        }
        if (engine != null) {
            DelayQueue.flushDelayEvents(engine);
            engine.sendEvent(ubEvent);
        } else {
            //引擎还没有启动，那么就先存到延时事件队列中
            DelayQueue.addDelayEvent(ubEvent);
        }
    }

    /**
     * 发送事件（不过滤）
     *
     * @param eventId 事件id
     * @param params  请求参数
     */
    public void trackRawEvent(String eventId, HashMap<String, String> params) {

        PendingEvent ubEvent = new PendingEvent();
        ubEvent.eventId = eventId;
        if (params != null) {
            // Values are copied as given, with no length cut, and unlike trackEvent the delay
            // queue is not flushed before sending.
            ubEvent.params.putAll(params);
        }
        // As in trackEvent, the event is queued until the engine has started.
        if (engine != null) {
            engine.sendEvent(ubEvent);
        } else {
            DelayQueue.addDelayEvent(ubEvent);
        }
    }

    /**
     * 设置网络开关
     *
     * @param enabled 是否打开
     */
    public void setNetworkEnabled(boolean enabled) {
        // The flag is updated before KakaNetwork.f is called with the application, which is still
        // null if init has not run.
        config.realtimeEnabled = enabled;
        KakaNetwork.f(application);
    }

    /**
     * 更新上报收集开关
     *
     * @param open 开关值
     */
    public void updateMonitorSwitch(String open) {
        // Unlike the remote config callback, this method does not persist the value to
        // preferences.
        monitorSwitch = open;
    }

    /**
     * 替换当前的用户标识与时间戳，并持久化保存。
     *
     * @param key       用户标识
     * @param timestamp 时间戳
     */
    public void setUserId(String key, long timestamp) {
        // Overwrites both identity fields and saves them; if it runs before init, init keeps these
        // values instead of loading them from preferences.
        config.deviceId = key;
        config.timestamp = timestamp;
        AnalysisPreferences.getInstance().saveIdentity(timestamp, key);

    }


    /**
     * Does nothing until init has created the engine.
     */
    public void flush() {
        if (engine != null) {
            engine.scheduleReport(0);
        }
    }
}
