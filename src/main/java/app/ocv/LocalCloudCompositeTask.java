/*
 * Runs an image composite that mixes cloud and on-device work. Each group's first image is
 * preprocessed and uploaded. The group's models are then sent to the cloud pre-make service one
 * step at a time, with each result polled, and the group's final images are downloaded. Meanwhile
 * the template is downloaded and installed. A shared AtomicInteger counts finished groups plus the
 * template; when it reaches group count plus one, the sources are sorted by image index and a
 * slide project is built on the composite engine, then exported directly or saved as a .prj file.
 * The done flag makes every later stage return early.
 */
package app.ocv;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.dordeno.engine.component.enginebasic.api.IESDownloader;
import com.dordeno.engine.component.template.XytInstallListener;
import com.dordeno.engine.component.template.TellaVio;
import com.dordeno.mobile.engine.composite.CompositeManager;
import com.dordeno.mobile.engine.composite.CompositeProjectImpl;
import com.dordeno.mobile.engine.composite.api.ICompositeResultListener;
import com.dordeno.mobile.engine.composite.constants.CompositeState;
import com.dordeno.mobile.engine.composite.local.slider.QEComposePrjResult;
import com.dordeno.mobile.engine.composite.local.util.FileUtils;
import com.dordeno.mobile.engine.composite.local.util.StoryboardUtils;
import com.dordeno.mobile.engine.composite.log.CLogger;
import com.dordeno.mobile.engine.composite.model.CompositeModel;
import com.dordeno.mobile.engine.composite.model.LocalCloudModel;
import com.dordeno.mobile.engine.composite.model.LocalCloudModel.Universal;
import com.dordeno.mobile.platform.cloudcomposite.model.CloudCompositeMakeResponse;
import com.dordeno.mobile.platform.cloudcomposite.model.LocalCloudCompositeQueryResponse;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import app.composite2.ImageHandleManager;
import app.composite2.LocalCloudDownloadManager;
import app.engine.EngineHelper;
import app.slide.compose.SlideProjectComposer;
import cloud.ralsavan.api.CloudCompositeClient;
import engine.utils.TemplateEngineUtil;
import tracker.CloudEventTracker;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import jallarix.utils.LogUtils;
import jallarix.utils.QSize;

/**
 * des: 图像端云合成任务
 */
public class LocalCloudCompositeTask implements CompositeTaskControl {
    /**
     * Log tag used by every CLogger and LogUtils call in this class.
     */
    public static final String TAG = "LocalCloudCompositeTask";

    // 取消标志
    public boolean done;
    // 是否结束
    public boolean finished;
    // 第一组的第一个合成数据
    public CompositeModel model;
    // 图像列表
    public List<List<CompositeModel>> modelGroups;
    // 结果回调
    public ICompositeResultListener listener;
    // 端侧预处理管理
    public ImageHandleManager uploader;
    // 每组首次合成返回的原图信息
    public Map<Integer, LocalCloudModel.Universal.Urls> urlOverrides;
    // 多图完成的数量
    public AtomicInteger completedCount;
    // 工程
    public CompositeProjectImpl project;
    // 任务列表
    public CompositeDisposable disposables;
    // 工程尺寸
    public QSize projectSize;
    // 工程路径
    public String projectPath;
    // 待合成数据
    public List<LocalCloudModel.Universal> sources;

    /**
     * 构造函数
     *
     * @param modelList       输入模型
     * @param compositeResult 结果回调
     */
    public LocalCloudCompositeTask(List<List<CompositeModel>> modelList, ICompositeResultListener compositeResult) {
        // 初始化任务
        modelGroups = modelList;
        listener = compositeResult;
        uploader = new ImageHandleManager();
        urlOverrides = new HashMap<>();
        completedCount = new AtomicInteger();
        // The first model of the first group supplies the template, tracking data and the project
        // for the whole task; if that entry is null, model and project stay null. modelList must
        // hold at least one group, since get(0) is called unconditionally.
        if (modelGroups.get(0) != null && modelGroups.get(0).get(0) != null) {
            model = modelGroups.get(0).get(0);
            project = new CompositeProjectImpl(getCompositeType(), model);
        }
        // 事件上报
        CloudEventTracker.trackTaskState(model, getCompositeType(), CompositeState.IDEL);
    }

    @Override
    public void start() {
        // 进度通知
        reportProgress(1);
        // 事件上报
        CloudEventTracker.trackTaskStart(model, getCompositeType());
        // Both flags are cleared so the stages below are not skipped, which also clears a cancel
        // made before start was called.
        finished = false;
        done = false;

        //多图依次请求图片上传
        int size = modelGroups.size();
        // Uploads for all groups are queued before the template download begins, and each finishes
        // asynchronously, so completions can arrive in any order; tryComposeWhenReady sorts the
        // results by image index for that reason.
        for (int i = 0; i < size; i++) {
            prepareImageUpload(i);
        }
        // 下载模板
        downloadTemplate();
    }

    /**
     * Returns finished, which reportError and finishWithProject set, not the done flag that
     * cancelTask sets.
     */
    @Override
    public boolean isCancelled() {
        return finished;
    }

    /**
     * cancelTask runs first so that callbacks still in flight see done and return before the
     * collections below are cleared and nulled.
     */
    @Override
    public void onDestroy() {
        // 取消任务
        cancelTask();

        if (null != modelGroups) {
            modelGroups.clear();
            modelGroups = null;
        }

        if (null != disposables) {
            disposables.clear();
            disposables = null;
        }

        listener = null;
        uploader = null;
        if (null != urlOverrides) {
            urlOverrides.clear();
            urlOverrides = null;
        }

        // 删除缓存
        FileUtils.deleteDir(projectPath);
    }

    /**
     * 取消任务
     */
    public void cancelTask() {
        // Setting done makes each stage and callback in this class return at its next check; the
        // uploader is also asked to cancel its current preprocessing.
        done = true;
        if (null != uploader) {
            uploader.cancel();
        }
    }

    /**
     * The value 2 is passed to event tracking and the project; the same literal is passed to
     * onCompositing in notifyProgress.
     */
    public final int getCompositeType() {
        return 2;
    }

    // region 上传图片
    public final void prepareImageUpload(final int currentImageIndex) {
        // start calls this for every group in turn; each call replaces the uploader's current data
        // list, and the upload itself is queued to run later on the composite engine.
        CLogger.logInfo(TAG, "handleImageUpload: currentImageIndex = " + currentImageIndex);
        // 取消判断
        if (done) {
            return;
        }
        // 检测数据合法性
        if (null == modelGroups.get(currentImageIndex)) {
            return;
        }
        // 设置当前组的合成数据
        uploader.setCompositeDataList(modelGroups.get(currentImageIndex));
        // 切换到后台上传图片
        EngineHelper.getCompositeEngine().execute(() -> uploadImages(currentImageIndex));
    }

    /**
     * Only the first model of the group is preprocessed and uploaded; on success progress 20 is
     * reported and the group's chain of cloud steps begins at event index 0.
     */
    private void uploadImages(int imageIndex) {
        // 图片进行预处理压缩
        uploader.process(modelGroups.get(imageIndex).get(0), new ImageHandleManager.UploadListener() {
            @Override
            public void onSuccess() {
                // 更新进度
                reportProgress(20);
                // 提交合成请求
                submitComposite(imageIndex, 0);
            }

            @Override
            public void onProgress2(int totalBytes, int sendBytes) {
                // Upload byte progress goes straight to the listener rather than through
                // reportProgress, so it is forwarded even when there are several groups.
                if (done) {
                    return;
                }

                if (null != listener) {
                    listener.onUploadFileProgress(totalBytes, sendBytes);
                }
            }

            @Override
            public void onError(int errCode, String errMsg) {
                reportError(errCode, errMsg);
            }
        });
    }

    /**
     * The models of a group are cloud steps run in order, and eventIndex selects the model whose
     * make request is sent. The request runs on the io scheduler and its response is handled on
     * the main thread, where an accepted response starts polling by businessId.
     */
    public final void submitComposite(final int imageIndex, final int eventIndex) {
        CLogger.logInfo(TAG, "realComposite: currentImageIndex = " + imageIndex + " currentEventIndex = " + eventIndex);
        if (done) {
            return;
        }

        CloudCompositeClient.makePreMake(modelGroups.get(imageIndex).get(eventIndex).toCloudCompositeMakeRequest()).
                subscribeOn(io.reactivex.schedulers.Schedulers.io()).
                observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).
                subscribe(new Observer<CloudCompositeMakeResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // The subscription is stored only when disposables exists, so that
                        // onDestroy can clear it.
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(CloudCompositeMakeResponse response) {
                        // 任务取消,直接返回
                        if (done) {
                            return;
                        }

                        CLogger.logInfo(TAG, new Gson().toJson(response));

                        // A response is accepted only when success is true, code is 200 and data
                        // is present; otherwise its own code and message are reported and no
                        // polling starts.
                        if (!response.success || response.code != 200 || null == response.data) {
                            reportError(response.code, response.message);
                            return;
                        }
                        // 更新为请求接口后的进度30
                        reportProgress(30);
                        // 轮询查询结果
                        pollCloudQuery(imageIndex, eventIndex, response.data.businessId);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any failure of the make request itself is reported with code 703.
                        reportError(703, e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                        CLogger.logInfo(TAG, "localLocalMake onComplete");
                    }
                });
    }
    // endregion

    public final void addDisposable(Disposable d) {
        if (null != disposables) {
            disposables.add(d);
        }
    }

    /**
     * Polls queryPreMakeResult for one step of one group. When the step succeeds, either the next
     * step is submitted with this step's output as its input image or, on the last step, the
     * group's images are downloaded.
     */
    public final void pollCloudQuery(final int imageIndex, final int eventIndex, final String businessId) {
        CLogger.logInfo(TAG, "query: currentImageIndex = " + imageIndex + " currentEventIndex = " + eventIndex);
        if (done) {
            return;
        }
        // One-element array so the lambdas and the observer can share the interval subscription;
        // it lets a success or a timeout dispose polling.
        final Disposable[] ref = new Disposable[]{null};
        // Keep-polling flag shared the same way; takeWhile reads it before each tick, and clearing
        // it ends the interval.
        final boolean[] flag = new boolean[]{true};

        // 间隔轮询
        CompositeModel model = modelGroups.get(imageIndex).get(eventIndex);
        // A query period of 0 falls back to 500 ms; for example, period 0 sends queries about 500,
        // 1000 and 1500 ms after subscribing.
        long period = model.getQueryPeriod() == 0 ? 500 : model.getQueryPeriod();
        // interval emits counts 0, 1, 2 and so on. Each count passes checkQueryTimeout before
        // becoming a query, and flatMap lets a slow query still be running when the next tick
        // fires.
        Observable.interval(period, TimeUnit.MILLISECONDS).
                // 查询次数是否已超时
                takeWhile(multiple -> checkQueryTimeout(model, flag, ref, multiple)).
                        subscribeOn(io.reactivex.schedulers.Schedulers.io()).
                // 查询网络接口
                        flatMap(count -> createQueryObservable(businessId, model, count)).
                        observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).
                        subscribe(new Observer<LocalCloudCompositeQueryResponse>() {
                            @Override
                            public void onSubscribe(Disposable d) {
                                ref[0] = d;
                            }

                            @Override
                            public void onNext(LocalCloudCompositeQueryResponse localCloudResponse) {
                                // 任务终止
                                if (done) {
                                    return;
                                }

                                // 数据校验
                                if (null == localCloudResponse) {
                                    return;
                                }

                                CLogger.logInfo(TAG, new Gson().toJson(localCloudResponse));

                                // Success with code 200 means the step finished. Polling is
                                // stopped first so no further tick sends a query, then the
                                // pre-make JSON in data.preMakeData is parsed.
                                if (localCloudResponse.success && localCloudResponse.code == 200) {
                                    // 取消轮询
                                    flag[0] = false;
                                    if (null != ref[0]) {
                                        ref[0].dispose();
                                        ref[0] = null;
                                    }

                                    // 解析预合成数据
                                    LocalCloudModel localCloudModel = parseLocalCloudModel(localCloudResponse.data.preMakeData);
                                    // 数据校验
                                    if (null == localCloudModel ||
                                            null == localCloudModel.universal ||
                                            null == localCloudModel.universal.urls ||
                                            localCloudModel.universal.urls.size() == 0) {
                                        // Parsed data without at least one url entry is reported
                                        // as 710, which ends the task.
                                        reportError(710, "localCloudResponse data error");
                                        return;
                                    }

                                    // 更新工程尺寸
                                    if (null == projectSize &&
                                            null != localCloudModel.videoArgs &&
                                            null != localCloudModel.videoArgs.align) {
                                        // Only the first result that carries align sizes sets
                                        // projectSize, and later steps and groups keep it;
                                        // makeCloudProject falls back to the template's export
                                        // size if none arrives.
                                        projectSize = new QSize(localCloudModel.videoArgs.align.width,
                                                localCloudModel.videoArgs.align.height);
                                    }

                                    // The last model index of a group marks its final step; for
                                    // example, a group of three models finishes at eventIndex 2,
                                    // while indices 0 and 1 submit the next step.
                                    LocalCloudModel.Universal universal = localCloudModel.universal;
                                    // 判断是否最后一次合成
                                    if (eventIndex == modelGroups.get(imageIndex).size() - 1) {
                                        // 如果当前组已记录原图链接, 替换输入链接用于下载
                                        if (null != urlOverrides && urlOverrides.containsKey(imageIndex)) {
                                            // On the final step, the first url flagged as input is
                                            // replaced by the url saved at step 0, so the download
                                            // uses the group's original image rather than an
                                            // intermediate output.
                                            int size = universal.urls.size();
                                            for (int i = 0; i < size; i++) {
                                                if (universal.urls.get(i).isInput) {
                                                    universal.urls.set(i, urlOverrides.get(imageIndex));
                                                    break;
                                                }
                                            }
                                        }

                                        // 下载图像
                                        beginSourceDownload(universal, imageIndex);
                                        // Returning here keeps the step-chaining code below from
                                        // running after the final step.
                                        return;
                                    }

                                    // 首次合成时记录当前的原图链接
                                    int size = universal.urls.size();
                                    // Only step 0 records an input url, and only its first input
                                    // entry, so later steps never overwrite what the final step
                                    // restores.
                                    for (int i = 0; i < size; i++) {
                                        Universal.Urls urls = universal.urls.get(i);
                                        if (eventIndex == 0 && urls.isInput) {
                                            urlOverrides.put(imageIndex, urls);
                                            break;
                                        }
                                    }

                                    // 当前合成结果链接
                                    Universal.Urls outputUrl = universal.urls.get(universal.urls.size() - 1);

                                    // 获取下一步合成数据
                                    final int curEventIndex = eventIndex + 1;
                                    // The last url entry is taken as this step's output and set as
                                    // both origin path and image url of every local media of the
                                    // next model, so the next make request works on it.
                                    CompositeModel nextModel = modelGroups.get(imageIndex).get(curEventIndex);
                                    for (CompositeModel.Media media : nextModel.getLocalMedia()) {
                                        media.setOriginImagePath(outputUrl.url);
                                        media.setImageUrl(outputUrl.url);
                                    }

                                    // 以上次合成结果提交下一步合成
                                    submitComposite(imageIndex, curEventIndex);
                                } else if (localCloudResponse.code != 10902002) {
                                    // 取消轮询
                                    flag[0] = false;
                                    // Any other failing code clears flag so takeWhile ends the
                                    // interval, then reports the response's own code and message.
                                    reportError(localCloudResponse.code, localCloudResponse.message);
                                }
                                // 10902002 时等待下次轮询
                            }

                            // A query error stops polling through flag and is reported as 704.
                            @Override
                            public void onError(Throwable e) {
                                // 取消轮询
                                flag[0] = false;
                                // 出错
                                reportError(704, e.getMessage());
                            }

                            @Override
                            public void onComplete() {
                                CLogger.logInfo(TAG, "localCloudQuery onComplete");
                            }
                        });
    }

    /**
     * Runs before each tick's query. A count that reaches getQueryMaxCount disposes the interval
     * and reports 705; otherwise the tick proceeds only while flag is set and the task is not
     * done. With a max of 10, counts 0 to 9 query and count 10 times out.
     */
    private boolean checkQueryTimeout(CompositeModel model, boolean[] flag, Disposable[] ref, Long count) throws Exception {
        if (count >= model.getQueryMaxCount()) {
            // 取消轮询
            flag[0] = false;
            if (null != ref[0]) {
                ref[0].dispose();
                ref[0] = null;
            }
            // 通知超时
            reportError(705, "查询超时～");
            return false;
        }
        // 查询是否有效
        return flag[0] && !done;
    }

    /**
     * The second argument is true only for the last allowed count, getQueryMaxCount minus one;
     * with a max of 10 that is count 9.
     */
    public static ObservableSource createQueryObservable(String businessId, CompositeModel model, Long count) throws Exception {
        // 最后一次查询时第二个参数为 true
        return CloudCompositeClient.queryPreMakeResult(businessId, count == model.getQueryMaxCount() - 1);
    }

    // region 云端图像下载
    public final void beginSourceDownload(Universal universal, int currentImageIndex) {
        if (done) {
            return;
        }
        // Progress 50 marks that a group's cloud steps are finished and its download begins.
        reportProgress(50);

        // 下载所有图像
        downloadSource(universal, currentImageIndex);
    }

    /**
     * A new LocalCloudDownloadManager is built per group with its image index. The Universal
     * returned on success is appended to sources and counts as one of the completions
     * tryComposeWhenReady waits for.
     */
    public final void downloadSource(Universal universal, int currentImageIndex) {
        CLogger.logInfo(TAG, "downloadSource: currentImageIndex = " + currentImageIndex);
        LocalCloudDownloadManager downloadManager;
        downloadManager = new LocalCloudDownloadManager(universal, currentImageIndex);
        downloadManager.startDownload(new LocalCloudDownloadManager.DownloadListener() {
            @Override
            public void onSuccess(Universal universal) {
                // 更新进度
                reportProgress(88);
                // sources is created by the first group to finish, and arrival order does not
                // matter because it is sorted before use.
                if (null == sources) {
                    sources = new ArrayList<>();
                }
                sources.add(universal);
                completedCount.incrementAndGet();
                //资源下载完成
                tryComposeWhenReady();
            }

            @Override
            public void onProgress(int progress) {

            }

            @Override
            public void onError(int errCode, String errMsg) {
                reportError(errCode, errMsg);
            }
        });
    }
    // endregion

    // region 模板下载
    public final void downloadTemplate() {
        // The template counts as one completion, added either at once when TellaVio already has
        // its info or after a successful download and install.
        CLogger.logInfo(TAG, "downloadTemplate");
        if (done) {
            return;
        }
        // 模板已安装则直接计数
        if (null != TellaVio.getXytInfo(TellaVio.ttidHexStrToLong(model.getTemplateCode()))) {
            completedCount.incrementAndGet();
            tryComposeWhenReady();
            return;
        }

        // A missing downloader or failed download is reported as 151, and an install failure as
        // 152; either way the count is never reached.
        IESDownloader downloader = EngineHelper.getDownloader();
        if (null == downloader) {
            reportError(151, "downloader is null");
            return;
        }

        CLogger.logInfo(TAG, "downloadTemplate start");
        downloader.download(model.getTemplateUrl(), -10001, new IESDownloader.DownloadCallback() {
            @Override
            public void onSuccess(String path) {
                CLogger.logInfo(TAG, "downloadTemplate success, path = " + path);
                TellaVio.install(path, new XytInstallListener() {
                    @Override
                    public void onFailed(int errorCode, String errorMsg) {
                        reportError(152, "install xyt error, errCode = " + errorCode + " errMsg = " + errorMsg);
                    }

                    @Override
                    public void onSuccess() {
                        completedCount.incrementAndGet();
                        tryComposeWhenReady();
                    }
                });
            }

            @Override
            public void onFailure(Throwable throwable) {
                reportError(151, throwable.getMessage());
            }

            @Override
            public void onProgress(int progress) {
                CLogger.logInfo(TAG, "downloadTemplate progress = " + progress);
            }
        });
    }
    // endregion

    public final void tryComposeWhenReady() {
        // Called after each group download and once the template is ready; it proceeds only when
        // the count equals group count plus one. For example, with two groups the third completion
        // triggers the build, whichever arrives last. Sorting by imageIndex then restores group
        // order.
        if (done) {
            return;
        }
        // 所有图像组与模板都已就绪
        if (completedCount.get() == modelGroups.size() + 1) {
            // 资源下载完成,进行合成
            Collections.sort(sources, new Comparator<Universal>() {
                @Override
                public int compare(Universal o1, Universal o2) {
                    return o1.imageIndex - o2.imageIndex;
                }
            });
            // 切换到后台进行工程创建
            EngineHelper.getCompositeEngine().execute(() -> makeCloudProject());
        }
    }

    // region 云合成工程创建
    private void makeCloudProject() {
        //default export size
        if (null == projectSize) {
            // Without align sizes from the cloud responses, the export size read from the
            // installed template's storyboard is used.
            projectSize = StoryboardUtils.readThemeExportSize(EngineHelper.getTemplatePath(TellaVio.ttidHexStrToLong(model.getTemplateCode())));
        }

        // 生成工程
        QEComposePrjResult result = SlideProjectComposer.composeFromUniversal(TellaVio.ttidHexStrToLong(model.getTemplateCode()),
                projectSize, sources);
        // The project is built from the template id, projectSize and the sorted sources; on
        // failure, the result's own errCode is reported.
        if (!result.isSuccess()) {
            reportError(result.errCode, "创建工程错误～");
            return;
        }
        // 更新合成进度
        reportProgress(90);
        // 记录工程创建事件
        CloudEventTracker.trackEvent(model, "cloud_zenlerix", "1", System.currentTimeMillis());

        // Direct export hands the in-memory result to CompositeManager starting at progress 90. On
        // that path no .prj file is written and finishWithProject is not called.
        if (model.isDirectExport()) {
            // 直接传输结果
            project.setCompositeResult(result);
            CompositeManager.getInstance().startProjectTask(model, project, 90, listener);
        } else {
            // 保存工程
            String prjPath = model.getPrjPath();
            // 判断是否设置了文件缓存
            if (TextUtils.isEmpty(prjPath)) {
                // Both branches end with the template code and a separator, giving one folder per
                // template; onDestroy deletes that folder.
                projectPath = EngineHelper.getCompositeDir() + model.getTemplateCode() + File.separator;
            } else {
                projectPath = prjPath + model.getTemplateCode() + File.separator;
            }
            FileUtils.ensureDirExists(projectPath);

            // 获取保存文件路径
            final long timeMillis = System.currentTimeMillis();
            // The millisecond timestamp keeps project file names in the same folder apart.
            final String filePath = projectPath + "PRJ_" + timeMillis + ".prj";
            FileUtils.ensureDirExists(filePath);

            // 保存工程
            int iRes = TemplateEngineUtil.saveSlideShowStoryboard(filePath, result.slideShowSession);
            // 更新合成进度
            reportProgress(99);
            LogUtils.e(TAG, "saveProject: iRes = " + iRes);
            // A nonzero save result is used directly as the error code.
            if (iRes != 0) {
                reportError(iRes, "保存工程错误～");
                return;
            }
            // 更新合成结果
            result.prjPath = filePath;
            project.setCompositeResult(result);
            // 通知成功
            finishWithProject();
        }
    }
    // endregion

    // region 合成结果上报
    public final void reportProgress(int progress) {
        // 多组图像时不回调进度
        if (modelGroups != null && modelGroups.size() > 1) {
            return;
        }
        // 任务终止
        if (done) {
            return;
        }
        // 进度回调
        if (null != listener) {
            // Delivery is posted through the composite engine, and notifyProgress checks listener
            // again because onDestroy may clear it before the posted call runs.
            EngineHelper.getCompositeEngine().post(() -> notifyProgress(progress));
        }
    }

    private void notifyProgress(int progress) {
        if (null != listener) {
            // The literal 2 here matches getCompositeType.
            listener.onCompositing(project, 2, progress);
        }
    }

    public final void reportError(int errCode, String errMsg) {
        // finished is set even when done already holds. Because notifyFailure sets done once the
        // listener is told, errors arriving after that are only logged.
        finished = true;
        CLogger.logInfo(TAG, "errCode = " + errCode + " errMsg = " + errMsg);
        // 任务终止
        if (done) {
            return;
        }
        // 通知错误
        if (null != listener) {
            // 事件上报
            CloudEventTracker.trackTaskFailure(model, getCompositeType(), CompositeState.FAILURE, errCode, errMsg);
            // 切换到前台显示
            EngineHelper.getCompositeEngine().post(() -> notifyFailure(errCode, errMsg));
        }
    }

    private void notifyFailure(int errCode, String errMsg) {
        if (null != listener) {
            listener.onFailure(project, errCode, errMsg);
            // done is set only after the listener has been told, which silences any later
            // progress, error or success notice.
            done = true;
        }
    }

    public final void finishWithProject() {
        finished = true;
        // 任务终止
        if (done) {
            return;
        }
        if (null != listener) {
            // 事件上报
            CloudEventTracker.trackResult(model, getCompositeType(),
                    null == project ? "" : project.getPrjPath());
            // 切换到前台显示
            EngineHelper.getCompositeEngine().post(() -> notifySuccess());
        }
    }

    private void notifySuccess() {
        if (null != listener) {
            listener.onSuccess(project);
            done = true;
        }
    }
    // endregion

    // region 字符串转换为数据对象
    public final LocalCloudModel parseLocalCloudModel(String preMakeData) {
        // Null or empty pre-make data yields null, which pollCloudQuery reports as 710.
        if (TextUtils.isEmpty(preMakeData)) {
            return null;
        }
        return (new Gson()).fromJson(preMakeData, LocalCloudModel.class);
    }
    // endregion
}
