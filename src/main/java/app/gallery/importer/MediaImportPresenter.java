/*
 * Prepares picked media for import: transcodeMediaList copies the picks, downloads any remote
 * files first through downloadListener, then hands the video items to the gallery provider for
 * transcoding while compressMediaList converts images on an IO thread. The two jobs report through
 * the volatile isTranscoding and isCompressing flags, and checkFiles proceeds only once both are
 * clear, validating the working files and passing workingMediaList to the view when none fails.
 * sourceMediaList and workingMediaList are replaced by each transcodeMediaList call and are read
 * and changed by the callbacks; processedCount drives the progress dialog and is changed under the
 * presenter's lock. Wait, progress and download dialogs are created or shown on demand and closed
 * in detachView.
 */
package app.gallery.importer;

import android.content.DialogInterface;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.dordeno.jallarix.common.LogUtilsV2;
import com.elnerex.gallery.GalleryManager;
import com.elnerex.gallery.GallerySettings;
import com.elnerex.gallery.model.GalleryCompressResult;
import com.elnerex.gallery.model.MediaModel;
import com.velmetix.egm_base.controller.BaseController;

import app.util.FileHelper;
import app.file.FileUtils;
import app.media3.Md5Util;
import app.util.ImageCompressor;
import app.util.TimeCost;
import app.util.ToastUtils;

import gallery.MediaFaceCache;
import gallery.analytics.GalleryAnalytics;
import gallery.ui.DownloadProgressDialog;
import gallery.ui.TranscodeDialog;
import ui.WaitDialog;

import app.gallery.download.MediaDownloader;
import app.gallery.picker.GalleryPickerBase;
import app.gallery.picker.TranscodeCallback;
import app.gallery.picker.TranscodeListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.SingleSource;

import io.reactivex.schedulers.Schedulers;

import io.reactivex.android.schedulers.AndroidSchedulers;

import org.jetbrains.annotations.NotNull;

import io.reactivex.disposables.Disposable;

import io.reactivex.functions.Function;

public class MediaImportPresenter extends BaseController<MediaImportView> {
    /**
     * Subscription of the running compression chain; compressMediaList disposes it before starting
     * a new one, and detachView disposes it.
     */
    public Disposable convertDisposable;
    /**
     * Result of the most recent single compression in compressModels, overwritten for each image,
     * so only the last one can reach analytics; reset to null when a compression run starts.
     */
    public GalleryCompressResult compressResult;
    /**
     * Indeterminate dialog shown while work runs without a percentage; showWaitDialog builds it
     * once and reuses it.
     */
    public WaitDialog waitDialog;
    /**
     * Percentage dialog shown when the provider says transcoding is needed; dismissing it reaches
     * onTranscodeDialogDismiss.
     */
    public TranscodeDialog progressDialog;
    /**
     * Pending 300 ms delayed dismissal of the download dialog; each download completion disposes
     * the previous pending one first.
     */
    public Disposable refreshDisposable;
    /**
     * Subscription of the running file check, replaced each time checkFiles gets past its guard.
     */
    public Disposable checkDisposable;
    /**
     * Download progress dialog updated by downloadListener; in this class it is only used for
     * downloads, whatever its name.
     */
    public DownloadProgressDialog transcodeDialog;

    //压缩、转码异步操作是否进行中
    public volatile boolean isTranscoding = false;
    /**
     * Both flags are written by transcodeListener and compressMediaList's observer and read by
     * checkFiles, which goes on only when both are false.
     */
    public volatile boolean isCompressing = false;

    //已处理的媒体资源数量
    public int processedCount = 0;
    //正在工作的
    public ArrayList<MediaModel> workingMediaList = new ArrayList<>();
    /**
     * Per-run copies of the picks, searched by raw path for download results; workingMediaList is
     * a second list over the same item objects and receives transcoded replacements at matching
     * positions.
     */
    public ArrayList<MediaModel> sourceMediaList = new ArrayList<>();

    /**
     * Number of images actually sent to the compressor in this run; reported with transCount when
     * checkFiles succeeds.
     */
    public int compressCount = 0;
    /**
     * Size of the transcode list reported by the provider's TranscodeCallback, or 0 when no video
     * was picked.
     */
    public int transCount = 0;
    /**
     * Uses compressStatus's codes, plus 0 once transcoding has started.
     */
    public int transStatus = -1;
    public int compressStatus = -1; //-1为初始值  1为成功  2为失败

    /**
     * Transcode time taken from TimeCost.lap on success, failure or cancel, and sent with the
     * finish event.
     */
    public long totalTime = 0;

    public MediaImportPresenter(MediaImportView view) {
        super(view);
        // The face cache is opened here, before any lookup or save in compressModels and
        // transcodeListener.
        MediaFaceCache.initDatabase(view.getContext());
    }

    /**
     * Receives results of downloading remote picks; on completion it merges the downloaded items
     * into sourceMediaList and restarts transcodeMediaList when every source file validates.
     */
    public final MediaDownloader.DownloadListener downloadListener = new MediaDownloader.DownloadListener() {
        @Override
        public void onComplete(@NotNull final ArrayList<MediaModel> downloadMediaList,
                               @NotNull final ArrayList<Integer> invalidFileIndexList, int totalCount, int successCount, int failCount) {
            if (refreshDisposable != null) {
                refreshDisposable.dispose();
                refreshDisposable = null;
            }
            // The download dialog closes 300 ms later on the main thread; the handle lets
            // detachView or the next completion cancel that dismissal.
            refreshDisposable = AndroidSchedulers.mainThread().scheduleDirect(new Runnable() {
                @Override
                public void run() {
                    dismissProgressDialog();
                }
            }, 300, TimeUnit.MILLISECONDS);

            // Each downloaded item is matched to its source entry by raw path, the value
            // transcodeMediaList copied from the remote path before downloading, and that entry is
            // updated with cover(); items with no match are ignored.
            for (MediaModel media : downloadMediaList) {
                int index = indexOfSourceMedia(media);
                if (index != -1) {
                    sourceMediaList.get(index).cover(media);
                }
            }

            // A failed validation shows the unsupported-file toast and stops here; otherwise the
            // whole source list goes through transcodeMediaList again, which copies it afresh.
            if (collectInvalidSourceIndexes()) {
                transcodeMediaList(sourceMediaList);
            }
        }

        @Override
        public void onItemDone(@NotNull MediaModel mediaModel, int totalCount, int successCount, int failCount) {

        }

        @Override
        public void onProgress(int progress) {
            // Progress arriving after the download dialog has closed is dropped.
            if (transcodeDialog != null && transcodeDialog.isShowing()) {
                transcodeDialog.setProgressValue(progress);
            }
        }

        private void dismissProgressDialog() {
            if (transcodeDialog != null && transcodeDialog.isShowing()) {
                transcodeDialog.dismiss();
            }
        }
    };
    /**
     * Reports the provider's transcoding; success and failure both end in checkFiles, while cancel
     * only closes the dialogs, so a cancelled import never reaches the view.
     */
    public TranscodeListener transcodeListener = new TranscodeListener() {
        @Override
        public void onStart() {
            isTranscoding = true;
            transStatus = 0;
            if (getView() != null) {
                // The VideoTransCode timer started here is lapped by success, failure and cancel
                // to fill totalTime; it starts only when a view is attached.
                TimeCost.start("VideoTransCode", "Start");
                GalleryAnalytics.trackTranscodeProgress(getView().getContext(), "Start", "");
            }
        }

        @Override
        public void onFailed(List<MediaModel> transModels, String errorCode) {
            isTranscoding = false;
            transStatus = 2;
            if (getView() != null) {
                totalTime = TimeCost.lap("VideoTransCode", "fail");
                GalleryAnalytics.trackTranscodeProgress(getView().getContext(), "fail", "total time: " + totalTime + " errorCode: " + errorCode);
            }
            // A failed transcode still goes on to the file check, which then validates the working
            // files as they were before transcoding.
            checkFiles();
        }

        @Override
        public void onProgress(int progress) {
            if (progressDialog != null && progressDialog.isShowing()) {
                LogUtilsV2.d("VideoFileParser : 2 progress = " + progress);
                progressDialog.setProgressValue(progress);
            }
        }

        @Override
        public void onSuccess(List<MediaModel> transModels) {
            isTranscoding = false;
            transStatus = 1;

            if (getView() != null) {
                totalTime = TimeCost.lap("VideoTransCode", "success");
                GalleryAnalytics.trackTranscodeProgress(getView().getContext(), "success", "total time: " + totalTime);
            }

            // Transcoded models are saved to the face cache, then each one replaces the working
            // entry whose file path equals its raw path; only the first match is replaced.
            if (transModels != null && !transModels.isEmpty()) {
                MediaFaceCache.saveMediaList(transModels);
                for (MediaModel media : transModels) {
                    for (int i = 0; i < workingMediaList.size(); i++) {
                        if (TextUtils.equals(workingMediaList.get(i).getFilePath(), media.getRawFilepath())) {
                            // The crop is carried over only when a rect exists and the item is
                            // marked cropped, and rotation only when it is non-zero; otherwise the
                            // transcoded model keeps its own values.
                            if (workingMediaList.get(i).getCropRect() != null && workingMediaList.get(i).isCropped()) {
                                media.setCropRect(workingMediaList.get(i).getCropRect());
                                media.setCropped(true);
                            }
                            if (workingMediaList.get(i).getRotation() != 0) {
                                media.setRotation(workingMediaList.get(i).getRotation());
                            }

                            // Replacing by position keeps workingMediaList in the order of the
                            // original picks.
                            workingMediaList.set(i, media);
                            break;
                        }
                    }
                }

                // processedCount is also incremented on the compression thread, hence the shared
                // lock; for example, with nothing compressed yet, 2 transcoded of 4 working items
                // shows 50%.
                synchronized (MediaImportPresenter.this) {
                    processedCount += transModels.size();
                    updateProgressDialog();
                }
            }
            checkFiles();
        }

        @Override
        public void onCancel(List<MediaModel> transModels) {
            // Cancel ends the run: the dialogs close and checkFiles is not called.
            isTranscoding = false;
            transStatus = 2;
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            dismissWaitDialog();

            if (getView() != null) {
                totalTime = TimeCost.lap("VideoTransCode", "cancel");
                GalleryAnalytics.trackTranscodeProgress(getView().getContext(), "cancel", "total time: " + totalTime);
            }
        }
    };

    /**
     * Needs an attached view with an Activity; validateFilePath checks both before posting it.
     */
    private void showUnsupportedFileToast() {
        ToastUtils.showToastWithDuration(getView().getActivity(),
                getView().getActivity().getResources().getString(com.elnerex.gallery.R.string.xy_module_album_template_file_type_no_support), 1);
    }

    /**
     * Converts, on the calling IO thread, each item that needsCompression: GIFs are left as they
     * are, with the PNG setting a result is reused from the face cache by raw path, and without it
     * every qualifying image is compressed again. Items get their raw and file paths set in place,
     * and since workingMediaList holds these same objects the change shows there. Exceptions from
     * the compressor propagate and end in the subscriber's onError.
     */
    private SingleSource compressModels(ArrayList<MediaModel> tmpModelList, Boolean aBoolean) throws Exception {
        boolean isPNG = GalleryManager.getInstance().getSettings().isPhotoConvertPng();
        for (final MediaModel currentItem : tmpModelList) {
            if (needsCompression(currentItem)) {
                String galleryImagePath = currentItem.getFilePath();
                // BMP is detected only by the .bmp or .BMP extension, and the flag sends the
                // output to the bmp/ cache folder below.
                if (!TextUtils.isEmpty(galleryImagePath) && (galleryImagePath.endsWith(".bmp") || galleryImagePath.endsWith(".BMP"))) {
                    currentItem.setBmp(true);
                }
                String rawPath = ImageCompressor.resolvePathFromRaw(galleryImagePath);
                if (!ImageCompressor.isGifFile(rawPath)) {
                    if (isPNG) {
                        MediaModel mediaModel = MediaFaceCache.getMediaByPath(rawPath);
                        // A cache hit whose output file no longer exists counts as a miss, so the
                        // image is compressed again.
                        if (mediaModel != null && !new File(mediaModel.getFilePath()).exists()) {
                            mediaModel = null;
                        }
                        if (mediaModel == null) {
                            String cacheImageDir = ImageCompressor.getCacheRootPath();
                            // isVipFormat is checked before BMP, so an item flagged as both goes
                            // to vip/; others go straight into the cache root.
                            if (currentItem.isVipFormat()) {
                                cacheImageDir = cacheImageDir + "vip/";
                            } else if (currentItem.isBmp()) {
                                cacheImageDir = cacheImageDir + "bmp/";
                            }
                            GalleryCompressResult result = compressResult = ImageCompressor.compressImage(rawPath, cacheImageDir, isPNG, currentItem.isRaw());
                            compressCount++;
                            String newImagePath = result.getPath();
                            // The item and cache are updated only if the compressor produced a
                            // real file; otherwise the item keeps its original path, though
                            // compressCount already counted the attempt.
                            if (FileUtils.isFile(newImagePath)) {
                                currentItem.setRawFilepath(rawPath);
                                currentItem.setFilePath(newImagePath);
                                MediaFaceCache.saveMedia(currentItem);
                            }
                        } else {
                            // Cache hit: paths come from the cached entry, no compression runs and
                            // compressCount is not increased.
                            String newImagePath = mediaModel.getFilePath();
                            currentItem.setRawFilepath(mediaModel.getRawFilepath());
                            currentItem.setFilePath(newImagePath);
                        }
                    } else {
                        String cacheImageDir = ImageCompressor.getCacheRootPath();
                        if (currentItem.isVipFormat()) {
                            cacheImageDir = cacheImageDir + "vip/";
                        } else if (currentItem.isBmp()) {
                            cacheImageDir = cacheImageDir + "bmp/";
                        }
                        // Without the PNG setting there is no cache lookup and no file check:
                        // every call compresses and the item takes the returned path as it is.
                        compressResult = ImageCompressor.compressImage(rawPath, cacheImageDir, isPNG, currentItem.isRaw());
                        compressCount++;
                        currentItem.setRawFilepath(rawPath);
                        currentItem.setFilePath(compressResult.getPath());
                    }
                } else {
                    // GIF 文件不计入已处理数量
                    continue;
                }
            }
            // Items that need no compression count as processed too; the lock matches the one in
            // transcodeListener.onSuccess.
            synchronized (MediaImportPresenter.this) {
                processedCount++;
            }
        }
        // Always emits true; failures surface as exceptions instead.
        return Single.just(true);
    }

    /**
     * Static, so the dialog listener needs no presenter state; it asks the current gallery
     * provider to cancel and does nothing without a provider.
     */
    public static void onTranscodeDialogDismiss(DialogInterface dialog) {
        GalleryPickerBase provider = GalleryManager.getInstance().getProvider();
        if (provider == null) {
            return;
        }
        provider.onCancel();
    }

    public boolean validateFilePath(String filePath) {
        // Validates one path with provider notices enabled, records the outcome, and on failure
        // posts the unsupported-file toast to the main thread.
        boolean isSuc = isFileValid(filePath, true);

        if (getView() != null && getView().getActivity() != null) {
            GalleryAnalytics.trackFileValid(isSuc, getView().getContext());
        }

        if (!isSuc) {
            if (getView() != null && getView().getActivity() != null) {
                AndroidSchedulers.mainThread().scheduleDirect(new Runnable() {
                    @Override
                    public void run() {
                        showUnsupportedFileToast();
                    }
                });
            }
            return false;
        }
        return true;
    }

    public boolean checkDuration(long duration) {
        GallerySettings settings = GalleryManager.getInstance().getSettings();
        // A limit applies only when a positive minimum is configured; missing settings, provider
        // or Activity all let the duration pass, and otherwise the provider decides without being
        // given the minimum.
        if (settings == null || settings.getMinVideoMaskDuration() <= 0) {
            return true;
        }
        GalleryPickerBase provider = GalleryManager.getInstance().getProvider();
        if (provider == null) {
            return true;
        }
        if (getView() == null || getView().getActivity() == null) {
            return true;
        }
        return provider.isDurationValid(duration);
    }

    public final boolean needsCompression(@NonNull MediaModel media) {
        // Any source type other than 0 goes through compressModels; 0 leaves the item's path
        // unchanged.
        return media.getSourceType() != 0;
    }

    /**
     * Entry point of an import run: it works on copies of the given items, resets the counters and
     * status codes, then either defers to the downloader or starts transcoding and compression;
     * calling it again replaces the previous run's lists.
     */
    public void transcodeMediaList(@NonNull ArrayList<MediaModel> theList) {
        ArrayList<MediaModel> mediaList = new ArrayList<>();
        for (MediaModel media : theList) {
            mediaList.add(media.copy());
        }
        transCount = 0;
        compressCount = 0;

        compressStatus = -1;
        transStatus = -1;
        totalTime = 0;
        isCompressing = false;
        isTranscoding = false;

        this.sourceMediaList = mediaList;
        // Online media (a Giphy pick) are downloaded first; downloadListener then starts the import
        // again with the local files.
        ArrayList<MediaModel> remoteList = new ArrayList<>();
        for (MediaModel media : mediaList) {
            if (FileHelper.isRemotePath(media.getFilePath())) {
                // The remote path is kept as the raw path so downloadListener can match each
                // downloaded item back to its source entry.
                media.setRawFilepath(media.getFilePath());
                remoteList.add(media);
            }
        }
        // With no attached view remote items are not downloaded and the run continues with them,
        // and isFileValid later rejects their remote paths.
        if (!remoteList.isEmpty() && getView() != null) {
            MediaDownloader downloader = new MediaDownloader(getView().getContext());
            downloader.setDownEventListener(downloadListener);
            downloader.startDownload(remoteList);
            return;
        }
        TimeCost.start("allTime", "start");
        // copy a working list
        List<MediaModel> workingList = new ArrayList<>();
        ArrayList<MediaModel> copyList = new ArrayList<>(mediaList);
        // workingMediaList and the list handed to compression are the same object, and its items
        // are the same objects as in sourceMediaList.
        workingMediaList = copyList;
        final GalleryPickerBase provider = GalleryManager.getInstance().getProvider();
        // Without a provider the run stops after the lists are set, with no dialog shown and no
        // call to the view.
        if (provider == null) {
            return;
        }

        for (MediaModel media : copyList) {
            // Only items recognised as video by path go to the provider for transcoding; the whole
            // list, videos included, still goes to compression.
            if (ImageCompressor.isVideoFile(media.getFilePath())) {
                workingList.add(media);
            }
        }

        //转码逻辑
        showWaitDialogIfNeeded();
        if (!workingList.isEmpty()) {
            // 中间转码
            provider.transcodeMedia(workingList, new TranscodeCallback() {
                @Override
                public void onFinished(boolean needTrans, int transListSize) {
                    // needTrans swaps the wait dialog for the percentage dialog, otherwise the
                    // wait dialog stays up; compression starts only after the provider has
                    // answered.
                    if (needTrans) {
                        dismissWaitDialog();
                        showProgressDialog();
                    } else {
                        showWaitDialogIfNeeded();
                    }
                    transCount = transListSize;
                    compressMediaList(copyList);
                }
            }, transcodeListener);
        } else {
            // No videos: compression runs at once with transCount 0, and with isTranscoding false
            // its success reaches the file check directly.
            showWaitDialogIfNeeded();
            transCount = 0;
            compressMediaList(copyList);
        }
    }

    @Override
    public void detachView() {
        // Closes the dialogs and disposes the delayed dismissal, compression and check
        // subscriptions; progressDialog is dropped, so the next showProgressDialog builds a new
        // one.
        super.detachView();
        dismissWaitDialog();
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
        if (getView() != null && getView().getActivity() != null && transcodeDialog != null && transcodeDialog.isShowing()) {
            transcodeDialog.dismiss();
            transcodeDialog = null;
        }
        if (refreshDisposable != null) {
            refreshDisposable.dispose();
            refreshDisposable = null;
        }
        if (convertDisposable != null) {
            convertDisposable.dispose();
        }
        if (checkDisposable != null) {
            checkDisposable.dispose();
        }
    }

    public final void compressMediaList(final ArrayList<MediaModel> tmpModelList) {
        // Only one compression chain runs at a time; starting a new one cancels the previous
        // subscription.
        if (convertDisposable != null) {
            convertDisposable.dispose();
            convertDisposable = null;
        }

        compressResult = null;

        // Set before subscribing, so a checkFiles call from an early transcode result waits for
        // compression.
        isCompressing = true;
        // Waits 300 ms, runs compressModels on an IO thread, and delivers the outcome on the main
        // thread.
        Single.just(true)
                .subscribeOn(Schedulers.io())
                .delay(300, TimeUnit.MILLISECONDS)
                .observeOn(Schedulers.io())
                .flatMap(new Function<Boolean, SingleSource<Boolean>>() {
                    @Override
                    public SingleSource<Boolean> apply(Boolean aBoolean) throws Exception {
                        return compressModels(tmpModelList, aBoolean);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<Boolean>() {
                    @Override
                    public void onSubscribe(@io.reactivex.annotations.NonNull Disposable d) {
                        convertDisposable = d;
                    }

                    @Override
                    public void onSuccess(@io.reactivex.annotations.NonNull Boolean aBoolean) {
                        isCompressing = false;
                        // Analytics are sent only for a non-zero result code of the last
                        // compression, and compressStatus becomes 1 even if some outputs were
                        // missing.
                        if (getView() != null && compressResult != null && compressResult.getResult() != 0) {
                            GalleryAnalytics.trackCompressResult(getView().getContext(), compressResult.getResult(), compressResult.getMsg(), compressResult.getStep().toString());
                        }

                        compressStatus = 1;
                        checkFiles();
                    }

                    @Override
                    public void onError(@io.reactivex.annotations.NonNull Throwable e) {
                        // Failure stops the run: compressStatus becomes 2 and checkFiles is not
                        // called, so the view gets no list.
                        isCompressing = false;
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        compressStatus = 2;
                        dismissWaitDialog();
                    }
                });
    }

    // validate file check
    public final void checkFiles() {
        // Both transcode callbacks and compression success call this; while either job is still
        // flagged the call is ignored, so the check runs from the call that clears the last flag.
        if (isTranscoding || isCompressing) {
            return;
        }
        // A newer check replaces any pending one.
        if (checkDisposable != null) {
            checkDisposable.dispose();
            checkDisposable = null;
        }
        TimeCost.start("checkFile", "");
        // The working list is validated on an IO thread and the result returns on the main thread,
        // where the toast, dialogs and view are touched.
        Single.just(true).observeOn(Schedulers.io()).map(new Function<Boolean, List<Integer>>() {
            @Override
            public List<Integer> apply(@io.reactivex.annotations.NonNull Boolean aBoolean) throws Exception {
                return collectInvalidWorkingIndexes();
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<List<Integer>>() {
            @Override
            public void onSubscribe(@io.reactivex.annotations.NonNull Disposable d) {
                checkDisposable = d;
            }

            @Override
            public void onSuccess(@io.reactivex.annotations.NonNull List<Integer> invalidIndexList) {
                // The toast is shown before the dialogs close, and both dialogs close whether or
                // not the files were valid.
                boolean isChecked = checkInvalidIndexes(invalidIndexList);
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                dismissWaitDialog();
                if (isChecked) {
                    if (getView() != null) {
                        // The analytics token hashes a random number below 1000, the first working
                        // file path (empty if none) and the current time into an id for this run.
                        String media = "";
                        if (workingMediaList != null && workingMediaList.size() > 0 && workingMediaList.get(0) != null) {
                            if (!TextUtils.isEmpty(workingMediaList.get(0).getFilePath())) {
                                media = workingMediaList.get(0).getFilePath();
                            }
                        }

                        String token = Md5Util.md5(new Random().nextInt(1000) + media + System.currentTimeMillis());
                        GalleryAnalytics.trackTranscodeFinish(getView().getContext(), compressCount, transCount, sourceMediaList.size(), TimeCost.lap("allTime", ""), totalTime, transStatus, compressStatus, TimeCost.lap("checkFile", ""), token);
                    }

                    if (getView() != null) {
                        // The view receives workingMediaList itself, with transcoded and
                        // compressed paths, and the TimeCost timers are cleared afterwards.
                        getView().showMediaList(workingMediaList);
                        TimeCost.clear();
                    }
                }
            }

            @Override
            public void onError(@io.reactivex.annotations.NonNull Throwable e) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                dismissWaitDialog();
            }
        });

    }

    /**
     * Returns true for an empty list; otherwise shows the unsupported-file toast and returns
     * false. Positions are listed only when there are two or more: [2, 5] gives "2,5," followed by
     * the tip, while [3] shows the tip alone.
     */
    public final boolean checkInvalidIndexes(List<Integer> invalidList) {
        if (invalidList.isEmpty()) {
            return true;
        }
        if (getView() != null) {
            String tip = getView().getActivity().getResources().getString(com.elnerex.gallery.R.string.xy_module_album_template_file_type_no_support);
            StringBuilder sbInvalidList = new StringBuilder();
            if (invalidList.size() > 1) {
                for (Integer invalidItem : invalidList) {
                    sbInvalidList.append(invalidItem).append(",");
                }
            }
            sbInvalidList.append(tip);
            ToastUtils.showToastWithDuration(getView().getActivity(),
                    sbInvalidList.toString(), 1);
        }
        return false;
    }

    /**
     * Returns 1-based positions of working items whose file fails isFileValid without provider
     * notices, skipping items of view type 2; if only the second of three fails, the result is
     * [2].
     */
    public final List<Integer> collectInvalidWorkingIndexes() {
        List<Integer> invalidIndexList = new ArrayList<>();
        for (int i = 0; i < workingMediaList.size(); i++) {
            if (workingMediaList.get(i).getMediaViewType() == 2) {
                continue;
            }
            if (workingMediaList.get(i).getMediaViewType() == 2) {
                continue;
            }
            if (!isFileValid(workingMediaList.get(i).getFilePath(), false)) {
                invalidIndexList.add(i + 1);
            }
        }
        return invalidIndexList;
    }

    /**
     * Same scan over sourceMediaList but with provider notices enabled, and the positions go
     * straight to checkInvalidIndexes, so a failure also shows the toast.
     */
    public final boolean collectInvalidSourceIndexes() {
        List<Integer> invalidIndexList = new ArrayList<>();
        for (int i = 0; i < sourceMediaList.size(); i++) {
            if (sourceMediaList.get(i).getMediaViewType() == 2) {
                continue;
            }
            if (sourceMediaList.get(i).getMediaViewType() == 2) {
                continue;
            }
            if (!isFileValid(sourceMediaList.get(i).getFilePath(), true)) {
                invalidIndexList.add(i + 1);
            }
        }
        return checkInvalidIndexes(invalidIndexList);
    }

    public final void dismissWaitDialog() {
        if (null != waitDialog && waitDialog.isShowing()) {
            waitDialog.dismiss();
        }
    }

    /**
     * Rejects empty paths, remote paths and the case with no provider, and otherwise defers to the
     * provider; each outcome is recorded as a trackStep code from 0 to 4 when an Activity is
     * attached.
     */
    public final boolean isFileValid(String filePath, boolean isNeedNotice) {
        GallerySettings settings = GalleryManager.getInstance().getSettings();
        if (settings != null && (
                settings.getGalleryType() == GallerySettings.GalleryType.GALLERY_TYPE_BOARD_SPEED
                        || settings.getGalleryType() == GallerySettings.GalleryType.GALLERY_TYPE_TEMPLATE_PIP)
                && TextUtils.isEmpty(filePath)) {
            //特殊的type，可能会出现filepath为空
            if (getView() != null && getView().getActivity() != null) {
                GalleryAnalytics.trackStep(0, getView().getContext());
            }
            return true;
        } else if (TextUtils.isEmpty(filePath)) {
            if (getView() != null && getView().getActivity() != null) {
                GalleryAnalytics.trackStep(1, getView().getContext());
            }
            return false;
        } else if (FileHelper.isRemotePath(filePath)) {
            if (getView() != null && getView().getActivity() != null) {
                GalleryAnalytics.trackStep(2, getView().getContext());
            }
            return false;
        }


        GalleryPickerBase provider = GalleryManager.getInstance().getProvider();
        if (provider == null) {
            if (getView() != null && getView().getActivity() != null) {
                GalleryAnalytics.trackStep(3, getView().getContext());
            }
            return false;
        }

        if (getView() != null && getView().getActivity() != null) {
            GalleryAnalytics.trackStep(4, getView().getContext());
        }
        return provider.isFileValid(filePath, isNeedNotice);
    }

    public final int indexOfSourceMedia(MediaModel media) {
        for (int i = 0; i < sourceMediaList.size(); i++) {
            // The first source entry with an equal raw path wins; the given media's raw path must
            // be non-null for the comparison.
            if (media.getRawFilepath().equals(sourceMediaList.get(i).getRawFilepath())) {
                return i;
            }
        }
        return -1;
    }

    public final void showWaitDialog() {
        if (getView() == null || getView().getActivity() == null || getView().getActivity().isFinishing()) {
            return;
        }
        // Built once per presenter and reused; the check above keeps it from being built on a
        // finishing Activity.
        if (waitDialog == null) {
            waitDialog = new WaitDialog(getView().getActivity());
        }
        waitDialog.show();
    }

    public final void showWaitDialogIfNeeded() {
        if (getView() == null || getView().getContext() == null) {
            return;
        }
        // Avoids calling show() again on a dialog that is already visible.
        if (null == waitDialog || !waitDialog.isShowing()) {
            showWaitDialog();
        }
    }

    public final void showProgressDialog() {
        if (getView() == null || getView().getActivity() == null || getView().getActivity().isFinishing()) {
            return;
        }
        // Built once; Android calls the dismiss listener on every dismissal, including the
        // dismiss() calls in this class, so each one reaches provider.onCancel().
        if (progressDialog == null) {
            progressDialog = new TranscodeDialog(getView().getActivity());
            progressDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    onTranscodeDialogDismiss(dialog);
                }
            });
        }
        progressDialog.show();
    }

    public final void updateProgressDialog() {
        if (progressDialog == null) {
            return;
        }
        if (progressDialog.isShowing()) {
            if (workingMediaList == null || workingMediaList.isEmpty()) {
                return;
            }
            // Compression and transcoding both add to processedCount, so it can exceed the list
            // size and is clamped first; 3 of 4 gives 75, and integer division turns 1 of 3 into
            // 33.
            if (processedCount > workingMediaList.size()) {
                processedCount = workingMediaList.size();
            }
            progressDialog.setProgressValue(processedCount * 100 / workingMediaList.size());
            LogUtilsV2.d("VideoFileParser : 3 progress = " + processedCount * 100 / workingMediaList.size());
        }
    }
}
