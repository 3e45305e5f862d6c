/*
 * Runs one cloud composite job. It uploads the model's images, sends a make request to one of
 * three cloud endpoints, and then polls for the finished result. execute starts the
 * ImageHandleManager upload, and its onSuccess calls startComposite, which picks the face-fusion,
 * video-enhance or generic make request from the model flags. A successful make response is kept
 * in cloudMakeResponse and projectResult and reported through notifySuccess. When the query count
 * and period are both non-zero, startQuery then begins an interval poll whose subscription is held
 * in queryDisposable. Every stage checks the inherited canceled flag, and failures go to
 * notifyFailure with either the server's code or a fixed local code.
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
import com.dordeno.mobile.platform.cloudcomposite.model.TencentCompositeMakeResponse;
import com.dordeno.mobile.platform.cloudcomposite.model.TencentCompositeQueryRequest;
import com.dordeno.mobile.platform.cloudcomposite.model.TencentCompositeQueryResponse;
import com.dordeno.mobile.platform.cloudcomposite.model.VideoEnhanceMakeResponse;

import java.util.concurrent.TimeUnit;

import app.composite2.ImageHandleManager;
import tracker.CloudEventTracker;
import cloud.ralsavan.api.CloudCompositeClient;
import io.reactivex.ObservableSource;
import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

/**
 * Task type 1. Its state moves from IDEL to COMPOSITE when the make request is sent, to QUERY once
 * polling starts, and to TIMEOUT when the poll count runs out.
 */
public class CloudCompositeTask2 extends BaseCompositeTask {

    /**
     * Set only when a make request succeeds. The poll requests read businessId from it, and taskId
     * too for face fusion, so startQuery returns without polling while it is null.
     */
    public CloudMakeResponse cloudMakeResponse;
    /**
     * Created lazily by whichever stage succeeds first and then reused, so the query stage adds
     * its fields to the same object that already holds the make response.
     */
    public QEComposePrjResult projectResult;
    /**
     * Kept so that cancel2 can stop an upload in progress; onDestroy drops the reference.
     */
    public ImageHandleManager imageUploader;
    /**
     * Subscription of the current poll. It is replaced in onSubscribe, disposed on a successful
     * result, on a restart and in onDestroy, and set to null when the poll count runs out.
     */
    public Disposable queryDisposable;

    public CloudCompositeTask2(CompositeModel model, ICompositeResultListener listener) {
        super(model, listener);
        updateState(CompositeState.IDEL);
    }

    @Override
    public int getTaskType() {
        // Type 1 is passed to CompositeProjectImpl and to result tracking; the slide-show task
        // uses 0.
        return 1;
    }

    @Override
    public void execute() {
        // A task cancelled before execute does nothing and reports nothing.
        if (canceled) {
            return;
        }
        // 校验素材
        if (!hasLocalMedia(model) && listener != null) {
            notifyFailure(201, "\u5408\u6210\u53c2\u6570\u9519\u8bef\uff5e");
            return;
        }
        // 创建空工程
        project = new CompositeProjectImpl(getTaskType(), model);

        imageUploader = new ImageHandleManager();
        // The upload runs first, and the cloud make request is sent only from onSuccess, after the
        // uploader reports success.
        imageUploader.process(model, new ImageHandleManager.UploadListener() {
            @Override
            public void onProgress2(int originIndex, int progress) {
                // Progress that arrives after cancellation is dropped, so the listener gets no
                // updates for a cancelled task.
                if (canceled) {
                    return;
                }
                if (listener != null) {
                    listener.onUploadFileProgress(originIndex, progress);
                }
            }

            @Override
            public void onSuccess() {
                startComposite();
            }

            @Override
            public void onError(int code, String msg) {
                // Upload failures are tracked under their own event name, with the uploader's code
                // and message.
                CloudEventTracker.trackFailure(model, "cloud_upload_image", "2", System.currentTimeMillis(), code, msg);
                notifyFailure(code, msg);
            }
        });
    }


    @Override
    public void onDestroy() {
        // Releases the base resources first, then stops any running poll so no further query
        // callbacks reach this task.
        super.onDestroy();
        if (queryDisposable != null) {
            queryDisposable.dispose();
            queryDisposable = null;
        }
        imageUploader = null;
    }

    @Override
    public void cancel2() {
        super.cancel2();
        // The upload is not subscribed through addDisposable, so it is cancelled here directly.
        if (imageUploader != null) {
            imageUploader.cancel();
        }
    }

    @Override
    public void onSucceeded() {
        if (canceled) {
            return;
        }
        // Tracking is skipped while the project has no cloud query response. Only the query stages
        // below set mCloudQueryResponse, so the success notified right after a make request has
        // none.
        if (project.getCloudQueryResponse() != null) {
            CloudEventTracker.trackResult(model, getTaskType(), project.getPrjPath());
        }
    }


    /**
     * Called from the upload's onSuccess; it sends exactly one make request, chosen by the model
     * flags.
     */
    public void startComposite() {
        if (canceled) {
            return;
        }
        // Marks the start of the make request for tracking; the matching "1" or "2" event comes
        // from the make callback.
        CloudEventTracker.trackEvent(model, "cloud_zenlerix", "0", System.currentTimeMillis());
        updateState(CompositeState.COMPOSITE);
        project.setCanRetry(true);
        // Face fusion takes priority when both flags are set; any model with neither flag goes to
        // the generic cloud make.
        if (model.isMeltFace()) {
            submitTencentMake();
        } else if (model.isVideoEnhance()) {
            submitVideoEnhanceMake();
        } else {
            submitCloudMake();
        }
    }

    /**
     * ①提交云端制作
     */
    public final void submitCloudMake() {
        if (canceled) {
            return;
        }
        //1.提交云端制作请求
        CloudCompositeClient.makeFile(model.toCloudCompositeMakeRequest())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CloudCompositeMakeResponse>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        // The make subscription goes to addDisposable, unlike the poll, which is
                        // held in queryDisposable.
                        addDisposable(disposable);
                    }

                    @Override
                    public void onNext(CloudCompositeMakeResponse response) {
                        if (canceled) {
                            return;
                        }
                        CLogger.logInfo("BaseCompositeTask", new Gson().toJson(response));
                        // The success flag and code 200 are both required. Any other combination
                        // is reported as a failure with the server's code and message.
                        if (response.success && response.code == 200) {
                            CloudEventTracker.trackEvent(model, "cloud_zenlerix", "1", System.currentTimeMillis());
                            //制作请求成功
                            cloudMakeResponse = CloudMakeResponse.toCloudMakeResponse(response);
                            if (projectResult == null) {
                                projectResult = new QEComposePrjResult();
                            }
                            // Only this generic path copies the raw response data into mData; the
                            // face-fusion and video-enhance paths leave it as it was.
                            projectResult.mData = response.data;
                            projectResult.mCloudMakeResponse = cloudMakeResponse;
                            project.setCompositeResult(projectResult);
                            // Success is notified here for the accepted make request, and again
                            // later by the poll once the result is ready.
                            notifySuccess();
                            // With a zero query count or period no polling starts, and this first
                            // success is the last one.
                            if (model.getQueryMaxCount() != 0 && model.getQueryPeriod() != 0) {
                                //2.定时询问结果
                                startQuery(false);
                            }
                        } else {
                            //制作请求失败
                            CloudEventTracker.trackFailure(model, "cloud_zenlerix", "2", System.currentTimeMillis(), response.code, response.message);
                            notifyFailure(response.code, response.message);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        //制作请求失败
                        CloudEventTracker.trackFailure(model, "cloud_zenlerix", "2", System.currentTimeMillis(), 703, e.getMessage());
                        // Errors thrown by the request use the local code 703, the same code the
                        // video-enhance path uses.
                        notifyFailure(703, e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                        CLogger.logInfo("BaseCompositeTask", "cloudMake onComplete");
                    }
                });
    }

    /**
     * ①提交制作
     */
    public final void submitTencentMake() {
        if (canceled) {
            return;
        }
        //2.提交换脸制作请求
        CloudCompositeClient.makeTencentOut(model.toTencentCompositeMakeRequest())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<TencentCompositeMakeResponse>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        addDisposable(disposable);
                    }

                    @Override
                    public void onNext(TencentCompositeMakeResponse response) {
                        if (canceled) {
                            return;
                        }
                        CLogger.logInfo("BaseCompositeTask", new Gson().toJson(response));
                        if (response.success && response.code == 200) {
                            CloudEventTracker.trackEvent(model, "cloud_zenlerix", "1", System.currentTimeMillis());
                            //制作请求成功
                            cloudMakeResponse = CloudMakeResponse.toCloudMakeResponse(response);
                            if (projectResult == null) {
                                projectResult = new QEComposePrjResult();
                            }
                            projectResult.mCloudMakeResponse = cloudMakeResponse;
                            project.setCompositeResult(projectResult);
                            notifySuccess();
                            // Only this path polls with true, which sends the face-fusion query
                            // that needs taskId as well as businessId.
                            if (model.getQueryMaxCount() != 0 && model.getQueryPeriod() != 0) {
                                //2.定时询问结果
                                startQuery(true);
                            }
                        } else {
                            //制作请求失败
                            CloudEventTracker.trackFailure(model, "cloud_zenlerix", "2", System.currentTimeMillis(), response.code, response.message);
                            notifyFailure(response.code, response.message);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        //制作请求失败
                        CloudEventTracker.trackFailure(model, "cloud_zenlerix", "2", System.currentTimeMillis(), 706, e.getMessage());
                        // Face-fusion request errors use the local code 706.
                        notifyFailure(706, e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                        CLogger.logInfo("BaseCompositeTask", "tencentMake onComplete");
                    }
                });
    }


    /**
     * ①提交制作
     */
    public final void submitVideoEnhanceMake() {
        //2.提交视频增强制作请求
        CloudCompositeClient.makeDevelop(model.toVideoEnhanceMakeRequest())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<VideoEnhanceMakeResponse>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        addDisposable(disposable);
                    }

                    @Override
                    public void onNext(VideoEnhanceMakeResponse response) {
                        CLogger.logInfo("BaseCompositeTask", new Gson().toJson(response));
                        if (response.success && response.code == 200) {
                            CloudEventTracker.trackEvent(model, "cloud_zenlerix", "1", System.currentTimeMillis());
                            //制作请求成功
                            cloudMakeResponse = CloudMakeResponse.toCloudMakeResponse(response);
                            if (projectResult == null) {
                                projectResult = new QEComposePrjResult();
                            }
                            projectResult.mCloudMakeResponse = cloudMakeResponse;
                            project.setCompositeResult(projectResult);
                            notifySuccess();
                            // Video enhancement results are polled through the generic file query,
                            // the same as the generic make.
                            if (model.getQueryMaxCount() != 0 && model.getQueryPeriod() != 0) {
                                //2.定时询问结果
                                startQuery(false);
                            }
                        } else {
                            //制作请求失败
                            CloudEventTracker.trackFailure(model, "cloud_zenlerix", "2", System.currentTimeMillis(), response.code, response.message);
                            notifyFailure(response.code, response.message);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        //制作请求失败
                        CloudEventTracker.trackFailure(model, "cloud_zenlerix", "2", System.currentTimeMillis(), 703, e.getMessage());
                        notifyFailure(703, e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                        CLogger.logInfo("BaseCompositeTask", "cloudMake onComplete");
                    }
                });
    }

    /**
     * Entry point for polling. isExchange selects the face-fusion query; otherwise the generic
     * file query is used.
     */
    public final void startQuery(boolean isExchange) {
        CloudEventTracker.trackEvent(model, "cloud_zenlerix_result_query", "0", System.currentTimeMillis());
        // The state is set to QUERY before the poll starts, because the takeWhile check ends the
        // stream as soon as the state is anything else.
        updateState(CompositeState.QUERY);
        // Polling needs the ids from the make response. Without it the method logs and returns,
        // leaving the state at QUERY and no poll running.
        if (cloudMakeResponse == null) {
            CLogger.logInfo("BaseCompositeTask", "\u8c03\u7528\u67e5\u8be2\u65f6\u673a\u4e0d\u5bf9\uff0c\u5fc5\u987b\u5728\u5236\u4f5c\u5b8c\u6210\u4e4b\u540e");
            return;
        }
        // A poll that is already running is disposed first, so two intervals never query the same
        // job at once.
        if (queryDisposable != null) {// 防止重复
            queryDisposable.dispose();
        }
        if (isExchange) {
            startTencentQuery();
        } else {
            startCloudQuery();
        }
    }

    /**
     * Polls the generic file-result endpoint. interval emits 0, 1, 2 and so on, one period apart,
     * starting one period after subscription. takeWhile decides each tick, and flatMap turns each
     * tick into a query request whose response is handled on the main thread.
     */
    public final void startCloudQuery() {
        Observable.interval(model.getQueryPeriod(), TimeUnit.MILLISECONDS)
                .takeWhile(aLong -> shouldContinueQuery(aLong))
                .subscribeOn(Schedulers.io())
                .flatMap(aLong -> requestCloudQuery(aLong))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CloudCompositeQueryResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Stored so that a successful result, a restart or onDestroy can stop the
                        // interval.
                        queryDisposable = d;
                    }

                    @Override
                    public void onNext(CloudCompositeQueryResponse response) {
                        if (canceled) {
                            return;
                        }
                        // A null response is skipped and polling goes on.
                        if (response == null) {
                            return;
                        }
                        CLogger.logInfo("BaseCompositeTask", new Gson().toJson(response));
                        if (response.success && response.code == 200) {
                            CloudEventTracker.trackEvent(model, "cloud_zenlerix_result_query", "1", System.currentTimeMillis());
                            //合成成功 fileUrl
                            long costTime = System.currentTimeMillis();
                            // Disposing stops further ticks once the file is ready.
                            if (queryDisposable != null) {
                                queryDisposable.dispose();
                            }
                            if (projectResult == null) {
                                projectResult = new QEComposePrjResult();
                            }
                            // The file URL becomes prjPath only when data is present; otherwise
                            // prjPath keeps any earlier value.
                            if (response.data != null) {
                                projectResult.prjPath = response.data.fileUrl;
                            }
                            projectResult.mQueryResponse = response;
                            projectResult.mCloudQueryResponse = CloudQueryResponse.toCloudQueryResponse(response);
                            project.setCompositeResult(projectResult);
                            notifySuccess();
                        } else {
                            // Code 10902002 counts as not finished: nothing is reported and the
                            // next tick queries again. Any other non-success code ends the job
                            // with a failure.
                            if (response.code != 10902002) {
                                // 合成失败，不容错继续
                                CloudEventTracker.trackFailure(model, "cloud_zenlerix_result_query", "2", System.currentTimeMillis(), response.code, response.message);
                                notifyFailure(response.code, response.message);
                            }
                        }
                        // 继续轮巡
                    }

                    @Override
                    public void onError(Throwable e) {
                        // request失败
                        CloudEventTracker.trackFailure(model, "cloud_zenlerix_result_query", "2", System.currentTimeMillis(), 704, e.getMessage());
                        // An error from any request ends the whole interval stream, so one failed
                        // request stops polling with code 704.
                        notifyFailure(704, e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                        CLogger.logInfo("BaseCompositeTask", "CloudQuery onComplete");
                    }
                });

    }

    /**
     * Same polling scheme as startCloudQuery, but each tick sends a face-fusion query and
     * completion is read from jobStatusCode.
     */
    public final void startTencentQuery() {
        Observable.interval(model.getQueryPeriod(), TimeUnit.MILLISECONDS)
                .takeWhile(aLong -> shouldContinueTencentQuery(aLong))
                .subscribeOn(Schedulers.io())
                .flatMap(aLong -> requestTencentQuery(aLong))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<TencentCompositeQueryResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        queryDisposable = d;
                    }

                    @Override
                    public void onNext(TencentCompositeQueryResponse response) {
                        if (canceled) {
                            return;
                        }
                        // Unlike the generic poll, a missing response or missing data is reported
                        // as failure 707.
                        if (response == null || response.data == null) {
                            CloudEventTracker.trackFailure(model, "cloud_zenlerix_result_query", "2", System.currentTimeMillis(), 707, "response is null");
                            notifyFailure(707, "response is null");
                            return;
                        }
                        CLogger.logInfo("BaseCompositeTask", new Gson().toJson(response));
                        // Status 7 with success ends polling and uses the video URL as prjPath.
                        // Status 5 is reported as a failure with the response's code and message.
                        // Any other status waits for the next tick.
                        if (response.success && response.data.jobStatusCode == 7) {
                            CloudEventTracker.trackEvent(model, "cloud_zenlerix_result_query", "1", System.currentTimeMillis());
                            //出片成功
                            if (queryDisposable != null) {
                                queryDisposable.dispose();
                            }
                            if (projectResult == null) {
                                projectResult = new QEComposePrjResult();
                            }
                            if (response.data != null && response.data.videoFaceFusionOutput != null) {
                                projectResult.prjPath = response.data.videoFaceFusionOutput.videoUrl;
                            }
                            // Only the converted query response is stored here; mQueryResponse is
                            // not set on this path.
                            projectResult.mCloudQueryResponse = CloudQueryResponse.toCloudQueryResponse(response);
                            project.setCompositeResult(projectResult);
                            notifySuccess();
                        } else if (response.data.jobStatusCode == 5) {
                            // 合成失败，不容错继续
                            CloudEventTracker.trackFailure(model, "cloud_zenlerix_result_query", "2", System.currentTimeMillis(), response.code, response.message);
                            notifyFailure(response.code, response.message);
                        }
                        // 继续轮巡
                    }

                    @Override
                    public void onError(Throwable e) {
                        // request失败
                        CloudEventTracker.trackFailure(model, "cloud_zenlerix_result_query", "2", System.currentTimeMillis(), 707, e.getMessage());
                        // Request errors end the stream and are reported with the same code 707
                        // used for a missing response.
                        notifyFailure(707, e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                        CLogger.logInfo("BaseCompositeTask", "TencentQuery onComplete");
                    }
                });
    }

    // 是否继续轮巡
    private boolean shouldContinueQuery(Long aLong) throws Exception {
        // Runs on every tick. Ticks start at 0, so with a max count of 3, ticks 0, 1 and 2 query
        // and tick 3 reports timeout 705 and ends the stream. A state other than QUERY also ends
        // the stream, but without a failure.
        if (aLong >= model.getQueryMaxCount()) {
            updateState(CompositeState.TIMEOUT);
            //轮巡结束
            notifyFailure(705, "\u67e5\u8be2\u8d85\u65f6\uff5e");
            // Cleared so that later disposal calls skip the poll that has already finished.
            queryDisposable = null;
            return false;
        }
        return state == CompositeState.QUERY;
    }

    /**
     * Same rule as shouldContinueQuery, used by the face-fusion poll.
     */
    private boolean shouldContinueTencentQuery(Long aLong) throws Exception {
        if (aLong >= model.getQueryMaxCount()) {
            updateState(CompositeState.TIMEOUT);
            //轮巡结束
            notifyFailure(705, "\u67e5\u8be2\u8d85\u65f6\uff5e");
            queryDisposable = null;
            return false;
        }
        return state == CompositeState.QUERY;
    }

    private ObservableSource requestCloudQuery(Long aLong) throws Exception {
        // The second argument is true only for the last allowed tick; with a max count of 3 it is
        // true at tick 2.
        return CloudCompositeClient.queryFileResult(cloudMakeResponse.businessId, aLong == (model.getQueryMaxCount() - 1));
    }

    /**
     * Builds a fresh request on each tick from the stored make-response ids plus the model's user
     * state and face-fusion type; the tick number itself is not sent.
     */
    private ObservableSource requestTencentQuery(Long aLong) throws Exception {
        TencentCompositeQueryRequest request = new TencentCompositeQueryRequest();
        request.setTaskId(cloudMakeResponse.taskId);
        request.setBusinessId(cloudMakeResponse.businessId);
        request.setUserState(model.getUserState());
        request.setType(model.getMeltFaceType());
        return CloudCompositeClient.queryTencentOutResult(request);
    }
}
