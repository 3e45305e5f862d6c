package app.sns;

import android.content.Context;

import d.o0_2;

import t10.g_2;
import util.Logger;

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
    public q10.b_2 disposables;
    public int completedCount;
    public int failedCount;
    public int totalCount;


    /**
     * The position passed to the listener is completedCount + failedCount taken before the counter
     * moves, so for sequential downloads the first finished file reports position 0.
     */
    public class DownloadEventHandler implements g_2<xu.a_2> {
        @Override
        public void accept(xu.a_2 event) {
            switch (event.c()) {
                case 9994: {
                    // 下载完成
                    if(listener != null) {
                        listener.onFinished(event.f(),completedCount+failedCount, true, event.e() + event.d());

                    }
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
                        Logger.log("Download start: current pos:" + (completedCount + failedCount) + ",progress:" + progress);
                        listener.onProgress(event.f(),completedCount + failedCount, (int) progress);
                    }
                    break;
                }
            }
        }
    }

    public MediaDownloader(@o0_2 DownloadListener listener) {
        this.listener = listener;
        this.disposables = new q10.b_2();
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
        // These two observables are disposed on release() but never counted in totalCount, so they
        // do not affect onAllFinished.
        q10.c_2 videoObservable = tu.b_2.u(context)
                .B(videoLink)
                .D5();
        disposables.b(videoObservable);
        q10.c_2 videoThumbObservable = tu.b_2.u(context)
                .l(videoLink)
                .D5();
        disposables.b(videoThumbObservable);
    }

    /**
     * Starts downloading a file into saveDir as saveName and counts it towards completion.
     */
    public void downloadFile(Context context, String url, String saveDir, String saveName) {
        if(eventHandler == null) {
            eventHandler = new DownloadEventHandler();
        }
        tu.b_2
                .u(context)
                .q(url, saveName, saveDir)
                .D5();
        q10.c_2 disposable = tu.b_2.u(context).D(url).E5(eventHandler);

        disposables.b(disposable);
        this.totalCount ++;
    }

    public void release() {
        if(disposables != null) {
            disposables.e();
        }
        resetCounters();
    }

    public final void checkCompletion() {
        // totalCount != 0 keeps the callback from firing with nothing queued; it fires again if an
        // extra event arrives while the sum still equals the total.
        if(listener != null && this.totalCount != 0 && this.totalCount == this.completedCount + this.failedCount) {
            listener.onAllFinished(this.completedCount, this.totalCount);
        }
    }
}
