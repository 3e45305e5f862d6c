/*
 * Starts downloads through RxDownload and turns their status events into per-file progress and
 * finish callbacks, plus one all-finished callback. downloadFile subscribes a shared
 * DownloadEventHandler to each URL's status stream and raises totalCount. The handler raises
 * completedCount or failedCount and calls checkCompletion, which fires onAllFinished when finished
 * plus failed equals totalCount. release disposes the subscriptions and zeroes the counters, so
 * later calls start a fresh batch.
 */
package app.sns;

import android.content.Context;

import androidx.annotation.NonNull;

import io.reactivex.functions.Consumer;
import app.util.GalleryLog;

public class MediaDownloader {
    public static final String TAG = "MediaDownloadManager";

    // Download listener interface
    public interface DownloadListener {
        void onProgress(String fileName,int position, int progress);
        void onFinished(String fileName,int position, boolean isSuccess, String message);
        void onAllFinished(int successCount, int totalCount);
    }

    public DownloadListener listener;
    public DownloadEventHandler eventHandler;
    public io.reactivex.disposables.CompositeDisposable disposables;
    public int completedCount;
    public int failedCount;
    public int totalCount;


    public class DownloadEventHandler implements Consumer<zlc.season.rxdownload2.entity.DownloadEvent> {
        @Override
        public void accept(zlc.season.rxdownload2.entity.DownloadEvent event) {
            switch (event.getFlag()) {
                case 9994: {
                    // 下载完成
                    if(listener != null) {
                        // position is the number of files finished before this one. For example,
                        // after 2 successes and 1 failure the next finish reports 3, so it follows
                        // finish order, not the order of downloadFile calls.
                        listener.onFinished(event.f(),completedCount+failedCount, true, event.e() + event.d());

                    }
                    // Counted only after the listener call, so the position passed above excludes
                    // this file.
                    completedCount++;
                    checkCompletion();
                    break;
                }
                case 9995: {
                    // 下载失败
                    if(listener != null) {
                        listener.onFinished(event.f(),completedCount + failedCount, false, event.e() + event.d());
                    }
                    failedCount++;
                    checkCompletion();
                    break;
                }
                case 9992: {
                    // 正在下载
                    long progress = event.a().f();
                    if(listener != null) {
                        GalleryLog.log(TAG, "Download start: current pos:" + (completedCount + failedCount) + ",progress:" + progress);
                        // The long progress is narrowed to int for onProgress.
                        listener.onProgress(event.f(),completedCount + failedCount, (int) progress);
                    }
                    break;
                }
            }
        }
    }

    public MediaDownloader(@NonNull DownloadListener listener) {
        this.listener = listener;
        this.disposables = new io.reactivex.disposables.CompositeDisposable();
    }


    public void resetCounters() {
        totalCount = 0;
        completedCount = 0;
        failedCount = 0;
    }

    /**
     * Starts two downloads for the video link; both are disposed on release().
     */
    public void downloadVideo(Context context, String videoLink) {
        // These two subscriptions get no event handler and are not counted in totalCount, so they
        // never affect onAllFinished.
        io.reactivex.disposables.Disposable videoObservable = zlc.season.rxdownload2.RxDownload.getInstance(context)
                .B(videoLink)
                .subscribe();
        disposables.add(videoObservable);
        io.reactivex.disposables.Disposable videoThumbObservable = zlc.season.rxdownload2.RxDownload.getInstance(context)
                .l(videoLink)
                .subscribe();
        disposables.add(videoThumbObservable);
    }

    /**
     * Starts downloading a file into saveDir as saveName and counts it towards completion.
     */
    public void downloadFile(Context context, String url, String saveDir, String saveName) {
        // One handler is shared by every download, so all status events update the same counters.
        if(eventHandler == null) {
            eventHandler = new DownloadEventHandler();
        }
        // This subscription is not added to disposables; only the status subscription below is
        // disposed by release().
        zlc.season.rxdownload2.RxDownload
                .getInstance(context)
                .serviceDownload(url, saveName, saveDir)
                .subscribe();
        io.reactivex.disposables.Disposable disposable = zlc.season.rxdownload2.RxDownload.getInstance(context).receiveDownloadStatus(url).subscribe(eventHandler);

        disposables.add(disposable);
        this.totalCount ++;
    }

    public void release() {
        if(disposables != null) {
            // clear disposes every subscription but leaves the container usable for later
            // downloads, unlike dispose.
            disposables.clear();
        }
        resetCounters();
    }

    public final void checkCompletion() {
        // totalCount != 0 stops completion from being reported before any download is registered.
        // With a total of 3, 2 done and 1 failed, this fires onAllFinished(2, 3). Further
        // downloadFile calls without release add to the same totals.
        if(listener != null && this.totalCount != 0 && this.totalCount == this.completedCount + this.failedCount) {
            listener.onAllFinished(this.completedCount, this.totalCount);
        }
    }
}
