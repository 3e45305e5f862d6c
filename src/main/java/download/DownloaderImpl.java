/*
 * Runs downloads through the Android networking library, initializing it with a monitored HTTP
 * client on the first call to any method. download uses the task object itself as the request tag,
 * which isDownloaded and cancel later look up, so they need that same task. Progress events go
 * straight to the caller's listener. Completion and errors go through DownloadCallbackAdapter,
 * which turns the library's error into an ErrorInfo. A null listener is allowed, and events are
 * then dropped.
 */
package download;

import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.dordeno.mobile.platform.httpcore.DordeNoHttpCore;
import com.dordeno.mobile.platform.monitor.model.MonitorType;

import com.androidnetworking.AndroidNetworking;
import app.filter.MonitorHttpClientFactory;
import com.androidnetworking.interfaces.DownloadProgressListener;

public class DownloaderImpl implements Downloader {

    /**
     * Set before the library is initialized, so later initHttp calls return at once.
     */
    public volatile boolean initialized = false;

    @Override
    public void download(DownloadTask task, final DownloadListener listener) {
        initHttp();
        AndroidNetworking.download(task.url, task.dirPath, task.fileName).setTag(task).setPriority(Priority.MEDIUM).build().setDownloadProgressListener(new DownloadProgressListener() {
            @Override
            public void onProgress(long cur, long total) {
                if (listener != null) {
                    listener.onProgress(cur, total);
                }
            }
        }).startDownload(new DownloadCallbackAdapter(listener));
    }

    @Override
    public boolean isDownloaded(DownloadTask task) {
        initHttp();
        // Reports whether the library holds a running request tagged with this task, not whether a
        // file exists on disk.
        return AndroidNetworking.isRequestRunning(task);
    }

    @Override
    public void cancel(DownloadTask task) {
        initHttp();
        AndroidNetworking.cancel(task);
    }

    // Initializes the networking client once, with the monitored HTTP client
    public final void initHttp(){
        if (initialized){
            return;
        }
        initialized = true;
        AndroidNetworking.initialize(
                DordeNoHttpCore.getHttpContext(),
                MonitorHttpClientFactory.createHttpClient(
                        DordeNoHttpCore.getHttpConfig().kvEventListener,
                        MonitorType.MidDownloader
                ).build()
        );
    }

    public static class DownloadCallbackAdapter implements com.androidnetworking.interfaces.DownloadListener {

        public DownloadListener listener;

        public DownloadCallbackAdapter(DownloadListener listener) {
            this.listener = listener;
        }

        @Override
        public void onDownloadComplete() {
            if (listener != null) {
                listener.onComplete();
            }
        }

        @Override
        public void onError(ANError apiError) {
            if (listener != null) {
                // Copies code, body, detail and response out of the library's error, so listeners
                // need no library type.
                ErrorInfo error = new ErrorInfo();
                error.code = apiError.getErrorCode();
                error.body = apiError.getErrorBody();
                error.detail = apiError.getErrorDetail();
                error.response = apiError.getResponse();
                listener.onError(error);
            }
        }
    }
}
