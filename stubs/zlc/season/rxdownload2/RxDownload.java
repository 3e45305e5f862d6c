package zlc.season.rxdownload2;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.Subject;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import zlc.season.rxdownload2.entity.DownloadEvent;
import zlc.season.rxdownload2.entity.DownloadStatus;

/**
 * Small replacement for RxDownload2 (zlc.season, not served by any registry): hands each download to OkHttp
 * and reports its state per url through receiveDownloadStatus; only the members the tree calls.
 * B(url) downloads straight away (the returned Observable emits the progress), l(url) and serviceDownload(...)
 * download in the background and report through receiveDownloadStatus. Files without a name or directory go
 * to the app's Download directory under the url's last path segment.
 */
public class RxDownload {
    private static volatile RxDownload instance;

    private final Context context;
    private final OkHttpClient client = new OkHttpClient();
    private final Map<String, Subject<DownloadEvent>> states = new HashMap<>();

    private RxDownload(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static RxDownload getInstance(Context context) {
        if (instance == null) {
            synchronized (RxDownload.class) {
                if (instance == null) {
                    instance = new RxDownload(context);
                }
            }
        }
        return instance;
    }

    /** Downloads url into the default directory; emits its progress and completes when the file is saved. */
    public Observable<DownloadStatus> B(String url) {
        return Observable.<DownloadStatus>create(emitter -> {
            String[] target = target(url, null, null);
            fetch(url, new File(target[1], target[0]), emitter::onNext);
            emitter.onComplete();
        }).subscribeOn(Schedulers.io());
    }

    /** Background download of url into the default directory. */
    public Observable<Object> l(String url) {
        return serviceDownload(url, null, null);
    }

    /** Background download of url to saveDir/saveName; its state goes out through receiveDownloadStatus(url). */
    public Observable<Object> serviceDownload(String url, String saveName, String saveDir) {
        return Observable.fromCallable(() -> {
            String[] target = target(url, saveName, saveDir);
            String name = target[0];
            // Every download starts at once on the io scheduler, with no queue or limit, so no
            // waiting or paused state is ever sent. RxDownload2's download service instead queues
            // tasks up to a maximum number of downloads at a time.
            Schedulers.io().scheduleDirect(() -> {
                Subject<DownloadEvent> state = state(url);
                try {
                    fetch(url, new File(target[1], name),
                            status -> state.onNext(new DownloadEvent(DownloadEvent.STARTED, status, url, name, null)));
                    state.onNext(new DownloadEvent(DownloadEvent.COMPLETED, new DownloadStatus(1, 1), url, name, null));
                } catch (Exception e) {
                    state.onNext(new DownloadEvent(DownloadEvent.FAILED, new DownloadStatus(0, 0), url, name,
                            String.valueOf(e.getMessage())));
                }
            });
            return (Object) url;
        });
    }

    /** The states of url's download, on the main thread. */
    public Observable<DownloadEvent> receiveDownloadStatus(String url) {
        return state(url).observeOn(AndroidSchedulers.mainThread());
    }

    private synchronized Subject<DownloadEvent> state(String url) {
        Subject<DownloadEvent> subject = states.get(url);
        if (subject == null) {
            subject = BehaviorSubject.<DownloadEvent>create().toSerialized();
            states.put(url, subject);
        }
        return subject;
    }

    private String[] target(String url, String saveName, String saveDir) {
        String name = saveName;
        if (name == null || name.isEmpty()) {
            String path = url;
            int query = path.indexOf('?');
            if (query >= 0) {
                path = path.substring(0, query);
            }
            name = path.substring(path.lastIndexOf('/') + 1);
        }
        String dir = saveDir;
        if (dir == null || dir.isEmpty()) {
            File downloads = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
            dir = (downloads != null ? downloads : new File(context.getFilesDir(), "Download")).getPath();
        }
        return new String[]{name, dir};
    }

    private interface ProgressSink {
        void onProgress(DownloadStatus status) throws Exception;
    }

    private void fetch(String url, File file, ProgressSink sink) throws Exception {
        Request request = new Request.Builder().url(url).build();
        try (Response response = client.newCall(request).execute()) {
            ResponseBody body = response.body();
            if (!response.isSuccessful() || body == null) {
                throw new java.io.IOException("HTTP " + response.code());
            }
            File dir = file.getParentFile();
            if (dir != null && !dir.exists()) {
                dir.mkdirs();
            }
            long total = body.contentLength();
            long done = 0;
            byte[] buffer = new byte[8192];
            // The file is always written from its first byte in one request, unlike RxDownload2,
            // which can resume a partial download with ranged requests across several threads.
            try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    done += n;
                    sink.onProgress(new DownloadStatus(done, total));
                }
            }
        }
    }
}
