/*
 * Runs the event pipeline on one high-priority handler thread. Incoming data and PendingEvents are
 * filled, serialized with Gson and buffered in memory. The buffer goes to the database on a timer
 * (1 s in foreground, 10 s in background) and before every report or delete. A report reads up to
 * 1000 of the oldest rows, splits monitor rows from ordinary ones, uploads them and deletes the
 * batch on success. The constructor queues an overflow cleanup, reports at 1.5 s and 12 s, plus 7
 * s on first launch, and starts a ReportTimer on the main looper that pulls the next report
 * forward.
 */
package analytics;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.kaka.analysis.mobile.ub.db.KakaLogEntity;
import com.kaka.analysis.mobile.ub.db.dao.Order;
import com.kaka.analysis.mobile.ub.model.AnalysisData;

import analytics.store.AnalysisPreferences;
import app.analysis.AnalysisDbManager;
import common.Logger;
import kaka.analysis.AnalysisCore;
import kaka.analysis.AnalysisFacade;
import kaka.analysis.InitConfig;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import api.ApiEventRequest;
import api.ApiReporter;
import api.ApiResponse;

import java.util.ArrayList;
import java.util.List;

public class EventProducer {

    private final static String TAG = "KakaProducer";

    private final static int MSG_PROCESS_EVENT = 10;
    private final static int MSG_PROCESS_DATA = 11;

    private final static int MSG_SAVE_DB = 12;

    /**
     * 延迟发送事件
     */
    private final static int MSG_PROCESS_EVENT_NOW = 15;

    private final static int MSG_REPORT = 20;

    /**
     * 删除上传成功事件
     */
    private final static int MSG_DELETE_EVENTS = 30;

    /**
     * 删除溢出事件
     */
    private final static int MSG_DELETE_OVERFLOW = 40;

    /**
     * Row-count limit passed to the database's overflow delete together with the expiry below.
     */
    private final static int MAX_OVERFLOW_COUNT = 10000;
    /**
     * Expiry for the overflow delete: 10 minutes when AnalysisFacade.enabled is true, otherwise 3
     * days, i.e. 259200000 ms.
     */
    private final static long OVERFLOW_EXPIRE_MS = AnalysisFacade.enabled ? 10 * 60 * 1000L : 3 * 24 * 3600 * 1000L;

    private final static int REPORT_BATCH_SIZE = 1000;

    private final Handler handler;

    /**
     * In-memory buffer of serialized rows; it is only touched inside handleMessage and drained by
     * saveToDb.
     */
    private ArrayList<KakaLogEntity> pendingEvents = new ArrayList<>();

    /**
     * Set before an upload starts and cleared on each path of its observer, so a second report
     * during an upload is postponed rather than overlapping.
     */
    private boolean reporting = false;

    /**
     * Dropped when there is no configuration or uploads are disabled; otherwise the fill and save
     * happen later on the handler thread. sendEvent and sendDelayEvent make no such check.
     */
    public void sendData(AnalysisData data) {
        InitConfig config = AnalysisCore.getInstance().getConfig();
        if (config == null) {
            return;
        }
        if (!config.uploadEnabled) {
            return;
        }
        Message msg = Message.obtain();
        msg.what = MSG_PROCESS_DATA;
        msg.obj = data;
        handler.sendMessage(msg);
    }

    /**
     * Routed to a case that fills with fillCommonFields, giving hashed ids and no session or log
     * id.
     */
    public void sendDelayEvent(PendingEvent event) {
        Message msg = Message.obtain();
        msg.what = MSG_PROCESS_EVENT_NOW;
        msg.obj = event;
        handler.sendMessage(msg);
    }

    public void sendEvent(PendingEvent event) {
        Message msg = Message.obtain();
        msg.what = MSG_PROCESS_EVENT;
        msg.obj = event;
        handler.sendMessage(msg);
    }

    public EventProducer() {
        HandlerThread handlerThread = new HandlerThread("KakaProducer", Thread.MAX_PRIORITY);
        handlerThread.start();

        handler = new Handler(handlerThread.getLooper()) {
            @Override
            public void handleMessage(@NonNull Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    // Converted events get the session and log id from fillUserFields.
                    case MSG_PROCESS_EVENT: {
                        PendingEvent event = (PendingEvent) msg.obj;
                        AnalysisData data = EventHelper.toAnalysisData(event);
                        EventHelper.fillUserFields(data);
                        saveEvent(data);
                        break;
                    }
                    case MSG_PROCESS_DATA: {
                        AnalysisData data = (AnalysisData) msg.obj;
                        EventHelper.fillUserFields(data);
                        saveEvent(data);
                        break;
                    }
                    case MSG_PROCESS_EVENT_NOW: {
                        PendingEvent event = (PendingEvent) msg.obj;
                        AnalysisData data = EventHelper.toAnalysisData(event);
                        EventHelper.fillCommonFields(data);
                        saveEvent(data);
                        break;
                    }
                    // Each pass re-posts itself, forming a save loop started by the constructor;
                    // the delay is re-read each time, so a foreground change applies from the next
                    // pass.
                    case MSG_SAVE_DB: {
                        saveToDb();
                        scheduleSaveDb();
                        break;
                    }
                    case MSG_REPORT: {
                        // Flushing first lets the report query see events buffered up to this
                        // moment.
                        saveToDb();
                        reportEvents();
                        break;
                    }
                    case MSG_DELETE_EVENTS: {
                        // The buffer is inserted before deleting, so a later save cannot bring
                        // back rows from an older state.
                        saveToDb();
                        // obj is the batch list that reportEvents queried.
                        List<KakaLogEntity> events = (List<KakaLogEntity>) msg.obj;
                        deleteEventsFromDb(events);
                        break;
                    }
                    case MSG_DELETE_OVERFLOW: {
                        saveToDb();
                        deleteOverflowEvents();
                        break;
                    }
                }
            }
        };

        // Queued first, so the overflow cleanup runs before any of the delayed reports.
        Message msg = Message.obtain();
        msg.what = MSG_DELETE_OVERFLOW;
        handler.sendMessage(msg);

        boolean isFirstLaunch = AnalysisPreferences.getInstance().checkAndMarkFirstLaunch();
        Logger.log(TAG, "isFirstLaunch=" + isFirstLaunch);

        // These delayed reports can be merged, since scheduleReport removes every queued
        // MSG_REPORT before posting its own.
        handler.sendEmptyMessageDelayed(MSG_REPORT, 1500);

        //首次启动, 7S后再上传一次
        if (isFirstLaunch) {
            handler.sendEmptyMessageDelayed(MSG_REPORT, 7000);
        }

        handler.sendEmptyMessageDelayed(MSG_REPORT, 12000);

        //定时落库
        scheduleSaveDb();

        //定时上传
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                new ReportTimer(new ReportTimer.ReportListener() {
                    @Override
                    public void onReport() {
                        scheduleReport(0);
                    }
                });
            }
        });
    }

    /**
     * 丢弃事件
     */
    public void discardEvent(PendingEvent event) {

    }

    private void saveEvent(AnalysisData data) {
        long start = System.currentTimeMillis();
        KakaLogEntity logEntity = new KakaLogEntity();
        // Creation time comes from the event's local timestamp, which the ascending query orders
        // by.
        logEntity.setCreateTime(data.local_timestamp);
        try {
            logEntity.setData(new Gson().toJson(data));
            pendingEvents.add(logEntity);

            Logger.log(TAG, "insert Event=" + data.event_id + "," + data.arg1 + ",cost=" + (System
                    .currentTimeMillis() - start) + "ms");
        } catch (ArrayIndexOutOfBoundsException e) {
        }

    }

    /**
     * 上传监控接口, 仅在开启监控时上传
     */
    private void reportApiEvents(List<KakaLogEntity> arrayList) {
        // Monitor rows are only sent when monitoring is on. The response is ignored, and these
        // rows are deleted with their batch once the ordinary upload succeeds or there are no
        // ordinary rows.
        if (!AnalysisCore.getInstance().isMonitorEnabled()) {
            return;
        }
        if (arrayList != null && arrayList.size() != 0) {
            ApiEventRequest request = new ApiEventRequest();
            request.events = arrayList;
            Logger.log(TAG, "reportApiEvent.size=" + arrayList.size());

            ApiReporter.reportApi(request).subscribe(new Observer<ApiResponse>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(ApiResponse response) {

                }

                @Override
                public void onError(Throwable e) {

                }

                @Override
                public void onComplete() {

                }
            });
        }
    }

    private void reportEvents() {
        //debugMode时, 在Application页面不上传
        InitConfig config = AnalysisCore.getInstance().getConfig();
        if (config != null) {
            if (config.debugMode && isOnApplicationPage()) {
                return;
            }
        }

        List<KakaLogEntity> events = AnalysisDbManager.getInstance().getDatabase()
                .queryEvents(Order.ASC, REPORT_BATCH_SIZE);
        if (events.size() == 0) {
            return;
        }
        // An upload in flight defers this report by 3 s; the queued report replaces any other
        // pending one.
        if (reporting) {
            scheduleReport(3000);
            return;
        }

        reporting = true;

        List<KakaLogEntity> eventList = new ArrayList<>();
        List<KakaLogEntity> eventApiList = new ArrayList<>();

        //拆分监控日志与普通埋点日志
        for (KakaLogEntity item : events) {
            // Null or empty rows go into neither list, but they remain in events and so are
            // deleted along with the batch.
            if (item == null || TextUtils.isEmpty(item.data)) {
                continue;
            }
            // Rows whose JSON contains the monitor marker go to the monitor upload instead.
            if (item.data.contains("KaKa_Analysis_API_Monitor_QND")) {
                eventApiList.add(item);
                continue;
            }
            eventList.add(item);
        }
        reportApiEvents(eventApiList);
        Logger.log(TAG, "reportEvent.size=" + eventList.size());
        // A batch with no ordinary rows is deleted at once, without a network call.
        if (eventList.size() == 0) {
            Logger.log(TAG, "eventUploadList.size=0, delete event");
            Message msg = Message.obtain();
            msg.what = MSG_DELETE_EVENTS;
            msg.obj = events;

            handler.sendMessage(msg);
            reporting = false;
            return;
        }

        ApiEventRequest request = new ApiEventRequest();
        request.events = eventList;
        ApiReporter.report(request).subscribe(new Observer<ApiResponse>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ApiResponse response) {
                // Deletion is posted as a message so it runs on the handler thread after a buffer
                // flush; on a non-success response the rows stay for the next report.
                if (response.success) {
                    Logger.logImportant(TAG, "reportEvent success size=" + events.size());

                    Message msg = Message.obtain();
                    msg.what = MSG_DELETE_EVENTS;
                    msg.obj = events;

                    handler.sendMessage(msg);
                } else {
                    Logger.logImportant(TAG, "reportEvent errorCode=" + response.code + ",size=" + events.size());
                }

                reporting = false;
            }

            @Override
            public void onError(Throwable e) {
                Logger.logImportant(TAG, "reportEvent onError.size=" + events.size() + ",e=" + e.getClass()
                        .getSimpleName());

                //上传失败且待上传日志达到1000条时, 清理溢出日志
                if (events.size() < REPORT_BATCH_SIZE) {
                    reporting = false;
                    return;
                }
                Message msg = Message.obtain();
                msg.what = MSG_DELETE_OVERFLOW;
                handler.sendMessage(msg);

                reporting = false;
            }

            @Override
            public void onComplete() {

            }
        });
    }

    private void deleteEventsFromDb(List<KakaLogEntity> events) {
        long start = System.currentTimeMillis();
        AnalysisDbManager.getInstance().getDatabase().delete(events);

        Logger.log(TAG, "deleteEvent size=" + events.size() + ",cost=" + (System
                .currentTimeMillis() - start) + "ms");
    }

    private void deleteOverflowEvents() {
        long start = System.currentTimeMillis();
        int count = AnalysisDbManager.getInstance().getDatabase()
                .deleteOverflow(MAX_OVERFLOW_COUNT, OVERFLOW_EXPIRE_MS);
        Logger.log(TAG, "deleteOverFlowEvent count=" + count + ",cost=" + (System
                .currentTimeMillis() - start) + "ms");
    }

    private void saveToDb() {
        int pendings = pendingEvents.size();
        if (pendings == 0) {
            return;
        }

        long start = System.currentTimeMillis();

        // One bulk insert of the whole buffer; the buffer is cleared only after the insert call
        // returns.
        AnalysisDbManager.getInstance().getDatabase().insertAll(pendingEvents);
        pendingEvents.clear();

        Logger.log(TAG, "saveDB size=" + pendings + ",cost=" + (System
                .currentTimeMillis() - start) + "ms");
    }

    private void scheduleSaveDb() {
        //前台1S, 后台10S定时保存数据库
        int delaySecond = ActivityTracker.isForeground() ? 1 * 1000 : 10 * 1000;
        handler.sendEmptyMessageDelayed(MSG_SAVE_DB, delaySecond);
    }

    /**
     * 重新安排上传
     *
     * @param delayMs 延迟多少毫秒上传
     */
    public void scheduleReport(int delayMs) {
        // Removing queued reports first leaves at most one MSG_REPORT pending after this call; a
        // delay of 0 runs it as the next message.
        if (handler.hasMessages(MSG_REPORT)) {
            handler.removeMessages(MSG_REPORT);
        }
        handler.sendEmptyMessageDelayed(MSG_REPORT, delayMs);
    }

    private boolean isOnApplicationPage() {
        // Same literal as ActivityTracker's starting page name.
        return "Application".equals(ActivityTracker.getCurrentPage());
    }
}
