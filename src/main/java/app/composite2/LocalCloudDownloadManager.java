/*
 * Downloads every URL of a LocalCloudModel.Universal and every mask under each URL, and overwrites
 * each url field with the local file path it was saved to. startDownload first counts the expected
 * downloads, one per Urls entry plus its masks, into mDownloadCount and creates finishedCount. It
 * then calls downloadUrl for each entry, which starts that entry's mask downloads through
 * downloadMask. Every success increments finishedCount, and handleCallbackSuccess passes the model
 * to onSuccess once the count matches. The first failure sets cancelled and reports onError, and
 * no download starts after that.
 */
package app.composite2;

import com.dordeno.engine.component.enginebasic.api.IESDownloader;
import com.dordeno.mobile.engine.composite.log.CLogger;
import com.dordeno.mobile.engine.composite.model.LocalCloudModel;

import app.engine.EngineHelper;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 本地云编导模板下载管理类
 *
 */

public class LocalCloudDownloadManager {
    public final static String TAG = "LocalCloudDownloadManager";
    public interface DownloadListener {
        void onSuccess(LocalCloudModel.Universal model);
        void onProgress(int progress);
        void onError(int errorCode, String errorMsg);
    }

    /**
     * Checked before each download starts and in the failure callbacks. A failed download never
     * increments finishedCount, so onSuccess cannot follow an onError.
     */
    public boolean cancelled;
    public DownloadListener listener;
    public LocalCloudModel.Universal model;
    /**
     * Used only in log lines. The constructor also copies it into the model's imageIndex.
     */
    public int mCurrentImageIndex;
    /**
     * Total number of expected downloads. It is computed in full before any download starts, so no
     * callback compares against a partial total.
     */
    public int mDownloadCount = 0;
    /**
     * Atomic because download callbacks may arrive on other threads. It is created in
     * startDownload, so downloadUrl and downloadMask rely on that call having run first.
     */
    public AtomicInteger finishedCount;

    public LocalCloudDownloadManager(LocalCloudModel.Universal model, int index) {
        this.model = model;
        // This changes the passed model itself, not a copy.
        this.model.imageIndex = index;
        mCurrentImageIndex = index;
    }

    public void startDownload(DownloadListener listener) {
        this.listener = listener;
        IESDownloader downloader = EngineHelper.getDownloader();
        // Without a downloader, error 150 is reported and nothing starts. downloadUrl and
        // downloadMask fetch the downloader again after this check.
        if (downloader == null) {
            callbackError(150, "downloader is null");
            return;
        }
        // Example: two entries, the first with 2 masks and the second with null masks, give 1 + 2
        // + 1 = 4.
        for (LocalCloudModel.Universal.Urls urls : model.urls) {
            mDownloadCount++;
            List<LocalCloudModel.Universal.Urls.Masks> masks = urls.masks;
            if (masks != null) {
                mDownloadCount += masks.size();
            }
        }
        CLogger.logInfo(TAG, "mCurrentImageIndex = " + mCurrentImageIndex + " mDownloadCount = " + mDownloadCount);
        finishedCount = new AtomicInteger();
        for (LocalCloudModel.Universal.Urls urls : model.urls) {
            if (cancelled) {
                return;
            }
            downloadUrl(urls);
        }
    }

    public final void downloadUrl(final LocalCloudModel.Universal.Urls urls) {
        if (cancelled) {
            return;
        }
        IESDownloader downloader = EngineHelper.getDownloader();
        CLogger.logInfo(TAG, "mCurrentImageIndex = " + mCurrentImageIndex + " downloadUrl start, url = " + urls.url);
        downloader.download(urls.url, -10001, new IESDownloader.DownloadCallback() {
            @Override
            public void onSuccess(String filePath) {
                CLogger.logInfo(TAG, "mCurrentImageIndex = " + mCurrentImageIndex + " downloadUrl success, url = " + urls.url + " path = " + filePath);
                urls.url = filePath;
                finishedCount.incrementAndGet();
                handleCallbackSuccess();
            }

            @Override
            public void onProgress(int progress) {

            }

            @Override
            public void onFailure(Throwable e) {
                CLogger.logInfo(TAG, "mCurrentImageIndex = " + mCurrentImageIndex + " downloadUrl failure, url = " + urls.url + " errMsg = " + e.getMessage());
                // The first failure sets cancelled and calls onError once. No further downloads
                // start.
                if (cancelled) {
                    return;
                }
                cancelled = true;
                callbackError(150, "downloadUrl failure: " + e.getMessage());
            }
        });
        // Masks start right after the URL download is requested, without waiting for it to finish.
        if (urls.masks != null && urls.masks.size() > 0) {
            for (LocalCloudModel.Universal.Urls.Masks mask : urls.masks) {
                downloadMask(mask);
            }
        }
    }

    public final void downloadMask(final LocalCloudModel.Universal.Urls.Masks mask) {
        if (cancelled) {
            return;
        }
        IESDownloader downloader = EngineHelper.getDownloader();
        CLogger.logInfo(TAG, "mCurrentImageIndex = " + mCurrentImageIndex + " downloadMask start, url = " + mask.url);
        downloader.download(mask.url, -10001, new IESDownloader.DownloadCallback() {
            @Override
            public void onSuccess(String filePath) {
                CLogger.logInfo(TAG, "mCurrentImageIndex = " + mCurrentImageIndex + " downloadMask success, url = " + mask.url + " path = " + filePath);
                mask.url = filePath;
                finishedCount.incrementAndGet();
                handleCallbackSuccess();
            }

            @Override
            public void onProgress(int progress) {

            }

            @Override
            public void onFailure(Throwable e) {
                CLogger.logInfo(TAG, "mCurrentImageIndex = " + mCurrentImageIndex + " downloadMask failure, url = " + mask.url + " errMsg = " + e.getMessage());
                if (cancelled) {
                    return;
                }
                cancelled = true;
                callbackError(150, "downloadMask failure: " + e.getMessage());
            }
        });
    }

    public final void callbackError(int errorCode, String errorMsg) {
        if (listener != null) {
            listener.onError(errorCode, errorMsg);
        }
    }

    public final void handleCallbackSuccess() {
        CLogger.logInfo(TAG, "handleCallbackSuccess = " + finishedCount.get());
        // With 4 expected downloads, onSuccess fires when the fourth success arrives.
        if (mDownloadCount == finishedCount.get()) {
            if (listener != null) {
                listener.onSuccess(model);
            }
        }
    }
}
