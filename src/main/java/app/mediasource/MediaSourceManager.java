/*
 * Process-wide singleton that drives media-source attribution through a state machine held in the
 * static workState. The states run unInit, then initing, then inited (nothing uploaded yet) or
 * Sleep (already uploaded), and finally Working once startServices runs. initAsync runs
 * initInternal on a background thread, which creates storage, wires up the listener and calls
 * startServices. Services and the one-time source report only start from inited, so an install
 * that has already uploaded stays asleep. reportSource sends common parameters to the server, and
 * a share deep link in the reply becomes an attribution result passed through onAttributionResult
 * to the listener.
 */
package app.mediasource;

import android.content.Context;

import com.google.gson.Gson;
import com.dordeno.mobile.platform.mediasource.WorkState;
import com.dordeno.mobile.platform.mediasource.model.Attribution;
import com.dordeno.mobile.platform.mediasource.model.AttributionResult;
import com.dordeno.mobile.platform.mediasource.model.From;
import com.dordeno.mobile.platform.mediasource.version.VersionTracker;
import com.dordeno.mobile.platform.report.api.model.ReportSourceResponse;

import app.analytics.ShareAnalytics;
import app.attribution.AttributionManager;
import app.attribution.BasicMediaSource;
import app.attribution.DebugLogMediaSource;
import app.attribution.DeepLinkManager;
import app.attribution.EventParamReporter;
import app.attribution.FacebookMediaSource;
import app.attribution.GpReferrerReporter;
import app.attribution.SourceReporter;
import app.attribution.TikTokMediaSource;
import app.attribution.VerboseLogMediaSource;

import app.share3.MediaSourceEvent;

import app.source.SourceTask;

import deviceinfo.SdkBridge;

import report.ReportHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;

import org.jetbrains.annotations.NotNull;
import org.json.JSONObject;

import io.reactivex.disposables.Disposable;

import io.reactivex.functions.Function;

/**
 * 管理所有媒体源服务.
 */

public class MediaSourceManager {
    /**
     * Created in initInternal and null before that, so methods that write attribution need init to
     * have run.
     */
    public MediaSourceStorage storage;

    public static boolean enabled = true;
    /**
     * Holds the flag passed to init, not the work state; deep-link and attribution callbacks are
     * dropped while it is false.
     */
    public boolean initialized = false;
    public static MediaSourceManager instance;
    public static WorkState workState = WorkState.unInit;
    /**
     * Makes reportSource run at most once per process.
     */
    public static AtomicBoolean initFlag = new AtomicBoolean(false);
    /**
     * Common parameters sent by reportSource, kept so the result handlers can report the same
     * payload.
     */
    public JSONObject deepLinkJson = null;
    /**
     * Cached attribution, starting as ORGANIC. fetchAttribution and saveAttribution refresh it,
     * and onAttributionResult compares against it.
     */
    public Attribution attribution = Attribution.ORGANIC;
    public MediaSourceListener listener;
    public SourceReporter sourceReporter;

    public static MediaSourceManager getInstance() {
        if (instance == null)
            synchronized (MediaSourceManager.class) {
                if (instance == null)
                    instance = new MediaSourceManager();
            }
        return instance;
    }

    /**
     * Captured when the class is first loaded, not when init runs.
     */
    public static final long startTime = System.currentTimeMillis();

    public static long getStartTime() {
        return startTime;
    }

    public final void initInternal(Context context, boolean initialized, MediaSourceListener listener) {
        // Only the first caller proceeds; later ones, including extra initAsync threads, return
        // once the state has left unInit.
        if (workState != WorkState.unInit){
            return;
        }
        workState = WorkState.initing;
        this.initialized = initialized;
        storage = new MediaSourceStorage(context);

        ShareAnalytics.setListener(listener);
        this.listener = listener;
        DeepLinkManager.registerEventListener();
        ShareAnalytics.reportNewInstall(new VersionTracker(context).check());
        boolean isUploaded = storage.isUploaded();
        // Seeds the TikTok flag once, from the upload flag: an install that has already uploaded
        // counts as reported, a fresh one as not. Later launches keep the stored value.
        if (!storage.hasTiktokReported()) {
            storage.setTiktokReported(isUploaded);
        }

        // Sleep makes startServices return early, so the reporters only run on launches before the
        // first successful upload.
        if (!isUploaded) {
            workState = WorkState.inited;
        } else{
            // 已上报过，进入休眠状态
            workState = WorkState.Sleep;
        }

        startServices(context);
    }

    public Attribution fetchAttribution(){
        // AttributionManager wins when it is enabled. Otherwise the persisted type is used, or
        // ORGANIC if storage does not exist yet. Either way the result overwrites the cached
        // field.
        if(AttributionManager.isMediaSourceEnabled()) {
            attribution = AttributionManager.getAttribution();
        } else {
            if (storage == null) {
                attribution = Attribution.ORGANIC;
            } else {
                attribution = storage.getMediaSourceType();
            }
        }
        return attribution;
    }


    /**
     * 在后台线程中 init.
     */
    public synchronized void initAsync(final Context context, final boolean initialized, final MediaSourceListener listener) {
        // synchronized only covers starting the thread. Each call starts a new thread and relies
        // on the state check in initInternal.
        new Thread(new Runnable() {
            @Override
            public void run() {
                initInternal(context, initialized, listener);
            }
        }, "MediaSourceInit").start();
    }

    public boolean isWorking() {
        return workState == WorkState.Working;
    }

    public boolean isInitialized() {
        return  initialized;
    }

    public void reportSource() {
        // The flag is set before the state check, so only the first call in the process can reach
        // the reporters, even if that call finds the manager not ready.
        if (initFlag.getAndSet(true))
            return;
        if (workState != WorkState.inited && workState != WorkState.Working) {
            return;
        }
        // Resumes or retries the individual reporters before the server report.
        FacebookMediaSource.INSTANCE.retryReport();
        EventParamReporter.INSTANCE.resume();
        TikTokMediaSource.INSTANCE.resumeReport();
        GpReferrerReporter.INSTANCE.reportPendingShare();
        if (sourceReporter != null){
            sourceReporter.report();
        }

        io.reactivex.Observable.create(new ObservableOnSubscribe<JSONObject>() {
            @Override
            public void subscribe(@NotNull ObservableEmitter<JSONObject> emitter) throws Exception {
                // Built on the io thread and kept in the field for the handlers below.
                deepLinkJson = ReportHelper.buildCommonParams(null,null);
                emitter.onNext(deepLinkJson);
                emitter.onComplete();
            }
        }).subscribeOn(io.reactivex.schedulers.Schedulers.io())
        .flatMap(new Function<JSONObject, ObservableSource<ReportSourceResponse>>() {
            @Override
            public ObservableSource<ReportSourceResponse> apply(@NotNull JSONObject jsonObject) throws Exception {
                return ReportHelper.reportSource(jsonObject);
            }
        }).subscribe(new Observer<ReportSourceResponse>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ReportSourceResponse reportSourceResponse) {
                new StringBuilder().append("onSuccess reportSourceResponse = ").append(new Gson().toJson(reportSourceResponse));;
                try {
                    // Marking the upload sends the next launch into Sleep. Storage errors are
                    // ignored so reporting continues.
                    storage.markUploaded();
                } catch (Throwable e) {
                }
                ShareAnalytics.reportDeeplinkInfo(reportSourceResponse.success, "Main",deepLinkJson.toString(),null);
                // share 接口拿到结果，则当归因处理
                if (reportSourceResponse.data != null && reportSourceResponse.data.deepLinkResponse != null){
                    // A reply whose data carries a deep-link config becomes a Share attribution
                    // from SourceReport, with this payload as its origin. A reply without one only
                    // updates analytics.
                    AttributionResult attributionResult = new AttributionResult();
                    attributionResult.setAttribution(Attribution.Share);
                    attributionResult.setFrom(From.SourceReport);
                    attributionResult.setOrigin(deepLinkJson.toString());
                    attributionResult.setDeepLinkConfigVO(reportSourceResponse.data.deepLinkResponse);
                    MediaSourceManager.getInstance().onAttributionResult(attributionResult);
                }
            }

            @Override
            public void onError(Throwable e) {
                ShareAnalytics.reportDeeplinkInfo(false, "Main",deepLinkJson.toString(),e);
            }

            @Override
            public void onComplete() {

            }
        });


    }

    public void onDeepLink(MediaSourceEvent event) {
        if (listener == null || !initialized) {
            return;
        }
        listener.onDeepLinkReceived(event);
    }

    public void onAttributionResult(@io.reactivex.annotations.NonNull AttributionResult result) {
        // The first result that arrives while the cached value is ORGANIC is persisted, so the
        // check below passes for it.
        if (attribution == Attribution.ORGANIC) {
            saveAttribution(result.getAttribution());
        }
        // 如果上报到归因和deeplink不一致，那么取消deeplink
        if (attribution != result.getAttribution()) {
            // Example: with Facebook already saved, a Share result is reported as a mismatch and
            // stops here. With ORGANIC saved, it was just replaced by Share and continues.
            ShareAnalytics.reportDiffAttribution(attribution, result.getAttribution());
            return;
        }
        // 开启了Attribution 方案
        if(AttributionManager.isMediaSourceEnabled()){
           // With AttributionManager enabled, the result has still been saved but is neither
           // reported nor forwarded.
           return;
        }
        ShareAnalytics.reportReturnInfo(result);
        if (listener == null || !initialized) {
            return;
        }
        listener.onAttributionChanged(result);

    }

    public void onAttributionRecorded(@io.reactivex.annotations.NonNull AttributionResult result) {
        if (listener == null || !initialized) {
            return;
        }
        listener.onAttributionReady(result);
    }

    /**
     * Updates memory, then storage. Storage must be non-null, and setMediaSourceType needs a
     * non-null type.
     */
    public void saveAttribution(Attribution attribution) {
        this.attribution = attribution;
        storage.setMediaSourceType(attribution);
    }
    /**
     * 启动全部上报服务.
     */
    public void startServices(Context context) {
        // Returning here leaves the state inited, so a later setEnabled(true) can still start
        // services.
        if (!enabled){
            return;
        }
        if (workState != WorkState.inited)
            return;
        // Set before any service starts, so a second call returns at the check above.
        workState = WorkState.Working;

        SdkBridge.initSdkInfo(context);
        AttributionManager.init(context.getApplicationContext(),listener);
        // 检测 Facebook Deferred App links
        FacebookMediaSource.INSTANCE.checkDeferredLink(context);
        // google GpReferrer
        GpReferrerReporter.startInstallReferrer(context);
        // Kept in a field so reportSource can trigger it; it also runs as one of the tasks below.
        sourceReporter = new SourceReporter(context);
        // Each task has storage attached before start, so it can use the shared preferences from
        // its first step.
        final List<SourceTask> tasks = new ArrayList<>();
        tasks.add(new BasicMediaSource(context));
        tasks.add(new VerboseLogMediaSource(context));
        tasks.add(new DebugLogMediaSource(context));
        tasks.add(sourceReporter);

        for (SourceTask task : tasks) {
            task.attachStorage(storage);
            task.start();
        }

        DeepLinkManager.listenDeepLinks(context);
        // The Firebase probe runs last and only disables the Firebase path when its library is
        // missing.
        FirebaseMediaSource.checkFirebaseAvailable();
    }
}
