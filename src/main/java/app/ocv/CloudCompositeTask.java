/*
 * Runs a cloud composite. execute uploads the model's media through ImageHandleManager, forwarding
 * per-file progress, and on upload success startComposite sends either a synchronous or an
 * asynchronous composite request, as the model selects. The sync path ends on its single response.
 * The async path reports success as soon as the job is accepted and then, if a query count and
 * period are set, polls the result or status endpoint at a fixed period until the job is done,
 * fails, times out or is canceled. Network calls run on the io scheduler and replies are handled
 * on the Android main thread, filling one shared QEComposePrjResult that is attached to the
 * project before each success or failure report.
 */
package app.ocv;

import com.google.gson.Gson;
import com.dordeno.mobile.engine.composite.CompositeProjectImpl;
import com.dordeno.mobile.engine.composite.api.ICompositeResultListener;
import com.dordeno.mobile.engine.composite.constants.CompositeState;
import com.dordeno.mobile.engine.composite.local.slider.QEComposePrjResult;
import com.dordeno.mobile.engine.composite.log.CLogger;
import com.dordeno.mobile.engine.composite.model.CloudMakeResponse;
import com.dordeno.mobile.engine.composite.model.CloudQueryResponse;
import com.dordeno.mobile.engine.composite.model.CompositeModel;
import com.dordeno.mobile.platform.cloudcomposite.model.CloudCompositeMakeResponse;
import com.dordeno.mobile.platform.cloudcomposite.model.CloudCompositeQueryResponse;
import com.dordeno.mobile.platform.cloudcomposite.model.SimpleCloudCompositeResponse;
import com.dordeno.mobile.platform.cloudcomposite.model.SimpleCloudCompositeStatusResponse;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import app.composite2.ImageHandleManager;

import cloud.ralsavan.api.CloudCompositeClient;

import tracker.CloudEventTracker;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;

import io.reactivex.schedulers.Schedulers;

import io.reactivex.android.schedulers.AndroidSchedulers;

import io.reactivex.disposables.Disposable;

public class CloudCompositeTask extends BaseCompositeTask {

    /**
     * Created on each execute and canceled in onDestroy.
     */
    public ImageHandleManager uploader;
    /**
     * Created lazily and reused across make, query and status replies, so data from each stage
     * builds up in one object.
     */
    public QEComposePrjResult result;
    /**
     * Holds the active polling subscription, which is kept outside the base container; it is
     * disposed on a finished reply, on timeout, on cancel and in onDestroy.
     */
    public Disposable queryDisposable;
    /**
     * Last queue status seen by the status poll; it keeps its previous value when a reply carries
     * no queue detail.
     */
    public boolean queueRunning;
    /**
     * Counts status-poll ticks; it is reset to 0 each time pollStatus starts.
     */
    public AtomicInteger queryCount;

    public CloudCompositeTask(CompositeModel model, ICompositeResultListener listener) {
        super(model, listener);
        // Reporting IDEL here sends step 1 and progress 1 to a given listener, with a null project
        // because none exists yet.
        updateState(CompositeState.IDEL);
    }

    @Override
    public void execute() {
        if (canceled) {
            return;
        }
        // A null model fails with code 201 and a fixed message.
        if (model == null && listener != null) {
            notifyFailure(201, "合成参数错误～");
            return;
        }
        // The project is created before upload so every later callback and result can carry it.
        project = new CompositeProjectImpl(this.getTaskType(), model);
        uploader = new ImageHandleManager();
        // Upload progress goes straight to the listener, bypassing updateState, so the step and
        // percentage do not change during upload.
        uploader.process(model, new ImageHandleManager.UploadListener() {
            @Override
            public void onProgress2(int index, int progress) {
                if (canceled) {
                    return;
                }
                if (listener != null) {
                    listener.onUploadFileProgress(index, progress);
                }
            }

            @Override
            public void onSuccess() {
                startComposite();
            }

            @Override
            public void onError(int code, String msg) {
                CloudEventTracker.trackFailure(model, "cloud_upload_image", "2", System.currentTimeMillis(), code, msg);
                notifyFailure(code, msg);
            }
        });
    }

    /**
     * Sets COMPOSITE (step 2, 50 percent) before choosing the sync or async request by the model's
     * flag.
     */
    public final void startComposite() {
        CloudEventTracker.trackEvent(model, "simple_cloud_zenlerix", "0", System.currentTimeMillis());
        updateState(CompositeState.COMPOSITE);
        if (model.isSimpleCompositeSync()) {
            requestSyncComposite();
        } else {
            requestCloudMake();
        }
    }


    /**
     * One request, one answer. A reply marked success with data becomes the result and ends the
     * task; anything else fails with the server's code and message, or with 703 and a fixed
     * message when the reply is null.
     */
    public final void requestSyncComposite() {
        if (canceled) {
            return;
        }
        CloudCompositeClient.makeSimpleSync(model.toSimpleCloudCompositeRequest()).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<SimpleCloudCompositeResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Collected in the base container so onDestroy can dispose it.
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(SimpleCloudCompositeResponse response) {
                        if (canceled) {
                            return;
                        }
                        if (response != null && response.success && response.data != null) {
                            CLogger.logInfo(TAG, new Gson().toJson(response));
                            if (result == null) {
                                result = new QEComposePrjResult();
                            }
                            // The sync reply is converted into the same query-response form that
                            // the polling paths fill.
                            result.mCloudQueryResponse = CloudQueryResponse.toCloudQueryResponse(response);
                            project.setCompositeResult(result);
                            notifySuccess();
                        } else {
                            notifyFailure(response != null ? response.code : 703,
                                    response != null ? response.message : "独立算法合成失败～");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        CloudEventTracker.trackFailure(model, "simple_cloud_zenlerix", "2", System.currentTimeMillis(), 703, e.getMessage());
                        // Transport errors on this request map to code 703.
                        notifyFailure(703, e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                        CLogger.logInfo(TAG, "syncMake onComplete");
                    }
                });
    }

    /**
     * Polls the result endpoint every getQueryPeriod milliseconds. interval emits tick indexes 0,
     * 1, 2 and so on, and shouldContinueQuery stops the stream at the tick limit or once the state
     * leaves QUERY. flatMap turns each tick into one query request, so replies can overlap if a
     * request takes longer than the period.
     */
    public final void pollResult(CloudCompositeMakeResponse.Data data) {
        if (canceled) {
            return;
        }
        // QUERY must be set before the stream starts, because shouldContinueQuery keeps polling
        // only while the state is QUERY.
        updateState(CompositeState.QUERY);
        Observable.interval(model.getQueryPeriod(), TimeUnit.MILLISECONDS).takeWhile(count -> shouldContinueQuery(count)).subscribeOn(Schedulers.io())
                .flatMap(times -> requestMakeResult(data, times)).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CloudCompositeQueryResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        queryDisposable = d;
                    }

                    @Override
                    public void onNext(CloudCompositeQueryResponse response) {
                        if (canceled) {
                            return;
                        }
                        if (response == null) {
                            return;
                        }
                        CLogger.logInfo(TAG, new Gson().toJson(response));
                        // Success with code 200 ends polling: the subscription is disposed and the
                        // returned file URL becomes the result's project path.
                        if (response.success && response.code == 200) {
                            CloudEventTracker.trackEvent(model, "simple_cloud_zenlerix_result_query", "1", System.currentTimeMillis());
                            System.currentTimeMillis();
                            if (queryDisposable != null) {
                                queryDisposable.dispose();
                            }
                            if (result == null) {
                                result = new QEComposePrjResult();
                            }
                            if (response.data != null) {
                                result.prjPath = response.data.fileUrl;
                            }
                            result.mQueryResponse = response;
                            result.mCloudQueryResponse = CloudQueryResponse.toCloudQueryResponse(response);
                            project.setCompositeResult(result);
                            notifySuccess();
                        } else if (response.code != 10902002) {
                            if (result == null) {
                                result = new QEComposePrjResult();
                            }
                            result.mCloudQueryResponse = CloudQueryResponse.toCloudQueryResponse(response);
                            project.setCompositeResult(result);
                            CloudEventTracker.trackFailure(model, "simple_cloud_zenlerix_result_query", "2", System.currentTimeMillis(), response.code, response.message);
                            notifyFailure(response.code, response.message);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        CloudEventTracker.trackFailure(model, "simple_cloud_zenlerix_result_query", "2", System.currentTimeMillis(), 704, e.getMessage());
                        // Errors from any query map to 704 and end the stream.
                        notifyFailure(704, e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                        CLogger.logInfo(TAG, "asyncQuery onComplete");
                    }
                })
        ;

    }

    /**
     * Submits the async job. An accepted reply (success and code 200) is stored and reported as
     * success at once, and polling follows only when both getQueryMaxCount and getQueryPeriod are
     * non-zero.
     */
    public final void requestCloudMake() {
        if (canceled) {
            return;
        }
        CloudCompositeClient.makeSimpleAsync(model.toSimpleCloudCompositeRequest())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CloudCompositeMakeResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(CloudCompositeMakeResponse response) {
                        if (canceled) {
                            return;
                        }
                        // A null reply is dropped without reporting anything.
                        if (response == null) {
                            return;
                        }
                        CLogger.logInfo(TAG, new Gson().toJson(response));
                        if (response.success && response.code == 200) {
                            CloudEventTracker.trackEvent(model, "simple_cloud_zenlerix", "1", System.currentTimeMillis());
                            if (result == null) {
                                result = new QEComposePrjResult();
                            }
                            result.mData = response.data;
                            result.mCloudMakeResponse = CloudMakeResponse.toCloudMakeResponse(response);
                            project.setCompositeResult(result);
                            notifySuccess();
                            // A zero count or period means no polling, so the accepted job is the
                            // final result.
                            if (model.getQueryMaxCount() == 0 || model.getQueryPeriod() == 0) {
                                return;
                            }
                            // The model's flag chooses between the status endpoint and the result
                            // endpoint for polling.
                            if (model.isNewCycleQueryResult()) {
                                pollStatus(response.data);
                            } else {
                                pollResult(response.data);
                            }
                        } else {
                            if (result == null) {
                                result = new QEComposePrjResult();
                            }
                            result.mCloudMakeResponse = CloudMakeResponse.toCloudMakeResponse(response);
                            project.setCompositeResult(result);
                            CloudEventTracker.trackFailure(model, "simple_cloud_zenlerix", "2", System.currentTimeMillis(), response.code, response.message);
                            notifyFailure(response.code, response.message);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        CloudEventTracker.trackFailure(model, "simple_cloud_zenlerix", "2", System.currentTimeMillis(), 703, e.getMessage());
                        notifyFailure(703, e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                        CLogger.logInfo(TAG, "cloudMake onComplete");
                    }
                });
    }

    /**
     * Works like pollResult but against the status endpoint, with its own budget. queryCount rises
     * on every tick in shouldContinueStatusQuery and falls on every reply that reports the queue
     * as running, so ticks spent running do not use up getQueryMaxCount. For example, with a limit
     * of 3, a tick raises the count from 0 to 1, and a running reply returns it to 0.
     */
    public final void pollStatus(CloudCompositeMakeResponse.Data data) {
        if (canceled) {
            return;
        }
        // The counter must exist before the stream starts, because the first tick reads it in
        // shouldContinueStatusQuery.
        queryCount = new AtomicInteger(0);
        updateState(CompositeState.QUERY);
        Observable.interval(model.getQueryPeriod(), TimeUnit.MILLISECONDS).takeWhile(count -> shouldContinueStatusQuery(count)).subscribeOn(Schedulers.io())
                .flatMap(times -> requestStatusResult(data, times)).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<SimpleCloudCompositeStatusResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        queryDisposable = d;
                    }

                    @Override
                    public void onNext(SimpleCloudCompositeStatusResponse response) {
                        if (canceled) {
                            return;
                        }
                        if (response == null) {
                            return;
                        }
                        CLogger.logInfo(TAG, new Gson().toJson(response));
                        if (response.success && response.code == 200) {
                            // A 200 reply ends polling only when data reports isFinished;
                            // otherwise it updates the queue state and waits for the next tick.
                            if (response.data != null && response.data.isFinished) {
                                CloudEventTracker.trackEvent(model, "simple_cloud_zenlerix_result_query", "1", System.currentTimeMillis());
                                if (queryDisposable != null) {
                                    queryDisposable.dispose();
                                }
                                if (result == null) {
                                    result = new QEComposePrjResult();
                                }
                                if (response.data != null) {
                                    result.prjPath = response.data.fileUrl;
                                }
                                result.mCloudQueryResponse = CloudQueryResponse.toCloudQueryResponse(response);
                                project.setCompositeResult(result);
                                notifySuccess();
                            } else {
                                if (response.data != null && response.data.queueDetail != null) {
                                    queueRunning = response.data.queueDetail.status.equalsIgnoreCase("running");
                                }
                                // queueRunning keeps its last value, so a later reply without
                                // queue detail still gives back a tick if the queue was last seen
                                // running.
                                if (queueRunning) {
                                    queryCount.decrementAndGet();
                                }
                            }
                        } else {
                            // Any non-200 or unsuccessful reply fails the task at once; the status
                            // poll has no code that it ignores.
                            if (result == null) {
                                result = new QEComposePrjResult();
                            }
                            result.mCloudQueryResponse = CloudQueryResponse.toCloudQueryResponse(response);
                            project.setCompositeResult(result);
                            CloudEventTracker.trackFailure(model, "simple_cloud_zenlerix_result_query", "2", System.currentTimeMillis(), response.code, response.message);
                            notifyFailure(response.code, response.message);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        CloudEventTracker.trackFailure(model, "simple_cloud_zenlerix_result_query", "2", System.currentTimeMillis(), 704, e.getMessage());
                        notifyFailure(704, e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                        CLogger.logInfo(TAG, "asyncQuery onComplete");
                    }
                })
        ;

    }

    /**
     * The flag sent with the request is true only on the tick whose index equals getQueryMaxCount
     * minus 1; with a limit of 5 it is set on tick 4.
     */
    private ObservableSource<SimpleCloudCompositeStatusResponse> requestStatusResult(CloudCompositeMakeResponse.Data result, Long times) throws Exception {
        return CloudCompositeClient.querySimpleAsyncStatus(result.businessId, times == model.getQueryMaxCount() - 1);
    }

    /**
     * Called for each tick before the request is made. When canceled, it moves the state to
     * CANCEL, calls notifyFailure with 705 and disposes the poll.
     */
    private boolean shouldContinueStatusQuery(Long count) throws Exception {
        CLogger.logInfo(TAG, "count->" + count);
        if (canceled) {
            updateState(CompositeState.CANCEL);
            notifyFailure(705, "取消～");
            if (queryDisposable != null) {
                queryDisposable.dispose();
                queryDisposable = null;
            }
            return false;
        }
        CLogger.logInfo(TAG, "queryCount.get()->" + queryCount.get());
        // getAndIncrement compares the value before this tick, so with a limit of 3 the ticks that
        // see 0, 1 and 2 continue and the next one times out with 705.
        if (queryCount.getAndIncrement() < model.getQueryMaxCount()) {
            // Polling also stops without a report once another path has moved the state off QUERY,
            // for example notifySuccess to SUCCESS or notifyFailure to FAILURE.
            return state == CompositeState.QUERY;
        } else {
            updateState(CompositeState.TIMEOUT);
            notifyFailure(705, "查询超时～");
            if (queryDisposable != null) {
                queryDisposable.dispose();
                queryDisposable = null;
            }
        }
        return false;
    }

    /**
     * Same last-tick flag rule as requestStatusResult, applied to the result endpoint.
     */
    private ObservableSource<CloudCompositeQueryResponse> requestMakeResult(CloudCompositeMakeResponse.Data result, Long times) throws Exception {
        return CloudCompositeClient.querySimpleAsyncResult(result.businessId, times == model.getQueryMaxCount() - 1);
    }

    @Override
    public void onDestroy() {
        // The base cleanup sets canceled first, so polling callbacks that still arrive return
        // early; the poll subscription is disposed here because it is held outside the base
        // container.
        super.onDestroy();
        if (queryDisposable != null) {
            queryDisposable.dispose();
            queryDisposable = null;
        }
        if (uploader != null) {
            uploader.cancel();
            uploader = null;
        }
        if (queryCount != null) {
            queryCount = null;
        }
    }


    /**
     * Uses the interval tick index directly: with a limit of 3, ticks 0, 1 and 2 send a query and
     * tick 3 ends with TIMEOUT and code 705.
     */
    private boolean shouldContinueQuery(Long count) throws Exception {
        if (count < model.getQueryMaxCount()) {
            return state == CompositeState.QUERY;
        } else {
            updateState(CompositeState.TIMEOUT);
            notifyFailure(705, "查询超时～");
            // Returning false completes the stream through takeWhile, so the reference is only
            // dropped here.
            queryDisposable = null;
            return false;
        }
    }

    @Override
    public int getTaskType() {
        // Type 3 is passed to event tracking and to the CompositeProjectImpl created in execute.
        return 3;
    }

}
