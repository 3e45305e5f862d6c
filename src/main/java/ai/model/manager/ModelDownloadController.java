/*
 * Fetches the model list for the requested algorithms and brings each model into a per-app cache
 * folder. emitDownloadStatus runs on an io thread and sorts the server items into invalid, same as
 * the bundled default, already on disk, or to download. It then either hands the pending list to
 * the listener or, with autoDownload, downloads the models one at a time through downloadModel,
 * which blocks on a latch until the downloader reports back. Every DownloadStatus flows through
 * subscribeStatus and emitStatus to the listener on the main thread. cancel disposes the chain and
 * the current DownloadTask, and each stage checks isTaskDisposed to stop early.
 */
package ai.model.manager;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.dordeno.mobile.component.ai.model.AlgItem;
import com.dordeno.mobile.component.ai.model.DownloadItem;
import com.dordeno.mobile.component.ai.model.DownloadStatus;
import com.dordeno.mobile.component.ai.model.ModelDownloadListener;
import com.dordeno.mobile.component.common.ModelInfo;
import com.dordeno.mobile.component.common._AIEventReporter;
import com.dordeno.mobile.component.common._QAIFileUtils;
import com.dordeno.mobile.component.common._QModelManager;
import com.dordeno.mobile.platform.httpcore.DordeNoHttpCore;
import com.dordeno.mobile.platform.support.api.model.AlgoModelV2Req;
import com.dordeno.mobile.platform.support.api.model.AlgoModelV2Response;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import download.DownloadListener;
import download.DownloadTask;
import download.ErrorInfo;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableSource;
import io.reactivex.Observable;

import io.reactivex.schedulers.Schedulers;

import io.reactivex.android.schedulers.AndroidSchedulers;

import io.reactivex.disposables.Disposable;

public class ModelDownloadController extends BaseModelController {

    /**
     * Receives status, progress and prepared lists; may be null, and cancel clears it.
     */
    public ModelDownloadListener listener;
    /**
     * When false, emitDownloadStatus only reports what would be downloaded; startDownload sets it
     * to true.
     */
    public boolean autoDownload;
    /**
     * Root folder for downloaded models: the app's external files dir plus AlgoModels.
     */
    public final String cacheDir;
    /**
     * Task currently being downloaded, kept so cancel can abort it in the downloader.
     */
    public DownloadTask downloadTask;

    public ModelDownloadController(Context context) {
        // A null item list means every algorithm type from AIHelper, with no listener and no
        // automatic download.
        this(context, null, null, false);
    }

    public ModelDownloadController(Context context,
                                   List<AlgItem> algItemList,
                                   ModelDownloadListener listener,
                                   boolean autoDownload) {
        // No server platform list here, so each algorithm's platform comes from the local support
        // check.
        super(algItemList, null);
        this.listener = listener;
        this.autoDownload = autoDownload;
        cacheDir = new File(context.getExternalFilesDir(null),
                "AlgoModels").getAbsolutePath();
    }

    private void emitDownloadStatus(
            List<AlgoModelV2Response.Item> msg,
            List<AlgoModelV2Req.AlgoData> itemList,
            ObservableEmitter<DownloadStatus> emitter) throws Exception {
        // Reports code 1011 and ends the run with status 4, unless the run is already cancelled.
        if (msg == null) {
            if (isTaskDisposed()) {
                return;
            }
            // msg is empty
            String errMsg = "request null";
            _AIEventReporter.reportALGDownloadFail(
                    1011,
                    errMsg,
                    0,
                    0,
                    0,
                    "",
                    "",
                    DeviceInfo.getHardware(),
                    DeviceInfo.getModel(),
                    DeviceInfo.getGpuRenderer(),
                    Build.VERSION.SDK_INT
            );
            DownloadStatus status = new DownloadStatus(
                    4,
                    1011,
                    errMsg
            );
            emitter.onNext(status);
            return;
        }

        // Algorithm types the server did answer, used to find requested types it left out.
        List<Integer> types = new ArrayList<>();
        for (AlgoModelV2Response.Item info : msg) {
            types.add(info.algoType);
        }
        // 检查是否有未返回的类型
        reportMismatches(itemList, types);

        //记录需要下载的模型信息
        List<AlgoModelV2Response.Item> modelList = new ArrayList<>();
        //同步记录模型的尺寸
        List<Long> sizeList = new ArrayList<>();
        long maxFileSize = 0;
        for (AlgoModelV2Response.Item info : msg) {
            if (isTaskDisposed()) {
                return;
            }
            // An invalid item gets status 3 with code 1012, and the loop moves on to the next
            // item.
            if (Boolean.FALSE.equals(ModelUtils2.isItemValid(info))) {
                String errMsg = "无对应版本模型数据";
                _AIEventReporter.reportALGDownloadFail(
                        1012,
                        errMsg,
                        info.algoType,
                        info.modelPlatform,
                        info.modelAccuracy,
                        info.modelVersion,
                        info.downUrl,
                        DeviceInfo.getHardware(),
                        DeviceInfo.getModel(),
                        DeviceInfo.getGpuRenderer(),
                        Build.VERSION.SDK_INT
                );
                DownloadStatus status = new DownloadStatus(
                        3,
                        1012,
                        errMsg,
                        info
                );
                emitter.onNext(status);
                continue;
            }
            ModelInfo dftModel = ModelUtils.getDefaultModelInfo(info.algoType);
            // Same model as the bundled default: status 2, code 1001, nothing to fetch.
            if (ModelUtils2.matchesModelInfo(dftModel, info)) {
                DownloadStatus status = new DownloadStatus(
                        2,
                        1001,
                        "和默认模型一致",
                        info
                );
                emitter.onNext(status);
                continue;
            }
            String modelSubPath = ModelUtils.buildModelPath(info);
            String modelSavePath = cacheDir + File.separator + modelSubPath;
            _QAIFileUtils.createMultilevelDirectory(cacheDir + File.separator);
            // A non-empty folder already at the target path counts as downloaded: status 2, code
            // 1002, carrying that path.
            if (_QAIFileUtils.isDirectoryExisted(modelSavePath) &&
                    !_QAIFileUtils.isDirEmpty(modelSavePath)) {
                DownloadStatus status = new DownloadStatus(
                        2,
                        1002,
                        "本地已下载",
                        modelSavePath,
                        info
                );
                emitter.onNext(status);
                continue;
            }
            // Each pending model's remote size is read up front so progress can be shown against
            // the total; sizeList keeps the same order as modelList. For sizes 10 and 30,
            // maxFileSize is 40.
            long size = ModelUtils.getRemoteFileSize(info.downUrl);
            maxFileSize += size;
            sizeList.add(size);
            modelList.add(info);
        }

        if (!autoDownload) {
            // Without autoDownload the pending items go to the listener and no final status 4 is
            // emitted.
            notifyDownloadItems(modelList);
        } else {
            if (modelList.size() > 0) {
                // Status 1 is emitted only when at least one model will be downloaded.
                emitter.onNext(new DownloadStatus(1));
            }
            int sizeOfModel = modelList.size();
            // Bytes of the models already finished, used as the base for the next model's
            // progress; with sizes 10 and 30, the second download starts from 10.
            long index = 0;
            for (int i = 0; i < sizeOfModel; i++) {
                AlgoModelV2Response.Item info = modelList.get(i);
                String modelSubPath = ModelUtils.buildModelPath(info);
                String modelSavePath = cacheDir + File.separator + modelSubPath;
                _QAIFileUtils.createMultilevelDirectory(cacheDir + File.separator);
                DownloadStatus stepStatus = downloadModel(
                        i,
                        sizeOfModel,
                        index,
                        maxFileSize,
                        info,
                        modelSavePath,
                        modelSubPath
                );
                // 5: 已取消
                if (stepStatus.status == 5) {
                    // A cancelled step ends the loop, so the remaining models are not attempted
                    // and the cancelled status is not emitted.
                    break;
                } else {
                    index += sizeList.get(i);
                    //回调
                    emitter.onNext(stepStatus);
                }
            }
            //finish if not canceled
            if (!isTaskDisposed()) {
                // Final status 4 with code 0; its message is set only when nothing needed
                // downloading.
                String errMsg = null;
                if (modelList.size() == 0) {
                    errMsg = "empty model list";
                }
                //回调
                emitter.onNext(
                        new DownloadStatus(
                                4,
                                0,
                                errMsg
                        )
                );
            }
        }
    }

    /**
     * Downloads one model and blocks the calling io thread until a callback releases the latch. It
     * returns status 2 on success, 3 with a code from 1020 to 1023 on failure, or 5 when cancelled
     * or interrupted.
     */
    public final DownloadStatus downloadModel(int downloadIndex,
                                              int downloadTotal,
                                              long alreadyDownloadSize,
                                              long fullDownloadSize,
                                              AlgoModelV2Response.Item item,
                                              String modelSavePath,
                                              String modelSubPath) {
        // Works in cacheDir/<algoType>_AlgoModelsTemp, which is cleared first so files from an
        // earlier attempt cannot mix in.
        String tempDirPath = getModelDir(item.algoType);

        //modelPath must not exist
        _QAIFileUtils.deleteDirectory(tempDirPath);
        File folder = new File(tempDirPath);
        if (!folder.exists()) {
            folder.mkdirs();
        }
        String outPutPath = folder.getAbsolutePath();
        String outPutFileName = _QAIFileUtils.getFileNameWithExt(item.downUrl);
        String filePath = outPutPath + File.separator + outPutFileName;

        CountDownLatch downLatch = new CountDownLatch(1);
        // One-slot array lets the anonymous listener hand its result back to this thread; it is
        // written before countDown, so the value is visible once await returns.
        final DownloadStatus[] modelDownloadResult = new DownloadStatus[1];
        // Stored in the field before the download starts so a concurrent cancel can reach it.
        downloadTask = new DownloadTask(item.downUrl, outPutPath, outPutFileName);
        DordeNoHttpCore.getDownloader().download(downloadTask, new DownloadListener() {
            @Override
            public void onProgress(long current, long max) {
                // Progress goes straight to the listener on the downloader's callback thread, not
                // through the main-thread handler. Reported bytes are cumulative over all models
                // and capped at the total: already 10, current 35 and total 40 give 40.
                if (listener == null) {
                    return;
                }
                //回调
                listener.onDownloadProgressChange(
                        item.algoType,
                        downloadIndex,
                        downloadTotal,
                        Math.min(alreadyDownloadSize + current, fullDownloadSize),
                        fullDownloadSize
                );
            }

            @Override
            public void onComplete() {
                // Once cancelled, the waiting thread is released with status 5.
                if (isTaskDisposed()) {
                    this.finish(new DownloadStatus(5));
                    return;
                }
                // The archive is checked against the item before anything is unpacked.
                boolean verifySucc = ModelUtils2.isModelFileValid(item, filePath);
                if (!verifySucc) {
                    this.fail(1021, "模型文件验证失败");
                    return;
                }
                // Unpacks into the temp folder, then deletes the archive whether or not unpacking
                // worked.
                String unZipOutPath = ModelUtils2.unzipIfExists(filePath, outPutPath);
                _QAIFileUtils.deleteFile(filePath);
                if (TextUtils.isEmpty(unZipOutPath)) {
                    this.fail(
                            1022,
                            "解压模型文件失败"
                    );
                    return;
                }
                // Clears any old copy at the final path and creates its parent folder before the
                // temp folder is renamed to modelSubPath.
                _QAIFileUtils.deleteDirectory(modelSavePath);
                String parentDirPath = new File(modelSavePath).getParent();
                _QAIFileUtils.createMultilevelDirectory(parentDirPath);
                boolean isPathRenameSuccess = _QAIFileUtils.rename(
                        outPutPath,
                        modelSubPath
                );
                if (!isPathRenameSuccess) {
                    this.fail(1023, "模型文件夹重命名失败");
                    return;
                }

                // The new folder is applied to the algorithm and the success reported only after
                // the rename succeeds.
                ModelUtils.applyModelPath(item.algoType, modelSavePath);
                _AIEventReporter.reportALGDownloadSuccess(
                        item.algoType,
                        item.modelPlatform,
                        item.modelAccuracy,
                        item.modelVersion,
                        item.downUrl
                );
                this.finish(
                        new DownloadStatus(
                                2,
                                0,
                                "",
                                modelSavePath,
                                item
                        )
                );
            }

            @Override
            public void onError(ErrorInfo anError) {
                // Errors that arrive after cancel are treated as cancellation rather than failure.
                if (isTaskDisposed()) {
                    this.finish(new DownloadStatus(5));
                    return;
                }
                this.fail(
                        1020,
                        anError == null ? "下载过程异常" : anError.detail
                );
            }

            // Every outcome ends here, storing the status and releasing the waiting thread.
            public void finish(DownloadStatus downloadStatus) {
                modelDownloadResult[0] = downloadStatus;
                downLatch.countDown();
            }

            // Reports the failure event, then finishes with status 3 carrying the code, message,
            // target path and item.
            public void fail(int code, String message) {
                // A cancelled run reports nothing and releases the latch with status 5.
                if (isTaskDisposed()) {
                    this.finish(new DownloadStatus(5));
                    return;
                }
                _AIEventReporter.reportALGDownloadFail(
                        code,
                        message,
                        item.algoType,
                        item.modelPlatform,
                        item.modelAccuracy,
                        item.modelVersion,
                        item.downUrl,
                        DeviceInfo.getHardware(),
                        DeviceInfo.getModel(),
                        DeviceInfo.getGpuRenderer(),
                        Build.VERSION.SDK_INT
                );
                this.finish(
                        new DownloadStatus(
                                3,
                                code,
                                message,
                                modelSavePath,
                                item
                        )
                );
            }
        });
        try {
            // If interrupted, the interrupt is kept and the step is reported as cancelled.
            downLatch.await();
        } catch (InterruptedException e) {
            e.printStackTrace();
            Thread.currentThread().interrupt();
            return new DownloadStatus(5);
        }
        return modelDownloadResult[0];
    }

    /**
     * Handles any error from the request or emission chain: reports code 1010 and sends status 4
     * to the listener.
     */
    private void handleError(Throwable throwable) throws Exception {
        throwable.printStackTrace();
        String errMsg = ModelUtils2.describeException(throwable);
        _AIEventReporter.reportALGDownloadFail(
                1010,
                errMsg,
                0,
                0,
                0,
                "",
                "",
                DeviceInfo.getHardware(),
                DeviceInfo.getModel(),
                DeviceInfo.getGpuRenderer(),
                Build.VERSION.SDK_INT
        );
        emitStatus(new DownloadStatus(4, 1010, errMsg));
    }

    /**
     * Delivers a status on the main thread through the handler; nothing happens once the listener
     * or handler has been cleared.
     */
    public final void emitStatus(DownloadStatus status) {
        if (listener == null) {
            return;
        }
        postToMain(() -> {
            notifyStatusChange(status);
        });

    }

    private void notifyPrepared(List<DownloadItem> list) {
        listener.onDownloadPrepared(list);
    }

    private void notifyStatusChange(DownloadStatus status) {
        listener.onStatusChange(status);
    }

    /**
     * Chains the server query into buildStatusObservable for the request's own type list and
     * subscribes through subscribeStatus.
     */
    @Override
    public Disposable createDisposable(AlgoModelV2Req request) {
        emitStatus(new DownloadStatus(0));
        return subscribeStatus(
                requestModels(request).flatMap(list -> {
                    return downloadModels(request, list);
                })
        );
    }


    private ObservableSource<DownloadStatus> downloadModels(AlgoModelV2Req request, List<AlgoModelV2Response.Item> items) throws Exception {
        return buildStatusObservable(request.typeList, items);
    }


    /**
     * super.cancel runs first, so callbacks triggered by stopping the current task already see the
     * controller as disposed and finish with status 5.
     */
    @Override
    public void cancel() {
        super.cancel();
        if (downloadTask != null) {
            DordeNoHttpCore.getDownloader().cancel(downloadTask);
        }
        emitStatus(new DownloadStatus(5));
        listener = null;
    }

    public final Observable<DownloadStatus> buildStatusObservable(
            List<AlgoModelV2Req.AlgoData> requestItem,
            List<AlgoModelV2Response.Item> items
    ) {
        // Runs emitDownloadStatus on an io thread, which keeps its blocking downloads off the main
        // thread.
        return Observable.<DownloadStatus>create(emitter -> emitDownloadStatus(
                items,
                requestItem,
                emitter
        ))
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io());
    }

    /**
     * Statuses reach emitStatus on the main thread and errors go to handleError; the returned
     * Disposable is what cancel disposes.
     */
    public final Disposable subscribeStatus(Observable<DownloadStatus> observable) {
        return observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        this::emitStatus,
                        this::handleError
                );
    }

    /**
     * For cacheDir /x/AlgoModels and algoType 3, this gives /x/AlgoModels/3_AlgoModelsTemp.
     */
    public final String getModelDir(int algoType) {
        StringBuilder builder = new StringBuilder();
        builder.append(cacheDir).append(File.separator).append(algoType).append("_AlgoModelsTemp");
        return builder.toString();
    }

    public final void notifyDownloadItems(List<AlgoModelV2Response.Item> items) {
        if (listener == null) {
            return;
        }
        // Wraps each pending server item as a DownloadItem and posts the list to the listener on
        // the main thread.
        List<DownloadItem> list = new ArrayList<>(items.size());
        for (AlgoModelV2Response.Item item : items) {
            list.add(new DownloadItem(item));
        }
        postToMain(() -> {
            notifyPrepared(list);
        });
    }

    public final void reportMismatches(List<AlgoModelV2Req.AlgoData> itemList, List<Integer> types) {
        for (AlgoModelV2Req.AlgoData data : itemList) {
            // A requested type missing from the response is reported once per occurrence in
            // itemList, so a duplicate request entry gives two reports.
            if (!types.contains(data.algoType)) {
                _AIEventReporter.reportALGNoMatch(
                        DeviceInfo.getHardware(),
                        DeviceInfo.getModel(),
                        DeviceInfo.getGpuRenderer(),
                        Build.VERSION.SDK_INT,
                        data.algoType,
                        data.platform,
                        data.modelAccuracy
                );
            }
        }
    }

    /**
     * Downloads a list prepared earlier from items the caller already has, without a server
     * request; the run's disposable is stored, so cancel() disposes this stream.
     */
    public void startDownload(
            List<DownloadItem> downloadItemList,
            ModelDownloadListener listener
    ) {
        this.listener = listener;
        autoDownload = true;
        // Rebuilds both the request entries and the server items from the DownloadItems; because
        // both come from the same list, reportMismatches finds nothing missing. The items still go
        // through the validity, default and on-disk checks before any download.
        List<AlgoModelV2Req.AlgoData> requestItem = new ArrayList<>(downloadItemList.size());
        List<AlgoModelV2Response.Item> responseItems = new ArrayList<>(downloadItemList.size());
        for (DownloadItem item : downloadItemList) {
            AlgoModelV2Req.AlgoData data = new AlgoModelV2Req.AlgoData();
            data.algoType = item.aiType;
            data.platform = _QModelManager.getSupportPlatform(data.algoType);
            data.modelAccuracy = item.accuracy;
            requestItem.add(data);
            AlgoModelV2Response.Item responseItem = new AlgoModelV2Response.Item();
            responseItem.algoType = item.aiType;
            responseItem.modelPlatform = item.platform;
            responseItem.modelAccuracy = item.accuracy;
            responseItem.modelVersion = item.version;
            responseItem.downUrl = item.modelUrl;
            responseItem.fileSize = item.fileSize;
            responseItem.hash = item.hash;
            responseItems.add(responseItem);
        }
        disposable = subscribeStatus(buildStatusObservable(requestItem, responseItems));
    }

}
